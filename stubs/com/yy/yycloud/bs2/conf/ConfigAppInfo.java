// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): who the uploading app is.
package com.yy.yycloud.bs2.conf;

public class ConfigAppInfo {
    private static String appId;
    private static String appVersion;
    private static String deviceId;
    private static int networkType;

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setNetworkType(int type) {
        networkType = type;
    }

    public static int getNetworkType() {
        return networkType;
    }
}
