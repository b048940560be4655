/*
 * Exposes one shared instance that is both a value supplier and a refreshable; zza returns the
 * result of calling zza then zzs on FlagValuesSupplier.r.
 */
package app.reportpayment;

import b6.FlagValuesSupplier;

import k6.ValueSupplier;
import k6.FlagValues;
import k6.DefaultFlags;

import app.model.Refreshable;

public final class ConfigValueProvider implements Refreshable, ValueSupplier {

    public static final ConfigValueProvider INSTANCE = new ConfigValueProvider();

    @Override
    public Object zza() {
        FlagValues flags = DefaultFlags.b;
        return FlagValuesSupplier.r.zza().zzs();
    }

    @Override
    public void refresh() {
    }
}
