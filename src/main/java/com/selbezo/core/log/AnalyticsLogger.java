package com.selbezo.core.log;

/**
 * Debug log lines buffered per file name; the same buffer as Analytics, which writes them out on
 * flush() on the dev2 channel only.
 */
public class AnalyticsLogger {
    private static AnalyticsLogger instance = new AnalyticsLogger();

    public static AnalyticsLogger getInstance() {
        return instance;
    }

    public void log(String fileName, String content) {
        Analytics.getInstance().writeLog(fileName, content);
    }

    public void flush() {
        Analytics.getInstance().flush();
    }
}
