package model;

/**
 * A day of weather attached to a chart position.
 */
public class WeatherPoint {
    public String date = "";
    public String iconUrl = "";
    public int temperature;
}
