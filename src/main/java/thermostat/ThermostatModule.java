package thermostat;

import apiparser.ApiResponseParser;

import callback.ApiCallback;

import network.ApiClient;

import w.d;

import w7.s0_2;

/**
 * API client for thermostat calls. Its responses are parsed by ThermostatResponseParser.
 */
public final class ThermostatModule extends ApiClient {

  public final jl.d parser = s0_2.v0(ParserFactory.instance);

  public ThermostatModule(ApiCallback callback) {
    super(callback);
    d.v(callback, "callback");
  }

  /**
   * Returns the parser held in the parser field, which is built through ParserFactory.
   */
  @Override
  public ApiResponseParser createParser() {
    return (ApiResponseParser) this.parser.getValue();
  }
}
