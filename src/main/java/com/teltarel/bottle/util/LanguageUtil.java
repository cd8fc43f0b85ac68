package com.teltarel.bottle.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Description: 语言工具. Maps the stored language index (SpUtil) to its Locale.
 */
public class LanguageUtil {

    /**
     * 0 the system's locale, 1 Chinese, 2 Russian, 3 English, 4 Japanese.
     */
    public static Locale getLanguageLocale(Context context) {
        switch (SpUtil.getLanguage(context)) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return new Locale("ru");
            case 3:
                return Locale.ENGLISH;
            case 4:
                return Locale.JAPANESE;
            default:
                return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
    }

    /**
     * The language code of that locale: "zh", "ru", "en", "ja", ...
     */
    public static String getLanguageCode(Context context) {
        return getLanguageLocale(context).getLanguage();
    }
}
