package chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * The text of a chart: the label under each bar position (x axis), the value axis labels and the
 * label over each bar. Screens override the hook they need; each default falls back to the next.
 */
public class DefaultFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return formatValue(value, null);
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        if (axis instanceof XAxis) {
            String label = formatLabel(Math.round(value), (XAxis) axis);
            return label != null ? label : "";
        }
        return formatValue(value, axis);
    }

    @Override
    public String getBarLabel(BarEntry entry) {
        return formatValue(entry);
    }

    // ---- value labels

    public String formatValue(float value, AxisBase axis) {
        return formatAxisValue(value, axis);
    }

    public String formatAxisValue(float value, AxisBase axis) {
        return formatAxisLabel(value, axis);
    }

    public String formatAxisLabel(float value, AxisBase axis) {
        return super.getFormattedValue(value);
    }

    // ---- labels of the bar positions

    public String formatLabel(int index, XAxis axis) {
        return getAxisLabel(index, axis);
    }

    public String getAxisLabel(int index, XAxis axis) {
        return getXAxisLabel(index, axis);
    }

    public String getXAxisLabel(int index, XAxis axis) {
        return formatCategoryLabel(index, axis);
    }

    public String formatCategoryLabel(int index, XAxis axis) {
        return getFormattedValueLabel(index, axis);
    }

    public String getFormattedValueLabel(int index, XAxis axis) {
        String label = getFormattedXLabel(index, axis);
        return label != null ? label : "";
    }

    public String getFormattedXLabel(int index, AxisBase axis) {
        return "";
    }

    // ---- labels over the bars

    public String formatValue(Entry entry) {
        return getValueLabel(Math.round(entry.getX()), null, entry);
    }

    private String getValueLabel(int index, AxisBase axis, Entry entry) {
        String label = getValueLabel(index, axis);
        return label != null ? label : getFormattedYLabel(entry.getY(), entry);
    }

    /** The label of the bar at index; null lets the value itself be shown. */
    public String getValueLabel(int index, AxisBase axis) {
        return null;
    }

    public String getFormattedYLabel(float value, Entry entry) {
        return super.getFormattedValue(value);
    }

    public String getBlankLabel(Entry entry) {
        return "";
    }
}
