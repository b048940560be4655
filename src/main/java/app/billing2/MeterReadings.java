/*
 * Holds a meter's start and end readings and its charge, tax and final totals; the boxed types let
 * each value be null when absent.
 */
package app.billing2;

public final class MeterReadings {

    public Integer startReading;

    public Integer endReading;

    public Double chargeTotal;

    public Double taxTotal;

    public Double finalTotal;
}
