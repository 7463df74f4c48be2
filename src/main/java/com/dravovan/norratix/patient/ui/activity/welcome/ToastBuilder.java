/*
 * Builds a custom Toast view in code, an optional icon above white text on a rounded coloured
 * background, and shows it centred on screen. A Handler then cancels it after the requested
 * duration, so the caller's duration rather than the system preset decides how long it stays
 * visible.
 */
package com.dravovan.norratix.patient.ui.activity.welcome;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 居中的提示框：可带图标，显示指定时长后消失
 */
public class ToastBuilder {

    /**
     * Shows text in the middle of the screen for duration ms. iconId -1 shows the text alone.
     */
    public static void showToast(Activity activity, String text, int iconId, long duration) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Padding and corner radius are in dp and converted by screen density. At a density of
        // 2.0, the padding is 32 px and the corner radius 16 px.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(bg);

        if (iconId != -1) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconId);
            layout.addView(icon);
        }
        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);

        // The Toast itself is built with the application context, while its views are built with
        // the activity.
        final Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The preset only has to cover the requested time. Above 2000 ms it is LENGTH_LONG, so
        // 3000 gives LONG, while 2000 or 1500 gives SHORT. The delayed cancel below ends the
        // toast.
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        // 到时即关闭，不等系统时长
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
