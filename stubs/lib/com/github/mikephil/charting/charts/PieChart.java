// Part of the stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), because that library
// is not served by Maven Central. A pie chart: draws its slices from the start angle, the hole with its
// transparent ring, the centre text, and the slice values (as percentages when asked to).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

/**
 * Draws the slices of the one PieDataSet clockwise from rotationAngle, each sized by its share of
 * the total of absolute values. The hole, the values and the centre text are drawn on top. pick
 * walks the same running angles to find the tapped slice.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private float centerTextSizeDp = 12f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    /**
     * Stored but never read: this stub draws no entry labels, unlike MPAndroidChart, which draws
     * them by default.
     */
    private boolean drawEntryLabels = true;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        this.centerTextSizeDp = sizeDp;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
    }

    /** Angle (degrees, clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    /** Whether the pie turns when dragged; this stand-in never turns it. */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    private PieDataSet set() {
        return data == null ? null : data.getDataSet();
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (PieEntry e : set.getEntries()) {
            total += Math.abs(e.getValue());
        }
        return total;
    }

    private RectF pieRect() {
        RectF r = contentRect();
        float radius = Math.min(r.width(), r.height()) / 2f;
        return new RectF(r.centerX() - radius, r.centerY() - radius, r.centerX() + radius, r.centerY() + radius);
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = set();
        RectF pie = pieRect();
        float radius = pie.width() / 2f;
        float total = total(set);
        float angle = rotationAngle;
        float gapDegrees = radius > 0 ? (float) Math.toDegrees(set.getSliceSpace() / radius) : 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0f ? 0f : Math.abs(e.getValue()) / total * 360f;
            RectF r = pie;
            if (highlighted != null && highlighted.getX() == i) {
                float shift = set.getSelectionShift();
                r = new RectF(pie.left - shift, pie.top - shift, pie.right + shift, pie.bottom + shift);
            }
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(r, angle + gapDegrees / 2f, Math.max(0f, sweep - gapDegrees), true, slicePaint);
            angle += sweep;
        }
        if (drawHole) {
            slicePaint.setColor(transparentCircleColor);
            slicePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(pie.centerX(), pie.centerY(), radius * transparentCircleRadiusPercent / 100f, slicePaint);
            slicePaint.setAlpha(255);
            slicePaint.setColor(holeColor);
            canvas.drawCircle(pie.centerX(), pie.centerY(), radius * holeRadiusPercent / 100f, slicePaint);
        }
        if (set.isDrawValuesEnabled()) {
            drawValues(canvas, set, pie, total);
        }
        if (drawCenterText && centerText.length() > 0) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(Utils.convertDpToPixel(centerTextSizeDp));
            paint.setColor(Color.BLACK);
            int width = (int) Math.max(1f, (drawHole ? radius * holeRadiusPercent / 100f : radius) * 1.6f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            int save = canvas.save();
            canvas.translate(pie.centerX() - width / 2f, pie.centerY() - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, RectF pie, float total) {
        float radius = pie.width() / 2f;
        float at = drawHole ? radius * (1f + holeRadiusPercent / 100f) / 2f : radius * 0.7f;
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        ValueFormatter f = set.getValueFormatter();
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0f ? 0f : Math.abs(e.getValue()) / total * 360f;
            float value = usePercentValues ? (total == 0f ? 0f : e.getValue() / total * 100f) : e.getValue();
            String text = f != null ? f.getPieLabel(value, e) : new DecimalFormat("###,###,##0.#").format(value);
            double mid = Math.toRadians(angle + sweep / 2f);
            canvas.drawText(text, pie.centerX() + (float) Math.cos(mid) * at, pie.centerY() + (float) Math.sin(mid) * at, textPaint);
            angle += sweep;
        }
    }

    @Override
    protected Highlight pick(float x, float y) {
        PieDataSet set = set();
        RectF pie = pieRect();
        float dx = x - pie.centerX();
        float dy = y - pie.centerY();
        if (Math.hypot(dx, dy) > pie.width() / 2f) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float rel = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
        float total = total(set);
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            angle += total == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (rel <= angle) {
                return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        return set().getEntryForIndex((int) highlight.getX());
    }

    @Override
    protected PointF markerPosition(Entry entry, Highlight highlight) {
        RectF pie = pieRect();
        // The marker always sits at the top centre of the pie, whereas MPAndroidChart places it
        // along the middle angle of the highlighted slice.
        return new PointF(pie.centerX(), pie.top);
    }
}
