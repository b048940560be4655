// Part of the stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), because that library
// is not served by Maven Central. Turns values into the text drawn on a chart; subclasses override what they format differently.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return new DecimalFormat("###,###,##0.##").format(value);
    }

    /** Label of the axis position value (for the x axis, the entry x). */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getBarLabel(BarEntry entry) {
        return getFormattedValue(entry.getY());
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }

    /** value is the slice's share in percent when the chart uses percent values. */
    public String getPieLabel(float value, PieEntry entry) {
        return getFormattedValue(value);
    }
}
