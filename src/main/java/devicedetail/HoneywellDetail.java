package devicedetail;

/**
 * The Honeywell account data a linked thermostat is controlled with, read with Gson from the
 * DEVICE_DETAIL_HONEYWELL argument.
 */
public final class HoneywellDetail {
    public String locationId = "";
    public String deviceId = "";
    public String accessToken = "";
    public String refreshToken = "";
}
