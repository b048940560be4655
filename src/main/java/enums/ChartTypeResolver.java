package enums;

/**
 * The position of a tip type (saving tip first, education tip second) for the switches of the
 * tip screens (the type's own number); -1 when there is no type.
 */
public final class ChartTypeResolver {
    private ChartTypeResolver() {
    }

    public static int ordinal(int type) {
        return type >= 0 ? type : -1;
    }
}
