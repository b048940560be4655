package app.billing4;

import android.widget.CompoundButton;

import com.pelnelio.columbia.R;

import app.brilanix.BrilaNixStep1Fragment;

/**
 * Check-change listener shared by screens; index selects the screen's handling.
 */
public final class WhatsAppSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int index;

    public WhatsAppSwitchListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (index == 2) {
            // Promise to pay: Continue needs both the avoid-shut-off promise and the terms checked.
            BrilaNixStep1Fragment fragment = (BrilaNixStep1Fragment) target;
            boolean termsChecked = fragment.cbTerms != null && fragment.cbTerms.isChecked();
            fragment.findCachedView(R.id.btnContinue).setEnabled(isChecked && termsChecked);
        }
        // Other indices belong to other screens.
    }
}
