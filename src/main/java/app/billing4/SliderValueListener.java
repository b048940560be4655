/*
 * Slider callback for the paperless-billing dialog. Nothing happens when dragging starts. When
 * dragging stops, the slider's value is written as a whole number into the dialog binding's amount
 * field, so the field shows the chosen amount.
 */
package app.billing4;

import com.google.android.material.slider.Slider;

import layouts.SliderDialogBinding;

import slider.SliderCallback;

public final class SliderValueListener implements SliderCallback {
    public final PaperlessBillingDialogFragment owner;

    public SliderValueListener(PaperlessBillingDialogFragment fragment) { this.owner = fragment; }

    @Override
    public void onTrackingStarted(Object source) {
    }

    @Override
    public void onTrackingStopped(Object source) {
        Slider aSlider = (Slider) source;
        SliderDialogBinding binding = owner.binding;
        if (binding != null) {
            // The float value is truncated, not rounded, so 37.8 shows as 37. A null binding skips
            // the update.
            binding.amountField.setText(String.valueOf((int) aSlider.getValue()));
        }
    }
}
