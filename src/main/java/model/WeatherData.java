package model;

import json.JsonObject;

/**
 * A day of weather as the weather service gives it: date, icon and high temperature (°F).
 */
public class WeatherData extends WeatherPoint {
    public static WeatherData fromJson(JsonObject json) {
        WeatherData data = new WeatherData();
        data.date = json.optString("Weatherdate", "");
        data.iconUrl = json.optString("Icon_url", "");
        data.temperature = json.optInt("High_fahrenheit", 0);
        return data;
    }
}
