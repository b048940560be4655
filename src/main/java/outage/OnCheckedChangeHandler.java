/*
 * One radio-group listener serves two screens, picked by the kind given at construction. Kind 0
 * makes an outage list reload its pending outages. Any other kind writes a display mode into a
 * usage screen's settings and then redraws that screen.
 */
package outage;

import android.widget.RadioGroup;

import com.pelnelio.columbia.R;

import java.util.Objects;

import app.observers2.BaseFragment;
import app.util.Preconditions;
import usage.UsageFragment;
import usagedata.UsageSettings;

public final class OnCheckedChangeHandler implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    /**
     * The kind must match the owner's type. Kind 0 needs an OutageListView and any other value
     * needs a UsageFragment, or the cast in onCheckedChanged fails.
     */
    public OnCheckedChangeHandler(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.owner = baseFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (kind) {
            case 0:
                OutageListView this$0 = (OutageListView) this.owner;
                int indexUnset = OutageListView.INDEX_UNSET;
                Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.refreshList(this$0.pendingOutages);
                return;
            default:
                UsageFragment this$02 = (UsageFragment) this.owner;
                int indexUnset2 = UsageFragment.INDEX_UNSET;
                Preconditions.checkNotNullParameter(this$02, "this$0");
                // Only the unit button gives mode 1. The currency button, or any other id, gives
                // 2.
                int mode = i != R.id.rbCurrency && i == R.id.rbUnit ? 1 : 2;
                UsageSettings usageSettings = this$02.getUsageSettings();
                Objects.requireNonNull(usageSettings);
                usageSettings.mode = mode;
                this$02.refreshUsageView();
                return;
        }
    }
}
