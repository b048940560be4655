package hj;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.splash.view.SplashActivity;

import app.events.ActionEvent;

/**
 * Splash observer, chosen by kind: 0 a failed start-up request (SplashActivity.handleApiResponse);
 * 1 the service error texts and 2 the labels, after which the next step runs.
 */
public final class MessageObserver implements Observer<Object> {

    public final SplashActivity activity;
    public final int kind;

    public MessageObserver(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            activity.handleApiResponse((ActionEvent) value);
            return;
        }
        activity.routeByStatus();
    }
}
