/*
 * Holds one Logger2, an AndroidLogger created when the class loads, and returns that same instance
 * to every caller.
 */
package com.selbezo.app.widget.ZoomSupportViewPager.photoview.log;

/**
 * 日志输出
 */
public final class LoggerProvider {

    private static Logger2 logger = new AndroidLogger();
    
    public static Logger2 getInstance(){
        return logger;
    }
}
