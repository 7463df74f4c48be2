/*
 * Generates a four-character captcha, draws each character with a random colour and offset on a
 * light grey bitmap, adds noise lines, and keeps the text so that a later verify call can check
 * what the user typed. One shared instance holds the current code. createBitmap must run before
 * verify or getCode mean anything, and each new picture replaces the code that the previous one
 * showed.
 */
package com.dravovan.norratix.patient.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：生成随机字符并画成图片，再核对用户输入
 */
public class Code {

    /**
     * There are 62 symbols, and upper and lower case are both drawn, but verify ignores case, so
     * the two cases of a letter count as the same answer.
     */
    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 120;
    private static final int HEIGHT = 48;
    private static final int FONT_SIZE = 30;
    private static final int LINE_COUNT = 3;

    private static Code instance;

    private final Random random = new Random();
    private String code;

    public static Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    /**
     * Makes a new code and returns its picture; the code shown last is the one verify checks.
     */
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // With a 120 px width and four characters, step is 120 / 5 = 24, so character i starts at
        // 12 + 24·i plus up to 11 px of jitter: the first lands in 12..23 and the last in 84..95,
        // which leaves room at the right edge.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            float x = step / 2 + i * step + random.nextInt(step / 2);
            // The baseline falls in 30..47, so a 30 px glyph never starts above the top and never
            // sits below the 48 px height.
            float y = FONT_SIZE + random.nextInt(HEIGHT - FONT_SIZE);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    /**
     * True when input is the last shown code, letters in either case. Before any picture was made
     * nothing matches.
     */
    public boolean verify(String input) {
        return code != null && code.equalsIgnoreCase(input);
    }

    private int randomColor() {
        // Keeping each channel below 160 keeps text and lines clearly darker than the light
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
