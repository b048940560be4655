/*
 * Four efficiency categories, each tied to a fixed integer code from 1 to 4.
 */
package app.efficiency;

public enum EfficiencyCategory {

    REBATES(1),

    PROGRAMS(2),

    TIPS(3),

    EDUCATION(4);

    public final int code;

    EfficiencyCategory(int code) {
        this.code = code;
    }

}
