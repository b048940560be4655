/*
 * Builds a dropdown of meter rows in code, with one padded text row per meter in list order, and
 * marks the row of the selected meter. Each row carries its meter as its tag. A tap passes that
 * meter to the listener and dismisses the popup, which also fires the dismiss listener. show
 * applies the outside-touch setting and opens the popup under an anchor.
 */
package usage;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.usage.model.UsageMeterData;

import java.util.List;

import app.observers2.BaseActivity;

/** The usage screen's meter dropdown: one row per meter; a tap reports the meter and closes it. */
public final class ListPopup extends PopupWindow {

    public interface OnItemSelectedListener {
        void onItemSelected(UsageMeterData meter);
    }

    public ListPopup(BaseActivity activity, List<UsageMeterData> meters, UsageMeterData selected,
                     OnItemSelectedListener listener, PopupWindow.OnDismissListener dismissListener) {
        super(activity);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) activity.getResources().getDimension(R.dimen.margin_16dp);
        for (UsageMeterData meter : meters) {
            SCMTextView row = new SCMTextView(activity);
            row.setText(meter.getMeterName());
            row.setPadding(padding, padding, padding, padding);
            // A null selection marks no row. Rows are matched by meter number, not by object
            // identity, so a different object for the same meter still shows as selected.
            row.setSelected(selected != null && meter.getMeterNumber().equals(selected.getMeterNumber()));
            // The click handler reads the meter back from this tag rather than capturing the loop
            // variable.
            row.setTag(meter);
            row.setOnClickListener(view -> {
                listener.onItemSelected((UsageMeterData) view.getTag());
                dismiss();
            });
            rows.addView(row);
        }
        setContentView(rows);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOnDismissListener(dismissListener);
    }

    /** Shows the list under the anchor (gravity 3: from its left edge), dimmed around when asked. */
    public void show(View anchor, int gravity, int yOffset, boolean outsideTouchable) {
        setOutsideTouchable(outsideTouchable);
        // Gravity.LEFT is 3, and that value is mapped to Gravity.START. Any other gravity is
        // passed through unchanged, and the x offset is always 0.
        showAsDropDown(anchor, 0, yOffset, gravity == 3 ? Gravity.START : gravity);
    }
}
