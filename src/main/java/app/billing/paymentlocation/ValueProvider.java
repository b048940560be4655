/*
 * Shared singleton with an empty refresh. Its zza result is obtained by calling r() on the value
 * returned by FlagValuesSupplier.r.zza().
 */
package app.billing.paymentlocation;

import b6.FlagValuesSupplier;

import k6.ValueSupplier;
import k6.FlagValues;
import k6.DefaultFlags;

import app.model.Refreshable;

public final class ValueProvider implements Refreshable, ValueSupplier {

    public static final ValueProvider INSTANCE = new ValueProvider();

    @Override
    public Object zza() {
        FlagValues defaults = DefaultFlags.b;
        return FlagValuesSupplier.r.zza().r();
    }

    @Override
    public void refresh() {

    }
}
