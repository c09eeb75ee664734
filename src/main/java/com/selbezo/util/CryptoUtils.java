package com.selbezo.util;

public class CryptoUtils {

    public static String decrypt(String text, String key) {
        return ResponseDecryptor.decrypt(text, key);
    }
}
