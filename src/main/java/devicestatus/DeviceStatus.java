package devicestatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of a thermostat as its maker reports it: one item per device, and the setpoint ranges.
 */
public final class DeviceStatus {
    public List<StatusItem> items = new ArrayList<>();
    public List<SetpointRange> setpoints = new ArrayList<>();

    public List<StatusItem> getItems() {
        return items;
    }

    public List<SetpointRange> getSetpoints() {
        return setpoints;
    }

    /** The lowest and highest setpoint a device accepts. */
    public static final class SetpointRange {
        public Integer minValue;
        public Integer maxValue;

        public Integer getMinValue() {
            return minValue;
        }

        public Integer getMaxValue() {
            return maxValue;
        }
    }
}
