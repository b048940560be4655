package permissions;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * The AppOpsManager calls of API 23.
 */
public final class AppOpsApi23 {

    private AppOpsApi23() {
    }

    /** The app op guarding the permission, or null when none does. */
    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static int noteProxyOp(AppOpsManager manager, String op, String proxiedPackageName) {
        return manager.noteProxyOpNoThrow(op, proxiedPackageName);
    }
}
