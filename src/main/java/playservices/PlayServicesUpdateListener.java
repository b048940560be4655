package playservices;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The "Update" button of the Google Play services dialog: opens the store page of Google Play
 * services so the user can install or update it.
 */
public final class PlayServicesUpdateListener implements View.OnClickListener {
    private static final String GMS_PACKAGE = "com.google.android.gms";

    public final Context context;
    /** The availability code the dialog was shown for (2: update required). */
    public final int errorCode;

    public PlayServicesUpdateListener(Context context, int errorCode) {
        this.context = context;
        this.errorCode = errorCode;
    }

    @Override
    public void onClick(View view) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GMS_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + GMS_PACKAGE)));
        }
    }
}
