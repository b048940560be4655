package hj;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.splash.view.SplashActivity;

import app.events.ActionEvent;

/**
 * Splash observer, chosen by kind: 0 a failed payment-plan request, handled like the splash's own
 * failures; 1 the validation settings and 2 the user id, after which the next step runs.
 */
public final class VersionObserver implements Observer<Object> {

    public final SplashActivity activity;
    public final int kind;

    public VersionObserver(SplashActivity activity, int kind) {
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
