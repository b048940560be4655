// Part of the stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), because that library
// is not served by Maven Central. The data of a combined chart; here it combines bar data only, which is all the app draws.
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private BarData barData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        this.barData = data;
        notifyDataChanged();
    }

    public BarData getBarData() {
        return barData;
    }

    @Override
    public void notifyDataChanged() {
        dataSets.clear();
        if (barData != null) {
            barData.notifyDataChanged();
            dataSets.addAll(barData.getDataSets());
        }
        super.notifyDataChanged();
    }
}
