package hh;

import java.util.ArrayList;
import java.util.Objects;

/** Outage counts grouped by area, for the outage group list. */
public final class OutageData {
    public ArrayList<GroupItem> groups = new ArrayList<>();

    /** Customers out in one area; type 1 names the area by city, type 2 by zip. */
    public static final class GroupItem {
        public int type;
        public int count;
        public ArrayList<Region> regions = new ArrayList<>();

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GroupItem)) {
                return false;
            }
            GroupItem item = (GroupItem) other;
            return type == item.type && count == item.count && Objects.equals(regions, item.regions);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, count, regions);
        }
    }

    /** An area: its city (primaryName) and zip (secondaryName). */
    public static final class Region {
        public String primaryName;
        public String secondaryName;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Region)) {
                return false;
            }
            Region region = (Region) other;
            return Objects.equals(primaryName, region.primaryName) && Objects.equals(secondaryName, region.secondaryName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(primaryName, secondaryName);
        }
    }
}
