/*
 * The setters only record choices in public fields and never touch the chart; nothing reaches the
 * chart until initChartData runs, and load, render and draw all go through it. Each run pushes the
 * current fields onto the chart again, so a screen can change settings and call load again.
 * Several settings exist in pairs (chartData and combinedData, markerView and marker,
 * axisTextTypeFace and axisTypeface), and one member of each pair wins over the other. A colour of
 * 0, a size of 0 or a null typeface or formatter leaves the chart's own setting in place.
 */
package common;

import android.graphics.Typeface;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import chart.DefaultFormatter;
import chartdata.ChartDataSource;
import chartdata.ChartLegend;

/**
 * Sets a CombinedChart up and shows its data: which axes, grid lines and legend are drawn, their
 * colours, sizes and typefaces, the formatters of the labels, the marker shown over a tapped bar
 * and the data itself. Screens set what they need and then load (also named render, draw and
 * initChartData), which applies it all to the chart.
 */
public class ChartLoader {
    /**
     * May be null, in which case initChartData returns without doing anything.
     */
    public final CombinedChart chart;
    public final ChartDataSource dataSource;

    public boolean showValues;
    public boolean showLegend;
    public boolean animate;

    /**
     * Used in preference to combinedData, which is read only while this is null.
     */
    public CombinedData chartData;
    public CombinedData combinedData;
    /**
     * Shown in preference to marker, which is used only while this is null.
     */
    public MarkerView markerView;
    public MarkerView marker;
    public ChartLegend legend;
    public ValueFormatter valueFormatter;
    /**
     * Used for the x-axis labels only if it is a ValueFormatter; otherwise labelFormatter is used
     * there.
     */
    public Object xFormatter;
    public DefaultFormatter labelFormatter;
    public DefaultFormatter markerFormatter;

    public boolean leftAxis = true;
    public boolean bottomAxis = true;
    public boolean rightAxis;
    public boolean leftGrid = true;
    public boolean bottomGrid;
    public boolean rightGrid;
    public boolean touchEnabled = true;
    public boolean dragEnabled = true;
    public boolean scaleEnabled;
    public boolean drawGroupBackground = true;

    /**
     * Used for axis text only while axisTextColor is 0.
     */
    public int textColor;
    public int axisTextColor;
    public int legendTextColor;
    public int legendColor;
    public int labelColor;
    public int gridColor;
    public int bgColor;
    /**
     * Applied to all three axes only when greater than 0.
     */
    public float axisTextSize;
    public float legendTextSize;
    public float bgTextSize;
    public Typeface axisTypeface;
    public Typeface axisTextTypeFace;
    public Typeface yAxisTextTypeFace;
    public Typeface legendTypeface;
    public Typeface valueTypeface;
    public Typeface bgTextTypeFace;

    /**
     * Set on the bar data only when greater than 0.
     */
    public float barWidth;
    public float barSpacing;
    public float minBarWidth;
    public float labelSpacing;
    public float gridInterval;
    public float bgMarginRight;
    public float offsetLeft;
    public float offsetTop;
    public float paddingX;
    public float paddingY;
    public int symbolSize;
    public int labelCount;
    /**
     * Milliseconds, cast to int for the y animation.
     */
    public float animationTime;

    public ChartLoader(CombinedChart chart, ChartDataSource dataSource) {
        this.chart = chart;
        this.dataSource = dataSource;
    }

    public void configure(boolean showValues, boolean showLegend, boolean animate) {
        this.showValues = showValues;
        this.showLegend = showLegend;
        this.animate = animate;
    }

    public void setAxisVisibility(boolean left, boolean bottom, boolean right) {
        leftAxis = left;
        bottomAxis = bottom;
        rightAxis = right;
    }

    public void setGridVisibility(boolean left, boolean bottom, boolean right) {
        leftGrid = left;
        bottomGrid = bottom;
        rightGrid = right;
    }

    /**
     * Sets the same three grid flags as setGridVisibility.
     */
    public void setChartSpace(boolean left, boolean bottom, boolean right) {
        setGridVisibility(left, bottom, right);
    }

    public void setInteractions(boolean touch, boolean drag, boolean scale) {
        touchEnabled = touch;
        dragEnabled = drag;
        scaleEnabled = scale;
    }

    public void setMarkerListener(DefaultFormatter formatter, boolean drawGroupBackground) {
        markerFormatter = formatter;
        this.drawGroupBackground = drawGroupBackground;
    }

    public void setValueFormatter(Object formatter) {
        setValueFormatter(formatter, true);
    }

    public void setValueFormatter(Object formatter, boolean drawValues) {
        // Anything that is not a ValueFormatter stores null, clearing a formatter set before.
        valueFormatter = formatter instanceof ValueFormatter ? (ValueFormatter) formatter : null;
        showValues = drawValues;
    }

    /**
     * The flag controls the x-axis (bottom) grid lines.
     */
    public void setXAxisFormatter(Object formatter, boolean drawGrid) {
        xFormatter = formatter;
        bottomGrid = drawGrid;
    }

    /**
     * Takes precedence over valueFormatter for bar values and is the x-label fallback; it also
     * overwrites showValues.
     */
    public void setLabelFormatter(DefaultFormatter formatter, boolean drawValues) {
        labelFormatter = formatter;
        showValues = drawValues;
    }

    public void setChartData(CombinedData chartData) {
        this.chartData = chartData;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setLegend(ChartLegend legend) {
        this.legend = legend;
    }

    public void setAxisTextColor(int color) {
        axisTextColor = color;
    }

    public void setAxisTypeface(Typeface typeface) {
        axisTypeface = typeface;
    }

    public void setLegendTextColor(int color) {
        legendTextColor = color;
    }

    public void setLegendTypeface(Typeface typeface) {
        legendTypeface = typeface;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public void setBarSpacing(float spacing) {
        barSpacing = spacing;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public void setAxisTextSize(float size) {
        axisTextSize = size;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public void setLabelSpacing(float spacing) {
        labelSpacing = spacing;
    }

    /**
     * The animation runs at the next initChartData only if the duration is above 0.
     */
    public void animate(int durationMillis) {
        animate = true;
        animationTime = durationMillis;
    }

    public void load() {
        initChartData();
    }

    public void load(int durationMillis) {
        // A duration of 0 or less does not turn off an animation requested earlier.
        if (durationMillis > 0) {
            animate(durationMillis);
        }
        initChartData();
    }

    public void render() {
        initChartData();
    }

    public void draw() {
        initChartData();
    }

    /** Applies the settings and the data to the chart and redraws it. */
    public void initChartData() {
        if (chart == null) {
            return;
        }
        CombinedData data = chartData != null ? chartData : combinedData;
        // A null here clears the chart's data.
        chart.setData(data);
        chart.getDescription().setEnabled(false);
        // The legend is on when either showLegend or an enabled ChartLegend asks for it.
        chart.getLegend().setEnabled(showLegend || (legend != null && legend.enabled));
        if (legendTextColor != 0) {
            chart.getLegend().setTextColor(legendTextColor);
        }
        if (legendTextSize > 0f) {
            chart.getLegend().setTextSize(legendTextSize);
        }
        if (legendTypeface != null) {
            chart.getLegend().setTypeface(legendTypeface);
        }
        chart.getXAxis().setEnabled(bottomAxis);
        chart.getXAxis().setDrawGridLines(bottomGrid);
        ValueFormatter xLabels = xFormatter instanceof ValueFormatter ? (ValueFormatter) xFormatter : labelFormatter;
        if (xLabels != null) {
            chart.getXAxis().setValueFormatter(xLabels);
        }
        if (labelCount > 0) {
            chart.getXAxis().setLabelCount(labelCount);
        }
        chart.getAxisLeft().setEnabled(leftAxis);
        chart.getAxisLeft().setDrawGridLines(leftGrid);
        chart.getAxisRight().setEnabled(rightAxis);
        chart.getAxisRight().setDrawGridLines(rightGrid);
        // Colour, grid colour, size and typeface are applied the same way to the x axis and both y
        // axes.
        for (AxisBase axis : new AxisBase[]{chart.getXAxis(), chart.getAxisLeft(), chart.getAxisRight()}) {
            int color = axisTextColor != 0 ? axisTextColor : textColor;
            if (color != 0) {
                axis.setTextColor(color);
            }
            if (gridColor != 0) {
                axis.setGridColor(gridColor);
            }
            if (axisTextSize > 0f) {
                axis.setTextSize(axisTextSize);
            }
            Typeface typeface = axisTextTypeFace != null ? axisTextTypeFace : axisTypeface;
            if (typeface != null) {
                axis.setTypeface(typeface);
            }
        }
        // Runs after the loop so the y typeface replaces the shared axis typeface on both y axes.
        if (yAxisTextTypeFace != null) {
            chart.getAxisLeft().setTypeface(yAxisTextTypeFace);
            chart.getAxisRight().setTypeface(yAxisTextTypeFace);
        }
        // Only bar data sets get the value settings; other data in the combined data is left
        // untouched.
        if (data != null && data.getBarData() != null) {
            if (barWidth > 0f) {
                data.getBarData().setBarWidth(barWidth);
            }
            for (IBarDataSet set : data.getBarData().getDataSets()) {
                set.setDrawValues(showValues);
                // Every bar set gets the same formatter, with labelFormatter winning over
                // valueFormatter.
                ValueFormatter values = labelFormatter != null ? labelFormatter : valueFormatter;
                if (values != null) {
                    set.setValueFormatter(values);
                }
                if (labelColor != 0) {
                    set.setValueTextColor(labelColor);
                }
            }
        }
        MarkerView shownMarker = markerView != null ? markerView : marker;
        if (shownMarker != null) {
            chart.setMarker(shownMarker);
        }
        chart.setHighlightPerTapEnabled(touchEnabled);
        chart.setDragEnabled(dragEnabled);
        chart.setScaleEnabled(scaleEnabled);
        // Left offset is offsetLeft plus paddingX and top is offsetTop plus paddingY; for example
        // 8 and 4 give 12, while right is bgMarginRight and bottom is 0.
        chart.setExtraOffsets(offsetLeft + paddingX, offsetTop + paddingY, bgMarginRight, 0f);
        // The animation starts the drawing itself; invalidate below covers the case without
        // animation.
        if (animate && animationTime > 0f) {
            chart.animateY((int) animationTime);
        }
        chart.invalidate();
    }
}
