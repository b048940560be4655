package app.device.model;

/**
 * A kind of smart device (a thermostat brand) as the device lists show it: its title, whether it
 * can be chosen and whether it is the chosen one.
 */
public final class DeviceType {
    public String title = "";
    public boolean disabled;
    public boolean selected;

    public DeviceType() {
    }

    public DeviceType(String title, boolean disabled, boolean selected) {
        this.title = title;
        this.disabled = disabled;
        this.selected = selected;
    }
}
