/*
 * Touch listener that consumes every touch whatever mode it was built with, so a view using it
 * never reacts to touches; three shared instances cover modes 0, 1 and 2.
 */
package app.norlazo;

import android.view.MotionEvent;
import android.view.View;

import app.efficiency.EfficiencyRecommendationFragment;

public final class ModeTouchListener implements View.OnTouchListener {
    public static final ModeTouchListener CONSUME_MODE_ZERO = new ModeTouchListener(0);
    public static final ModeTouchListener CONSUME_MODE_ONE = new ModeTouchListener(1);
    public static final ModeTouchListener CONSUME_MODE_TWO = new ModeTouchListener(2);

    public ModeTouchListener(int mode) {
        this.mode = mode;
    }

    /**
     * The mode only selects a switch branch, and every branch returns true.
     */
    public final int mode;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                return true;
            case 1:
                return true;
            default: {
                int initialValue = EfficiencyRecommendationFragment.DEFAULT_POSITION;
                return true;
            }
        }
    }
}
