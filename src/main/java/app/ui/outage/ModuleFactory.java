/*
 * Zero-argument Kotlin function whose invoke returns a new OutageListAdapter.OutageModule, used by
 * OutageListAdapter's lazy module.
 */
package app.ui.outage;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ModuleFactory extends Lambda implements Function0 {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new OutageListAdapter.OutageModule();
    }
}
