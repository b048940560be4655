package tasks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelnelio.scm.module.deeplink.DeeplinkActivity;

import links.DynamicLinks;

/** A resolved app link is opened in the app, by DeeplinkActivity (the original message when none came back). */
public final class LinkSuccessListener implements DynamicLinks.SuccessListener {
    public final Activity activity;
    public final String message;
    public final int mode;

    public LinkSuccessListener(Activity activity, String message, int mode) {
        this.activity = activity;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Uri link) {
        Intent intent = new Intent(activity, DeeplinkActivity.class);
        intent.setData(link != null ? link : Uri.parse(message));
        activity.startActivity(intent);
    }
}
