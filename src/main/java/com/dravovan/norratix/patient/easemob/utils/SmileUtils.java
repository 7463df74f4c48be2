/*
 * Turns emoticon codes in chat text into images. A static map, kept in insertion order, links each
 * code to a drawable. getSmiledText marks every occurrence of a code with an ImageSpan and leaves
 * the characters of the text unchanged.
 */
package com.dravovan.norratix.patient.easemob.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.dravovan.norratix.patient.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具：聊天文字里的表情代码（如 "[):]"）换成表情图片
 */
public class SmileUtils {
    public static final String ee_1 = "[):]";
    public static final String ee_2 = "[:D]";
    public static final String ee_3 = "[;)]";
    public static final String ee_4 = "[:-o]";
    public static final String ee_5 = "[:p]";
    public static final String ee_6 = "[(H)]";
    public static final String ee_7 = "[:@]";
    public static final String ee_8 = "[:s]";

    /**
     * 表情代码与图片，按表情面板的顺序
     */
    public static final Map<String, Integer> emoticons = new LinkedHashMap<String, Integer>();

    static {
        emoticons.put(ee_1, R.drawable.ee_1);
        emoticons.put(ee_2, R.drawable.ee_2);
        emoticons.put(ee_3, R.drawable.ee_3);
        emoticons.put(ee_4, R.drawable.ee_4);
        emoticons.put(ee_5, R.drawable.ee_5);
        emoticons.put(ee_6, R.drawable.ee_6);
        emoticons.put(ee_7, R.drawable.ee_7);
        emoticons.put(ee_8, R.drawable.ee_8);
    }

    /**
     * 把文字中的表情代码换成图片，其余文字不变
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Copies text into a new Spannable so spans can be attached without changing the caller's
        // text.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
            // Pattern.quote makes brackets and other regex characters match literally, so "[:D]"
            // finds exactly that code rather than a character class.
            Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(spannable);
            while (matcher.find()) {
                // Each match gets its own span over the code's characters; for example, in
                // "hi[:D]" the span covers indices 2 to 6.
                spannable.setSpan(new ImageSpan(context, entry.getValue()), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
