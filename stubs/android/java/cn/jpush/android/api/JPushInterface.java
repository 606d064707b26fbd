package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Stand-in for the JPush client {@code JPushInterface}: there is no push service here, so setting the
 * alias and tags only records them and reports success (code 0) to the callback on the main thread.
 */
public class JPushInterface {

    /** The notification extra that holds the message's custom JSON. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile String lastAlias;
    private static final java.util.List<String> aliases = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        lastAlias = alias;
        aliases.add(alias);
        // Nothing is checked here: any alias or tags, null included, get code 0, where JPush can
        // answer an error code.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /** Test hook: every alias set so far, oldest first. */
    public static java.util.List<String> aliasesSet() {
        return aliases;
    }

    /** Test hook: the alias last set ("" after a logout), or null if none was set. */
    public static String getLastAlias() {
        return lastAlias;
    }
}
