package k6;

/**
 * One set of flag values. r(), b() and zzs() read the three flags the providers expose.
 */
public class FlagValues {
    private final boolean r;
    private final long b;
    private final String zzs;

    public FlagValues(boolean r, long b, String zzs) {
        this.r = r;
        this.b = b;
        this.zzs = zzs;
    }

    public boolean r() {
        return r;
    }

    public long b() {
        return b;
    }

    public String zzs() {
        return zzs;
    }
}
