/*
 * Shared slider listener whose callback casts the source to a Slider and does nothing more, so
 * value changes have no effect here.
 */
package app.billing4;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements BaseOnChangeListener {
    public static final SliderChangeListener INSTANCE = new SliderChangeListener();

    @Override
    public final void onValueChange(Object source, float value, boolean fromUser) {
        Slider slider = (Slider) source;
        int initFlag = PaperlessBillingDialogFragment.INIT_FLAG;
    }
}
