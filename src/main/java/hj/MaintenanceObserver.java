package hj;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.splash.view.SplashActivity;

import app.events.ActionEvent;

/**
 * Splash observer, chosen by kind: 0 the maintenance status and 2 the start-up data statuses, after
 * which the next step runs; 1 the banners, which go on like the banner reply in
 * SplashActivity.handleApiResponse (labels, then the maintenance check).
 */
public final class MaintenanceObserver implements Observer<Object> {

    public final SplashActivity activity;
    public final int kind;

    public MaintenanceObserver(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 1) {
            activity.handleApiResponse(new ActionEvent("GET_BANNER_MESSAGE", "", 200));
            return;
        }
        activity.routeByStatus();
    }
}
