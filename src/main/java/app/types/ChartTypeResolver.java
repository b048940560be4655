package app.types;

/**
 * The row style of an application status step: 0 done, 1 the current step, 2 a step to come;
 * any other status gives -1 (label only).
 */
public final class ChartTypeResolver {
    private ChartTypeResolver() {
    }

    public static int resolveType(int status) {
        return status >= 0 && status <= 2 ? status : -1;
    }
}
