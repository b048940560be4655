package enums;

/** Index of a value in a when-mapping table: an enum's ordinal, or an int code as it is. */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(int code) {
        return code;
    }

    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }
}
