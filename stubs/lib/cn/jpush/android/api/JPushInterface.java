// Stand-in for the unserved JPush SDK, as a local push-registration record: init/setDebugMode
// record the state, setAliasAndTags records the alias and tags and answers the callback on the main
// thread with code 0 and the alias, deleteAlias clears the alias.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static Context appContext;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        final Set<String> recordedTags;
        synchronized (JPushInterface.class) {
            alias = newAlias;
            tags = newTags == null ? Collections.emptySet() : new HashSet<>(newTags);
            recordedTags = tags;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, newAlias, recordedTags));
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        synchronized (JPushInterface.class) {
            alias = null;
        }
    }
}
