/*
 * Forwards whether a location-settings Task succeeded to the SettingsResultCallback stored as
 * callback.
 */
package handlers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.location2.LocationFetcher;

/** Kind 7: the location-settings check finished; its caller hears whether the settings allow it. */
public final class CompletionHandler implements OnCompleteListener {
    public final Object callback;
    public final Object owner;
    public final int kind;

    public CompletionHandler(Object callback, Object owner, int kind) {
        this.callback = callback;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        // Every kind takes the default branch, so callback must be a
        // LocationFetcher.SettingsResultCallback or the cast throws.
        switch (kind) {
            default:
                ((LocationFetcher.SettingsResultCallback) callback).onResult(task.isSuccessful());
        }
    }
}
