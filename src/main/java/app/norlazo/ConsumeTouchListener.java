package app.norlazo;

import android.view.MotionEvent;
import android.view.View;

/** Swallows every touch so the seek bar cannot be moved by the user. */
public final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener CONSUME_NONE = new ConsumeTouchListener(0);
    public static final ConsumeTouchListener CONSUME_NONE_ALT = new ConsumeTouchListener(1);

    /**
     * The variant is ignored, so both constants behave identically.
     */
    public ConsumeTouchListener(int variant) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the event, so the seek bar never sees drag gestures.
        return true;
    }
}
