package model;

/** What the usage chart shows: the usage in the meter's unit, or its cost. */
public enum UsageUnitType {
    USAGE,
    COST
}
