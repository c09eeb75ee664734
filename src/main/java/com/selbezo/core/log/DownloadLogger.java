package com.selbezo.core.log;

/**
 * Download step logs kept in a StringBuffer and written under mctools/log by PushManager (dev2
 * channel only).
 */
public class DownloadLogger {
    private static DownloadLogger instance = new DownloadLogger();

    public static DownloadLogger getInstance() {
        return instance;
    }

    public void begin(StringBuffer sb) {
        PushManager.getInstance().resetBuffer(sb);
    }

    public void append(StringBuffer sb, String description) {
        PushManager.getInstance().appendTime(sb, description);
    }

    public void save(String content, String fileName) {
        PushManager.getInstance().writeLog(content, fileName);
    }

    public void log(String content, String fileName) {
        PushManager.getInstance().writeLog(content, fileName);
    }
}
