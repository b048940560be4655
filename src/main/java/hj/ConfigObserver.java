package hj;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.splash.view.SplashActivity;

/**
 * Splash observer, chosen by kind: 0 the payment-plan list (nothing to route), 1 the URL
 * information and 2 the hide/show flags, after which the next start-up step runs.
 */
public final class ConfigObserver implements Observer<Object> {

    public final SplashActivity activity;
    public final int kind;

    public ConfigObserver(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            activity.dismissProgressDialog();
            return;
        }
        activity.routeByStatus();
    }
}
