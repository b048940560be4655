/*
 * Draws a horizontal row of numbered step cells from two enum values, the step count and the
 * current step, both starting at ONE. The static converters turn an int into a StateNumber by
 * clamping it to 1..8. The two setters store a value and rebuild every cell at once through
 * render, which also sets a content description naming the current step and the count.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Step indicator of the multi-step forms: one numbered cell per step, the steps up to the current
 * one shown bold and fully opaque.
 */
public class SCMStepper extends LinearLayout {

    /** A step position (or a step count), 1-based. */
    public enum StateNumber {
        /**
         * There are eight values, so 8 is the largest count or position a stepper can hold;
         * getNumber maps ONE to 1 through EIGHT to 8.
         */
        ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT;

        public int getNumber() {
            return ordinal() + 1;
        }
    }

    private StateNumber stepCount = StateNumber.ONE;
    private StateNumber currentStateNumber = StateNumber.ONE;

    public SCMStepper(Context context) {
        this(context, null);
    }

    public SCMStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        render();
    }

    /** The state for a 1-based number, clamped to the states there are. */
    public static StateNumber toStateNumber(int number) {
        StateNumber[] values = StateNumber.values();
        // Clamps the 0-based index into 0..7: a number of 0 or any negative gives ONE, 3 gives
        // THREE, and 12 gives EIGHT.
        return values[Math.max(0, Math.min(values.length - 1, number - 1))];
    }

    /**
     * This and each of the five static methods after it just return toStateNumber of the same int,
     * so they all clamp alike.
     */
    public static StateNumber getStateNumber(int number) {
        return toStateNumber(number);
    }

    public static StateNumber getStepNumber(int number) {
        return toStateNumber(number);
    }

    public static StateNumber stepNumberOf(int number) {
        return toStateNumber(number);
    }

    public static StateNumber getStepCount(int count) {
        return toStateNumber(count);
    }

    public static StateNumber stepCountOf(int count) {
        return toStateNumber(count);
    }

    public static StateNumber toStepCount(int count) {
        return toStateNumber(count);
    }

    public StateNumber getStepCount() {
        return stepCount;
    }

    public void setStepCount(StateNumber stepCount) {
        this.stepCount = stepCount;
        render();
    }

    public StateNumber getCurrentStateNumber() {
        return currentStateNumber;
    }

    public void setCurrentStateNumber(StateNumber stateNumber) {
        this.currentStateNumber = stateNumber;
        render();
    }

    private void render() {
        // Every call rebuilds the cells from scratch, so each setter's change shows at once; the
        // constructor calls this too, giving a single cell "1", bold and selected.
        removeAllViews();
        int current = currentStateNumber.getNumber();
        for (int i = 1; i <= stepCount.getNumber(); i++) {
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(i));
            cell.setGravity(Gravity.CENTER);
            // Cells 1..current are bold and opaque, the rest are normal at half alpha, and only
            // cell current is selected; with count FOUR and current TWO, cells 1 and 2 are bold, 2
            // is selected, and 3 and 4 are faded.
            cell.setTypeface(null, i <= current ? Typeface.BOLD : Typeface.NORMAL);
            cell.setAlpha(i <= current ? 1.0f : 0.5f);
            cell.setSelected(i == current);
            // A width of 0 with weight 1 splits the row's width equally among the cells.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        }
        // With count FOUR and current TWO this reads "Step 2 of 4".
        setContentDescription("Step " + current + " of " + stepCount.getNumber());
    }
}
