// Part of the stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), because that library
// is not served by Maven Central. The x axis: one label under each x position of the data.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
