/*
 * Zero-argument Kotlin function whose invoke returns a new GroupListAdapter.GroupModule;
 * GroupListAdapter passes INSTANCE to AppSession.lazy.
 */
package app.ui.outage;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class GroupModuleFactory extends Lambda implements Function0 {
    public static final GroupModuleFactory INSTANCE = new GroupModuleFactory();

    public GroupModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GroupListAdapter.GroupModule();
    }
}
