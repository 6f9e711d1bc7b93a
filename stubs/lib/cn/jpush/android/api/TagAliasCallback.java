// Stand-in for the unserved JPush SDK: answer to an alias/tags registration (code 0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
