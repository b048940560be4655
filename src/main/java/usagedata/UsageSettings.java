package usagedata;

import model.UsageUnitType;

/** The usage screen's display choice: mode 1 shows usage in units, mode 2 shows cost. */
public final class UsageSettings {
    public int mode = 1;

    public UsageUnitType getUnitType() {
        return mode == 2 ? UsageUnitType.COST : UsageUnitType.USAGE;
    }
}
