/*
 * Builds a header, a radio group of options and a hidden temporary-mailing container. Host code
 * reaches the container by id through findCachedViewById. updateSelection rebuilds the buttons
 * from options and keeps selectedOption in step with the checked button. retryRequest hands a
 * request tag back to the host's Callback.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;

import app.observers2.BaseFragment;
import models.ServiceOption;

/**
 * The services offered at the source chosen (its name heads the list): one is picked from the
 * options; a temporary mailing address may be added. The host hears a close and sends the
 * screen's requests again when asked.
 */
public class ServiceOptionsFragment extends BaseFragment {

    /** The host of this screen. */
    public interface Callback {
        void onCloseRequested();

        /** Sends the request of this tag again. */
        void onRequest(String tag);
    }

    public ArrayList<ServiceOption> optionList;
    public OptionItem selectedSource;
    public final ArrayList<OptionItem> options = new ArrayList<>();
    public OptionItem selectedOption;
    /**
     * Set by the host; while it is null, retries are dropped.
     */
    public Callback callback;
    public View contentView;
    private TextView header;
    private RadioGroup group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(inflater.getContext());
        root.addView(header);
        group = new RadioGroup(inflater.getContext());
        root.addView(group);
        LinearLayout mailing = new LinearLayout(inflater.getContext());
        // The fixed id lets findCachedViewById find this container later. It starts GONE until
        // shown.
        mailing.setId(R.id.llTempMailingAddressesCheck);
        mailing.setVisibility(View.GONE);
        root.addView(mailing);
        contentView = root;
        return root;
    }

    /**
     * Searches the current view tree on each call, so it returns null before onCreateView and
     * after the view is gone.
     */
    public View findCachedViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public void updateHeader(String title) {
        if (header != null) {
            header.setText(title);
        }
    }

    /** Lists the options, the selected one checked. */
    public void updateSelection() {
        if (group == null) {
            return;
        }
        // The handler is detached while rebuilding, so checking the preselected button below does
        // not run it.
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            OptionItem option = options.get(i);
            RadioButton button = new RadioButton(group.getContext());
            // RadioGroup tracks the checked button by view id, and the handler maps that id back
            // through findViewById, so each button needs a unique id.
            button.setId(View.generateViewId());
            button.setText(option.getTitle());
            group.addView(button);
            // Options are matched by id equality, not by reference, so a different OptionItem
            // instance with the same id is still checked.
            if (selectedOption != null && option.getId().equals(selectedOption.getId())) {
                button.setChecked(true);
            }
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Buttons were added in the same order as options, so a child index is also an index
            // into options. When the check is cleared, checkedId is NO_ID, the lookup finds no
            // view, the index is -1 and selectedOption becomes null. If options changes,
            // updateSelection must run again or the indexes point at the wrong options.
            int index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
            selectedOption = index >= 0 ? options.get(index) : null;
        });
    }

    public void retryRequest(String tag) {
        if (callback != null) {
            callback.onRequest(tag);
        }
    }
}
