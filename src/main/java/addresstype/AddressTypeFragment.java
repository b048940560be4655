/*
 * Lets the user pick an address type from two fixed options. Its view is a scroll view holding one
 * tappable label. The label's click goes to an ActionClickListener with code 29. When an option is
 * picked, onOptionSelected stores it and shows its title in the label.
 */
package addresstype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;

import java.util.ArrayList;

import app.click2.ActionClickListener;
import app.observers2.BaseFragment;
import options.OptionSelectionListener;

/** Chooses whether the address is a residence or a business, from a sheet of the two. */
public class AddressTypeFragment extends BaseFragment implements OptionSelectionListener {

    public final ArrayList<OptionItem> addressTypes = new ArrayList<>();
    public OptionItem selectedType;
    /**
     * The listener defaults to this fragment, so picks reach onOptionSelected unless another
     * listener is set.
     */
    public OptionSelectionListener listener = this;
    private TextView typeView;

    public AddressTypeFragment() {
        // Both options are made in the constructor, so the list is full before any view exists.
        addressTypes.add(new OptionItemImpl("1", "Residential"));
        addressTypes.add(new OptionItemImpl("2", "Business"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        // Giving the root this id lets findCachedViewById(R.id.container) return the scroll view
        // itself.
        scroll.setId(R.id.container);
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        typeView = new TextView(inflater.getContext());
        typeView.setText(getLabelText(R.string.ML_SELECT_ADDRESS_TYPE));
        typeView.setOnClickListener(new ActionClickListener(this, 29));
        content.addView(typeView);
        scroll.addView(content);
        return scroll;
    }

    public View findCachedViewById(int id) {
        View root = getView();
        // Returns null before the view is created or after it is destroyed. Otherwise it returns
        // the root or a descendant with the id.
        return root == null ? null : root.getId() == id ? root : root.findViewById(id);
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        selectedType = item;
        // Before onCreateView the label does not exist yet, so the choice is stored but not shown.
        if (typeView != null) {
            typeView.setText(item.getTitle());
        }
    }
}
