/*
 * Shows short Android toasts with the given context, or with the application context saved by init
 * when that context is null.
 */
package lib.tools.util;

import android.content.Context;
import android.widget.Toast;

/** Short messages on the screen. */
public class ToastUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context(context), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg, int durationMs) {
        // Any duration above 2000 ms gives the long toast and anything else the short one; for
        // example 3000 gives LENGTH_LONG and 2000 gives LENGTH_SHORT.
        Toast.makeText(context(context), msg, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static Context context(Context context) {
        return context != null ? context : appContext;
    }
}
