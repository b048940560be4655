// Part of the stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), because that library
// is not served by Maven Central. Base of the chart views: holds the data, description, legend, marker and
// offsets, draws the "no data" text, and on a tap shows the marker over the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private String noDataText = "No chart data available.";
    private boolean highlightPerTap = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private float extraLeft, extraTop, extraRight, extraBottom;
    protected Highlight highlighted;
    protected Entry highlightedEntry;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        highlightedEntry = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data; the chart then shows the no-data text. */
    public void clear() {
        setData(null);
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
        if (marker != null) {
            marker.setChartView(this);
        }
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    /** Kept for the caller; this stand-in neither pans nor zooms. */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    /** This stand-in draws the final frame at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Extra space around the drawing, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = Utils.convertDpToPixel(left);
        extraTop = Utils.convertDpToPixel(top);
        extraRight = Utils.convertDpToPixel(right);
        extraBottom = Utils.convertDpToPixel(bottom);
        invalidate();
    }

    /** The area left for the drawing once the extra offsets are taken off. */
    protected RectF contentRect() {
        return new RectF(getPaddingLeft() + extraLeft, getPaddingTop() + extraTop,
                getWidth() - getPaddingRight() - extraRight, getHeight() - getPaddingBottom() - extraBottom);
    }

    protected boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(Utils.convertDpToPixel(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        drawData(canvas);
        if (marker != null && highlighted != null && highlightedEntry != null) {
            PointF at = markerPosition(highlightedEntry, highlighted);
            if (at != null) {
                marker.refreshContent(highlightedEntry, highlighted);
                marker.draw(canvas, at.x, at.y);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || !hasData()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight picked = pick(event.getX(), event.getY());
            boolean same = picked != null && highlighted != null && picked.getX() == highlighted.getX()
                    && picked.getDataSetIndex() == highlighted.getDataSetIndex();
            highlighted = same ? null : picked;
            highlightedEntry = highlighted == null ? null : entryFor(highlighted);
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected abstract void drawData(Canvas canvas);

    /** The entry under a tap at (x, y), or null. */
    protected abstract Highlight pick(float x, float y);

    protected abstract Entry entryFor(Highlight highlight);

    /** Where the marker for the entry points, or null for no marker. */
    protected abstract PointF markerPosition(Entry entry, Highlight highlight);
}
