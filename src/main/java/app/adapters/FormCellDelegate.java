package app.adapters;

/** The date cells of a form screen (drawn by CalendarAdapter). */
public final class FormCellDelegate {

    private FormCellDelegate() {
    }

    /** What a form screen gives its date cells: the range, the label and the chosen date. */
    public interface FormCallback extends CalendarAdapter.CalendarDateCallback {
    }
}
