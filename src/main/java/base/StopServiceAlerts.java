package base;

import app.observers2.BaseFragment;

/** Alerts of the service-request screens (stop service). */
public final class StopServiceAlerts {

    private StopServiceAlerts() {
    }

    /**
     * An alert with the screen's title and the message; with closeOnDismiss its OK button leaves
     * the screen. Kotlin default-arguments bridge: bit 4 (value 4) keeps the screen open.
     */
    public static void showAlert(BaseFragment fragment, String title, String message, boolean closeOnDismiss, int mask, Object marker) {
        fragment.showMessage(title, message, (mask & 4) == 0 && closeOnDismiss);
    }
}
