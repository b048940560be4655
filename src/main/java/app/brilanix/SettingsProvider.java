/*
 * A single shared instance acts as a Refreshable whose refresh does nothing and as a ValueSupplier
 * whose zza returns the value produced by a FlagValuesSupplier call chain.
 */
package app.brilanix;

import app.model.Refreshable;

import b6.FlagValuesSupplier;

import k6.ValueSupplier;
import k6.FlagValues;
import k6.DefaultFlags;

public final class SettingsProvider implements Refreshable, ValueSupplier {
    public static final SettingsProvider instance = new SettingsProvider();

    @Override
    public Object zza() {
        FlagValues current = DefaultFlags.b;
        return FlagValuesSupplier.r.zza().b();
    }

    @Override
    public void refresh() {
    }
}
