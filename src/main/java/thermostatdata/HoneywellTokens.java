package thermostatdata;

/**
 * The Honeywell refresh token saved for the user.
 */
public final class HoneywellTokens {
    public String refreshToken = "";
}
