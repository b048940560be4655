package garvavio;

import java.util.ArrayList;

/**
 * A section of a dynamic form: its fields in order.
 */
public final class GarvaVioSection {
    public final ArrayList<GarvaVioFieldData> fields = new ArrayList<>();
}
