package records;

/**
 * One module's hide/show flag from the start-up hide/show reply (GET_HIDE_SHOW_TAG): the module
 * name (for example "Outages") and whether the module is shown.
 */
public final class LocationRecord {

    private String name = "";
    private boolean enabled;

    public LocationRecord() {
    }

    public LocationRecord(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    /** The module name (the footprint map reads it under this name). */
    public String getModuleName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
