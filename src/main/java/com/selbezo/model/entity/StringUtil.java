/*
 * Reports a string as blank when it is null or only whitespace, e.g. "  " gives true.
 */
package com.selbezo.model.entity;

/**
 * 字符串工具类
 */
public class StringUtil {
    public static boolean isBlank(String str){
        return str == null || str.trim().length() == 0;
    }
}
