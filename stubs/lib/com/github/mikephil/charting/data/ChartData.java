// Part of the stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), because that library
// is not served by Maven Central. The data sets a chart draws.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds data sets and their joint y range, recomputed by notifyDataChanged; with no entries both
 * ends are 0, where MPAndroidChart leaves Float.MAX_VALUE and -Float.MAX_VALUE, and unlike it no x
 * or per-axis range is kept.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> dataSets;
    private float yMin;
    private float yMax;

    @SafeVarargs
    public ChartData(T... sets) {
        dataSets = new ArrayList<>(Arrays.asList(sets));
        notifyDataChanged();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void addDataSet(T set) {
        dataSets.add(set);
        notifyDataChanged();
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setValueTextSize(float sizeDp) {
        for (T set : dataSets) {
            set.setValueTextSize(sizeDp);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** Recomputes the value range after the entries changed. */
    public void notifyDataChanged() {
        yMin = 0f;
        yMax = 0f;
        boolean first = true;
        for (T set : dataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            yMin = first ? set.getYMin() : Math.min(yMin, set.getYMin());
            yMax = first ? set.getYMax() : Math.max(yMax, set.getYMax());
            first = false;
        }
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
