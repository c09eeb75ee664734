package com.selbezo.core.log;

/**
 * Step logs kept in a StringBuffer and written under mctools/log by PushManager (dev2 channel
 * only).
 */
public class AppEventRegistry {
    private static AppEventRegistry instance = new AppEventRegistry();

    public static AppEventRegistry getInstance() {
        return instance;
    }

    public void startLog(StringBuffer sb) {
        PushManager.getInstance().resetBuffer(sb);
    }

    public void beginLog(StringBuffer sb) {
        PushManager.getInstance().resetBuffer(sb);
    }

    public void appendLog(StringBuffer sb, String description) {
        PushManager.getInstance().appendTime(sb, description);
    }

    public void writeLog(String content, String fileName) {
        PushManager.getInstance().writeLog(content, fileName);
    }

    public void saveLog(String content, String fileName) {
        PushManager.getInstance().writeLog(content, fileName);
    }
}
