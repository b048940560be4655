package app.navigation;

import android.content.Context;
import android.os.Bundle;

import formatting.CurrencyFormatter;

/** Opens a module by its id through the app navigator (CurrencyFormatter). */
public final class ModuleNavigator {
    public static final ModuleNavigator INSTANCE = new ModuleNavigator();

    private ModuleNavigator() {
    }

    public boolean open(Context context, String moduleId, Bundle bundle) {
        return CurrencyFormatter.openModule(context, moduleId, bundle);
    }
}
