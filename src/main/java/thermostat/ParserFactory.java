package thermostat;

import tl.a_2;

import ul.f_2;

public final class ParserFactory extends f_2 implements a_2 {
  public static final ParserFactory instance = new ParserFactory();

  public ParserFactory() {
    super(0);
  }

  /**
   * Each call builds a new ThermostatResponseParser.
   */
  @Override
  public Object a() {
    ThermostatResponseParser parser = new ThermostatResponseParser();
    return parser;
  }
}
