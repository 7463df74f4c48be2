/*
 * Stand-in for the JPush Android client's TagAliasCallback. The served io.github.jpush:jiguang-sdk
 * 5.1.17 is a jar of the server-side push REST client (cn.jiguang.sdk.*) with no
 * cn.jpush.android.api classes, so the Android client API is stood in for here.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** code 0 means the alias and tags were set. */
    void gotResult(int code, String alias, Set<String> tags);
}
