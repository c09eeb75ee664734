package com.selbezo.util;

public class CryptoUtil {

    public static String encrypt(String text, String key) {
        return ResponseDecryptor.encrypt(text, key);
    }
}
