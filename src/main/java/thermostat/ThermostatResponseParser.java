/*
 * Routes each API response to a parsing function chosen by its request tag, passing the body, the
 * status code and a fresh function object to the base class's handlers. Tags match exactly and
 * case-sensitively. A tag with no case goes to handleUnmatchedResponse.
 */
package thermostat;

import parser.ApiResponseParser;

import result.ApiResult;

import app.util.Preconditions;

public final class ThermostatResponseParser extends ApiResponseParser {
  @Override
  public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
    Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
    Preconditions.checkNotNullParameter(requestTag, "requestTag");
    switch (requestTag) {
      case "GET_ECOBEE_PIN":
        return handleResponse(apiResponse, statusCode, new EcobeePinFunction(this));
      case "GET_DEVICES":
        return handleResponse(apiResponse, statusCode, new HomeDevicesFunction(this));
      // This tag gets TokenHoneyFunction, which returns the body unparsed; the token-array parsing
      // belongs to the saved-refresh tag below.
      case "GET_HONEYWELL_TOKEN_NET":
        return handleResponse(apiResponse, statusCode, new TokenHoneyFunction(this));
      case "GET_THERMOSTATE_IN_DB":
        return handleResponse(apiResponse, statusCode, new CheckStateFunction(this));
      case "GET_HONEYWELL_REFRESH_TOKEN":
        return handleResponse(apiResponse, statusCode, new RefreshedTokensFunction(this));
      case "HONEYWELL_SAVE_REFRESH_TOKEN":
        return handleResponse(apiResponse, statusCode, new SaveRefreshTokenFunction(this));
      case "GET_SAVED_REFRESH_HONEY_TOKEN":
        return handleResponse(apiResponse, statusCode, new HoneyWellTokensFunction(this));
      case "SET_HONEYWELL_THERMOSTAT":
        // This is the only tag routed through handleStatusResponse rather than handleResponse.
        return ApiResponseParser.handleStatusResponse(this, apiResponse, statusCode, new SetThermostatFunction(this), (String) null, 8, (Object) null);
      case "GET_THERMOSTAT_URL":
        return handleResponse(apiResponse, statusCode, new UrlFunction(this));
      case "GET_ALL_LOCATION_HONEYWELL":
        return handleResponse(apiResponse, statusCode, new AllLocationsFunction(this));
      default:
        break;
    }
    // Reached only from the default case, since every matched case returns.
    return ApiResponseParser.handleUnmatchedResponse(this, statusCode, apiResponse, (String) null, 4, (Object) null);
  }
}
