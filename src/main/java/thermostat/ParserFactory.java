/*
 * Zero-argument Kotlin function whose invoke builds a new ThermostatResponseParser on each call;
 * ThermostatModule uses it as the initializer for its lazy parser.
 */
package thermostat;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ParserFactory extends Lambda implements Function0 {
  public static final ParserFactory instance = new ParserFactory();

  public ParserFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new ThermostatResponseParser();
  }
}
