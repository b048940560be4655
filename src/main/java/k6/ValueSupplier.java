package k6;

/**
 * Supplies a value on demand: zza() reads it. The providers that implement it hand out the flag
 * values of the current settings (b6.FlagValuesSupplier).
 */
public interface ValueSupplier {
    Object zza();
}
