// Part of the stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), because that library
// is not served by Maven Central. The slices of a pie with the gap between them, how far a picked slice moves out and the
// offset of slice icons.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpace;
    private float selectionShift;
    private MPPointF iconsOffset = new MPPointF();

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap between slices, in pixels. */
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float px) {
        this.sliceSpace = px;
    }

    /** How far a highlighted slice moves out, in pixels. */
    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float px) {
        this.selectionShift = px;
    }

    public MPPointF getIconsOffset() {
        return iconsOffset;
    }

    public void setIconsOffset(MPPointF offset) {
        this.iconsOffset = offset;
    }
}
