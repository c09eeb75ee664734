package com.selbezo.pesdk.launcher;

import android.graphics.Bitmap;

/**
 * Passes the running game's events to the one listener that the runtime registered.
 */
public class LauncherEventDispatcher {
    private static LauncherEventDispatcher instance;
    private LauncherEventListener listener;

    public static synchronized LauncherEventDispatcher getInstance() {
        if (instance == null) {
            instance = new LauncherEventDispatcher();
        }
        return instance;
    }

    public void setListener(LauncherEventListener listener) {
        this.listener = listener;
    }

    public LauncherEventListener getListener() {
        return listener;
    }

    public void screenShotSucceed(Bitmap bitmap, String path) {
        if (listener != null) {
            listener.onScreenShotSucceed(bitmap, path);
        }
    }
}
