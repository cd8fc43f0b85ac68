/*
 * Reads and writes the app's two settings in the private preferences file "bottle". Each setter
 * uses apply, so the new value can be read at once while the disk write happens in the background.
 */
package com.teltarel.bottle.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: 本地设置 (SharedPreferences): privacy consent and the language index of
 * LanguageActivity.
 */
public class SpUtil {

    private static final String NAME = "bottle";
    private static final String KEY_PRIVACY = "privacy";
    private static final String KEY_LANGUAGE = "language";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getPrivacy(Context context) {
        // This is false until the user agrees, so a fresh install counts as not agreed.
        return sp(context).getBoolean(KEY_PRIVACY, false);
    }

    public static void setPrivacy(Context context, boolean agree) {
        sp(context).edit().putBoolean(KEY_PRIVACY, agree).apply();
    }

    /**
     * 0 follows the system (the default), 1 Chinese, 2 Russian, 3 English, 4 Japanese.
     */
    public static int getLanguage(Context context) {
        return sp(context).getInt(KEY_LANGUAGE, 0);
    }

    public static void setLanguage(Context context, int index) {
        // Any int is stored; LanguageUtil falls back to the system locale for a value outside 1 to
        // 4.
        sp(context).edit().putInt(KEY_LANGUAGE, index).apply();
    }
}
