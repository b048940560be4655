/*
 * API client for thermostat requests. Its createParser hands back one ThermostatResponseParser,
 * built by ParserFactory on first use and reused on later calls.
 */
package thermostat;

import parser.ApiResponseParser;

import callback.ApiCallback;

import network.ApiClient;

import app.util.Preconditions;

import kotlin.LazyKt;

public final class ThermostatModule extends ApiClient {

  public final kotlin.Lazy parser = LazyKt.lazy(ParserFactory.instance);

  public ThermostatModule(ApiCallback callback) {
    super(callback);
    Preconditions.checkNotNullParameter(callback, "callback");
  }

  @Override
  public ApiResponseParser createParser() {
    return (ApiResponseParser) this.parser.getValue();
  }
}
