package slider;

import com.google.android.material.slider.Slider;

/**
 * Told when the user starts and stops dragging a slider.
 */
public interface SliderCallback extends Slider.OnSliderTouchListener {
    void onTrackingStarted(Object source);

    void onTrackingStopped(Object source);

    @Override
    default void onStartTrackingTouch(Slider slider) {
        onTrackingStarted(slider);
    }

    @Override
    default void onStopTrackingTouch(Slider slider) {
        onTrackingStopped(slider);
    }
}
