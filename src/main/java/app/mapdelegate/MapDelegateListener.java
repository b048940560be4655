package app.mapdelegate;

import app.observers2.ToolbarConfig;

/** What a map screen tells its host: legend state, refresh requests, its toolbar, map loaded. */
public interface MapDelegateListener {
    boolean isLegendExpanded();

    void onRefreshRequested();

    ToolbarConfig getMapDelegate();

    void onMapLoaded();
}
