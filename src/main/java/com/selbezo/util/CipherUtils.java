package com.selbezo.util;

public class CipherUtils {

    public static String decrypt(String text, String key) {
        return ResponseDecryptor.decrypt(text, key);
    }
}
