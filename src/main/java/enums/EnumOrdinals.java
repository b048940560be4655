package enums;

/** Index of a value in a when-mapping table: an enum's ordinal, or a 1-based int code's (the outage map's MAP_MODE 1, LIST_MODE 2). */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(int code) {
        return code - 1;
    }

    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }
}
