package com.selbezo.util;

public class StringUtils {

    /**
     * Null and "" are empty; "  " is not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * UTF-8 form encoding, so a space becomes '+'.
     */
    public static String encodeUrl(String text) {
        return StringUtil.urlEncode(text);
    }
}
