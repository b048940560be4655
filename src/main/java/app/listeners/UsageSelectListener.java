package app.listeners;

import com.pelnelio.scm.module.usage.model.UsageMeterData;

import app.util.StringUtils;
import usage.ListPopup;
import usage.UsageFragment;

/** Kind 1: the meter picked in the usage screen's dropdown becomes its meter, whose usage loads. */
public final class UsageSelectListener implements ListPopup.OnItemSelectedListener {
    public final UsageFragment fragment;
    public final int kind;

    public UsageSelectListener(UsageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(UsageMeterData meter) {
        UsageMeterData current = fragment.selectedMeter;
        // usage reloads only when another meter is picked
        if (meter != null && !StringUtils.nullToEmpty(meter.getMeterNumber())
                .equals(StringUtils.nullToEmpty(current != null ? current.getMeterNumber() : null))) {
            fragment.selectedMeter = meter;
            fragment.updateSelectedMeterView();
        }
    }
}
