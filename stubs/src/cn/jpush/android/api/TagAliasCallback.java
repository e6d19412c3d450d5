/* Stand-in for JPush's TagAliasCallback (push SDK): the answer to an alias/tags setting. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
