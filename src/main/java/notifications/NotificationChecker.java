package notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Tells whether the user lets the app show notifications. */
public final class NotificationChecker {

    private final Context context;

    public NotificationChecker(Context context) {
        this.context = context;
    }

    public boolean areEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
