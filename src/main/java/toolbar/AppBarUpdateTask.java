package toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.observers2.ToolbarConfig;

/**
 * Posted after a screen's own toolbar is set up: applies the configuration's elevation to the
 * app bar once it is laid out (kind 4, the toolbar inside a fragment's view).
 */
public final class AppBarUpdateTask implements Runnable {
    public final AppBarLayout appBarLayout;
    public final ToolbarConfig config;
    public final int kind;

    public AppBarUpdateTask(AppBarLayout appBarLayout, ToolbarConfig config, int kind) {
        this.appBarLayout = appBarLayout;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        appBarLayout.setElevation(config.elevation);
    }
}
