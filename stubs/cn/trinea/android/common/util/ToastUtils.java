/*
 * Stand-in for the Trinea android-common ToastUtils (not served by any registry):
 * shows a short android.widget.Toast with the given text.
 */
package cn.trinea.android.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
