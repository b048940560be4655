package app.notification.preference;

import app.validation.ValidationResult;

/** Rule of the quiet-hours start field: the window must not start and stop at the same time. */
public final class WeatherData extends ValidationResult {
    public final QuietHoursFragment fragment;

    public WeatherData(QuietHoursFragment fragment, String errorMessage) {
        super(errorMessage);
        this.fragment = fragment;
    }

    @Override
    public boolean isValid(String value) {
        return minutes(fragment.startTime) != minutes(fragment.stopTime);
    }

    private static int minutes(java.util.Calendar time) {
        return time == null ? -1 : time.get(java.util.Calendar.HOUR_OF_DAY) * 60 + time.get(java.util.Calendar.MINUTE);
    }
}
