package layouts;

import android.widget.EditText;

import com.google.android.material.slider.Slider;

/**
 * The views of the budget target editor: the slider and the amount field beside it.
 */
public final class SliderDialogBinding {
    public final Slider slider;
    public final EditText amountField;

    public SliderDialogBinding(Slider slider, EditText amountField) {
        this.slider = slider;
        this.amountField = amountField;
    }
}
