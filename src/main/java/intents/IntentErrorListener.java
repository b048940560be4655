package intents;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import links.DynamicLinks;

/** A link that could not be resolved is opened as it is, by whatever app views it. */
public final class IntentErrorListener implements DynamicLinks.FailureListener {
    public final Intent intent;
    public final Activity activity;

    public IntentErrorListener(Intent intent, Activity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception error) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens the link.
        }
    }
}
