package app.map.callback;

/** The outage map's actions: report an outage, alert preferences, weather and legend screens. */
public interface MapActionListener {
    void openReportOutage();

    void openPowerDetail();

    void openWeatherActivity();

    void openLegendActivity();
}
