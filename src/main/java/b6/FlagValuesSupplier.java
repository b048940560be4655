package b6;

import k6.ValueSupplier;
import k6.FlagValues;
import k6.DefaultFlags;

/**
 * The shared flag supplier: r.zza() returns the flag values in force, which are the defaults of
 * k6.DefaultFlags since nothing in the app overrides them.
 */
public final class FlagValuesSupplier implements ValueSupplier {
    public static final FlagValuesSupplier r = new FlagValuesSupplier();

    @Override
    public FlagValues zza() {
        return DefaultFlags.b;
    }
}
