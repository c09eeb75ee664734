package com.selbezo.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of server responses and tokens: AES (ECB, PKCS5 padding) keyed with the MD5 of the
 * key string, carried as base64 text. Text that is not such a ciphertext for the key, and any
 * text under an empty key, passes through unchanged, so plain JSON is read as it is.
 */
public class ResponseDecryptor {

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher;
    }

    public static String decrypt(String text, String key) {
        if (text == null || key == null || key.length() == 0) {
            return text;
        }
        try {
            byte[] data = Base64.decode(text.trim(), Base64.DEFAULT);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static String encrypt(String text, String key) {
        if (text == null || key == null || key.length() == 0) {
            return text;
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return text;
        }
    }

    public static String encode(String text, String key) {
        return encrypt(text, key);
    }

    /**
     * Lower-case hex MD5 of text followed by key; a null text counts as "".
     */
    public static String sign(String text, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    ((text == null ? "" : text) + (key == null ? "" : key)).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String buildSign(String text, String key) {
        return sign(text, key);
    }
}
