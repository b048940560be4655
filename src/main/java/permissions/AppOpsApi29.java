/*
 * Thin static wrappers over Context and AppOpsManager that fetch the manager and check an app op
 * without throwing.
 */
package permissions;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * The AppOpsManager calls of API 29.
 */
public final class AppOpsApi29 {

    private AppOpsApi29() {
    }

    public static AppOpsManager getSystemService(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static int checkOpNoThrow(AppOpsManager manager, String op, int uid, String packageName) {
        // A missing manager is treated as the op being quietly denied: MODE_IGNORED is returned
        // without any check.
        if (manager == null) {
            return AppOpsManager.MODE_IGNORED;
        }
        return manager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
