/*
 * Copies typed text from the paperless-billing dialog's amount field into its slider. Only whole
 * numbers in the slider's range are pushed, and the slider is skipped while it is null. The two
 * callbacks that fire before and during a change are left empty, so the check runs once per edit.
 */
package app.billing4;

import android.text.Editable;
import android.text.TextWatcher;

public final class SliderTextWatcher implements TextWatcher {
    public final PaperlessBillingDialogFragment owner;

    public SliderTextWatcher(PaperlessBillingDialogFragment fragment) { this.owner = fragment; }

    @Override
    public void beforeTextChanged(CharSequence aText, int aPosition, int aCount, int aCountAfter) {
    }

    @Override
    public void onTextChanged(CharSequence aText, int aPosition, int aBefore, int aCount) {
    }

    @Override
    public void afterTextChanged(Editable aText) {

        if (!String.valueOf(aText).equals("")) {
            // parseInt throws NumberFormatException for text such as "1.5", "-" or a number beyond
            // int range; empty text is skipped above.
            int value = Integer.parseInt(String.valueOf(aText));
            // Only values inside the slider's range are pushed to it.
            if (value >= 1 && value < 201) {
                // The accepted range is 1 to 200 inclusive: typing 200 moves the slider, while 0
                // or 201 leaves it unchanged.
                if (owner.slider != null)
                    owner.slider.setValue(Float.parseFloat(String.valueOf(aText)));
            }
        }
    }
}
