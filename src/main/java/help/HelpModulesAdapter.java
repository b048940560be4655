package help;

import modules.ModuleTab;

/** The help screen's modules; a tapped module is handed to moduleClickListener. */
public class HelpModulesAdapter {
    public ModuleClickListener moduleClickListener;

    public HelpModulesAdapter(ModuleClickListener moduleClickListener) {
        this.moduleClickListener = moduleClickListener;
    }

    public interface ModuleClickListener {
        void onModuleClick(ModuleTab module, int position);
    }

    /** The row of one module. */
    public static final class HelpViewHolder {
        public static final int VIEW_TYPE = 0;
    }
}
