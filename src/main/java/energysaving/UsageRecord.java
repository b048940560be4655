package energysaving;

import java.io.Serializable;

/**
 * One month of consumption in the neighbour comparison: month (MOD) and year (YOD) of the
 * reading, power and gas consumed, and the service type.
 */
public final class UsageRecord implements Serializable {
    public String mod = "";
    public String yod = "";
    public String powerConsumed = "";
    public String gasConsumed = "";
    public String type = "";
    public float cost;

    public String getMonth() {
        return mod;
    }

    public String getYear() {
        return yod;
    }

    /** Power consumed in kWh, 0 when the reply has none. */
    public float getPower() {
        return toFloat(powerConsumed);
    }

    /** Gas consumed in CCF, 0 when the reply has none. */
    public float getCcf() {
        return toFloat(gasConsumed);
    }

    public float getCost() {
        return cost;
    }

    private static float toFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
