// Part of the stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), because that library
// is not served by Maven Central. The type a bar chart's series are handed out as.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IBarDataSet {
    void setDrawValues(boolean enabled);

    void setValueFormatter(ValueFormatter formatter);

    void setValueTextColor(int color);
}
