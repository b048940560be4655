// Part of the stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), because that library
// is not served by Maven Central. The chart's legend (the app draws its own legend rows, so this only holds its settings).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
