package base;

import android.content.Context;
import android.widget.Toast;

/** Short notices shown as toasts. */
public final class ToastHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public void showToast(Context context, String message, boolean longDuration) {
            Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }

        /** Kotlin default-arguments bridge: bit 4 (value 4) means a short toast. */
        public static void showToast(Companion companion, Context context, String message, boolean longDuration, int mask) {
            companion.showToast(context, message, (mask & 4) == 0 && longDuration);
        }
    }
}
