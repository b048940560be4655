package charttype;

import com.pelnelio.columbia.R;

/**
 * The period of the demand-response savings chart, as picked with the segment buttons: 1 the
 * event itself, 2 the month, 3 the year. ordinalOf gives its position (0, 1, 2) in that order.
 */
public final class ChartTypeResolver {
    public static final int EVENT = 1;
    public static final int MONTHLY = 2;
    public static final int YEARLY = 3;

    private ChartTypeResolver() {
    }

    public static int fromCheckedId(int checkedId) {
        if (checkedId == R.id.rbMonthly) {
            return MONTHLY;
        }
        if (checkedId == R.id.rbYearly) {
            return YEARLY;
        }
        return EVENT;
    }

    public static int ordinalOf(int chartMode) {
        return chartMode >= EVENT && chartMode <= YEARLY ? chartMode - 1 : 0;
    }
}
