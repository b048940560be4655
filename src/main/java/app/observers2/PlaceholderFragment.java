package app.observers2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.scm.application.widget.SCMTextView;

/**
 * Stands in for a module that has no screen of its own yet: a toolbar with the module's title and
 * the title as the only content.
 */
public final class PlaceholderFragment extends BaseFragment {

    /** The title goes first, so a "com.pelnelio.scm.TITLE" entry in bundle replaces it. */
    public static PlaceholderFragment newInstance(String title, Bundle bundle) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putString("com.pelnelio.scm.TITLE", title);
        if (bundle != null) {
            args.putAll(bundle);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private String title() {
        Bundle args = getArguments();
        String title = args != null ? args.getString("com.pelnelio.scm.TITLE", "") : "";
        return title != null ? title : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SCMTextView text = new SCMTextView(inflater.getContext());
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setGravity(Gravity.CENTER);
        text.setText(title());
        return text;
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return getParentFragment() == null ? buildToolbarConfig(title()) : null;
    }
}
