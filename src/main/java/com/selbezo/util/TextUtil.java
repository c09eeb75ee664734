package com.selbezo.util;

public class TextUtil {

    /**
     * Null and "" are empty; "  " is not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
