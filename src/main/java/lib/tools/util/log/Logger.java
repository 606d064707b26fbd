/*
 * Forwards log lines to android.util.Log at info, debug, warn or error level, and drops them
 * unless one of the two public static switches is on; log and info both write at info level.
 */
package lib.tools.util.log;

import android.util.Log;

/**
 * The app's log facade. Messages are printed while {@link #enabled} (set by the application at start)
 * or {@link #debug} (switched on from the about screen) is true.
 */
public class Logger {
    public static boolean enabled;
    public static boolean debug;

    public static void log(String tag, String msg) {
        // String.valueOf prints a null message as the text null.
        if (enabled || debug) Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (enabled || debug) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled || debug) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        if (enabled || debug) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (enabled || debug) Log.e(tag, String.valueOf(msg));
    }
}
