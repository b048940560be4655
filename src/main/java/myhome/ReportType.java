/*
 * Report categories for the tabs: POWER sends service code e, and WATER sends w.
 */
package myhome;

public enum ReportType {
    POWER,
    WATER,
}
