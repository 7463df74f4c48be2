/*
 * Stand-in for the JPush Android client's JPushInterface (a push service with its own servers).
 * The served io.github.jpush:jiguang-sdk 5.1.17 is a jar of the server-side push REST client
 * (cn.jiguang.sdk.*) with no cn.jpush.android.api classes, so the Android client API is stood in
 * for here: nothing is pushed; setAliasAndTags answers at once through the callback with code 0
 * and the alias and tags it was given.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    /**
     * Calls back at once with code 0; JPush's client calls back asynchronously.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(0, alias, tags);
    }
}
