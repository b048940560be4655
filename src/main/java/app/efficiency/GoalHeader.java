/*
 * Holds a heading and a value, with equality defined field by field through Objects.equals and a
 * matching hash code.
 */
package app.efficiency;

import java.util.Objects;

public final class GoalHeader {

    public String heading;

    public String value;

    public GoalHeader(String heading, String value) {
        this.heading = heading;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoalHeader)) {
            return false;
        }
        GoalHeader goalHeader = (GoalHeader) obj;
        if (!Objects.equals(this.heading, goalHeader.heading)) {
            return false;
        }
        return Objects.equals(this.value, goalHeader.value);
    }

    @Override
    public int hashCode() {
        // The hash combines both fields as value.hashCode() + 31 * heading.hashCode(). Example:
        // heading "A" (65) and value "B" (66) give 66 + 31 * 65 = 2081.
        return this.value.hashCode() + (this.heading.hashCode() * 31);
    }

    @Override
    public String toString() {
        return androidx.activity.KotlinHelpers.r("GoalHeader(heading=", this.heading, ", value=", this.value, ")");
    }
}
