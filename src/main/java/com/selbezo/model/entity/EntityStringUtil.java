package com.selbezo.model.entity;

public class EntityStringUtil {
    /**
     * Null and "" are empty; whitespace is not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
