// Part of the stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), because that library
// is not served by Maven Central. A bar chart: draws the bars of its CombinedData, grouped side by side when
// there are several series, with value grid lines and labels, the x labels under the bars and the
// values over them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

/**
 * Draws only the bar part of a CombinedData; the real CombinedChart also draws line, scatter,
 * candle and bubble data, which this stub ignores. Each draw and each tap works out the bar area
 * and the x and y ranges again. barRect then turns an entry into pixels, and drawing, picking and
 * the marker position all share it.
 */
public class CombinedChart extends Chart<CombinedData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private RectF viewPortOffsets;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency side) {
        return side == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    /** Fixes the space between the view's edges and the bars, in pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new RectF(left, top, right, bottom);
        invalidate();
    }

    private BarData bars() {
        return data == null ? null : data.getBarData();
    }

    @Override
    protected boolean hasData() {
        return bars() != null && bars().getEntryCount() > 0;
    }

    /** Bar area: inside the view-port offsets if set, else inside the extra offsets less the label room. */
    private RectF barArea() {
        float labelRoom = Utils.convertDpToPixel(xAxis.getTextSize()) * 2f;
        if (viewPortOffsets != null) {
            return new RectF(viewPortOffsets.left, viewPortOffsets.top,
                    getWidth() - viewPortOffsets.right, getHeight() - viewPortOffsets.bottom);
        }
        RectF r = contentRect();
        float side = Utils.convertDpToPixel(32f);
        return new RectF(r.left + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? side : 0f), r.top + labelRoom / 2f,
                r.right - (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? side : 0f), r.bottom - labelRoom);
    }

    private float[] xRange(BarData bars) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (BarDataSet set : bars.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        float half = bars.getBarWidth() / 2f;
        return new float[]{min - half, max + half};
    }

    private float[] yRange(BarData bars) {
        float min = Math.min(0f, bars.getYMin());
        float max = Math.max(0f, bars.getYMax());
        if (max == min) {
            max = min + 1f;
        }
        return new float[]{min, max * 1.1f};
    }

    /** Pixel rectangle of entry e of the index-th series. */
    private RectF barRect(BarData bars, int setIndex, BarEntry e, RectF area, float[] xr, float[] yr) {
        int sets = bars.getDataSetCount();
        float unit = area.width() / (xr[1] - xr[0]);
        float groupWidth = bars.getBarWidth() * unit;
        // The group width is always split among the series, so several sets stand side by side. In
        // MPAndroidChart, bars of different sets at the same x overlap unless groupBars is called.
        float barWidth = groupWidth / sets;
        float groupLeft = area.left + (e.getX() - xr[0]) * unit - groupWidth / 2f;
        float left = groupLeft + setIndex * barWidth;
        float yScale = area.height() / (yr[1] - yr[0]);
        float zero = area.bottom - (0f - yr[0]) * yScale;
        float top = area.bottom - (e.getY() - yr[0]) * yScale;
        return new RectF(left, Math.min(top, zero), left + barWidth, Math.max(top, zero));
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarData bars = bars();
        RectF area = barArea();
        float[] xr = xRange(bars);
        float[] yr = yRange(bars);
        drawValueAxis(canvas, area, yr);
        for (int s = 0; s < bars.getDataSetCount(); s++) {
            BarDataSet set = bars.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF r = barRect(bars, s, e, area, xr, yr);
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(r, barPaint);
                if (set.isDrawValuesEnabled()) {
                    ValueFormatter f = set.getValueFormatter();
                    String text = f != null ? f.getBarLabel(e) : new DecimalFormat("###,###,##0.##").format(e.getY());
                    textPaint.setColor(set.getValueTextColor());
                    textPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, r.centerX(), r.top - Utils.convertDpToPixel(2f), textPaint);
                }
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() && bars.getDataSetCount() > 0) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(Utils.convertDpToPixel(xAxis.getTextSize()));
            textPaint.setTypeface(xAxis.getTypeface());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float unit = area.width() / (xr[1] - xr[0]);
            for (BarEntry e : bars.getDataSetByIndex(0).getEntries()) {
                float cx = area.left + (e.getX() - xr[0]) * unit;
                canvas.drawText(label(xAxis, e.getX()), cx, area.bottom + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
    }

    private void drawValueAxis(Canvas canvas, RectF area, float[] yr) {
        // Only one value axis is drawn: the left one if it is enabled, otherwise the right one.
        // MPAndroidChart renders every enabled axis. Labels here are spaced evenly over the range
        // instead of being rounded to the intervals the library computes.
        YAxis axis = axisLeft.isEnabled() ? axisLeft : axisRight;
        if (!axis.isEnabled()) {
            return;
        }
        int count = axis.getLabelCount();
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        textPaint.setTypeface(axis.getTypeface());
        gridPaint.setColor(axis.getGridColor());
        boolean left = axis == axisLeft;
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            float value = yr[0] + (yr[1] - yr[0]) * i / (count - 1);
            float y = area.bottom - area.height() * i / (count - 1);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(area.left, y, area.right, y, gridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = left ? area.left - Utils.convertDpToPixel(4f) : area.right + Utils.convertDpToPixel(4f);
                canvas.drawText(label(axis, value), x, y, textPaint);
            }
        }
    }

    private static String label(AxisBase axis, float value) {
        ValueFormatter f = axis.getValueFormatter();
        return f != null ? f.getAxisLabel(value, axis) : new DecimalFormat("###,###,##0.#").format(value);
    }

    @Override
    protected Highlight pick(float x, float y) {
        BarData bars = bars();
        RectF area = barArea();
        float[] xr = xRange(bars);
        float[] yr = yRange(bars);
        for (int s = 0; s < bars.getDataSetCount(); s++) {
            for (BarEntry e : bars.getDataSetByIndex(s).getEntries()) {
                RectF r = barRect(bars, s, e, area, xr, yr);
                if (x >= r.left && x <= r.right) {
                    return new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        for (BarEntry e : bars().getDataSetByIndex(highlight.getDataSetIndex()).getEntries()) {
            if (e.getX() == highlight.getX()) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected PointF markerPosition(Entry entry, Highlight highlight) {
        BarData bars = bars();
        RectF r = barRect(bars, highlight.getDataSetIndex(), (BarEntry) entry, barArea(), xRange(bars), yRange(bars));
        return new PointF(r.centerX(), r.top);
    }
}
