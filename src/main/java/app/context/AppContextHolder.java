/*
 * Keeps an Android Context given at construction in a public final field.
 */
package app.context;

import android.content.Context;

public final class AppContextHolder {

    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
