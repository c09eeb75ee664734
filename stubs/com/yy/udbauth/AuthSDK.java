// Stand-in for the YY udb auth SDK (no registry serves it): nobody signs in through this layer (its native
// library is not here), so it holds no credit, token, cookie or service map; contexts and password hashes are
// made as the SDK makes them.
package com.yy.udbauth;

import java.security.MessageDigest;
import java.util.UUID;

public class AuthSDK {
    public enum Mode {
        NORMAL, LONG
    }

    private static Mode timeoutMode = Mode.NORMAL;

    public static String generateContext() {
        return UUID.randomUUID().toString();
    }

    public static String getPasswdSha1(String passwd) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(passwd.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getQRLoginURL(String appid, String appkey, String params, boolean ipv6) {
        return null;
    }

    public static String getDeviceData() {
        return null;
    }

    public static String decodeQRLoginData(String data) {
        return null;
    }

    public static String getCredit(String senderData) {
        return null;
    }

    public static void clearCredit(String senderData) {
    }

    public static String getTokenByPassport(String passport, String passportSha1) {
        return null;
    }

    public static byte[] getTokenByPassportB(String passport, String passportSha1) {
        return null;
    }

    public static String getToken(String credit) {
        return null;
    }

    public static byte[] getTokenB(String credit) {
        return null;
    }

    public static String getToken2(String credit, String vid) {
        return null;
    }

    public static byte[] getTokenB2(String credit, String vid) {
        return null;
    }

    public static String getWebToken() {
        return null;
    }

    public static String getOTP(String token) {
        return null;
    }

    public static String getOTP(String token, String srvname) {
        return null;
    }

    public static byte[] getYYCookies() {
        return null;
    }

    public static void insertVerifyAppid(String appid) {
    }

    public static AuthEvent.AuthBaseEvent toAuthEvent(byte[] data) {
        return null;
    }

    public static String getSrvNameByUri(String uri) {
        return null;
    }

    public static void setTimeoutMode(Mode mode) {
        timeoutMode = mode;
    }
}
