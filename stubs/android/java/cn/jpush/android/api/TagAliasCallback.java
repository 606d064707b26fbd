package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's {@code TagAliasCallback}: told how setting the push alias and tags ended
 * (code 0 = set).
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
