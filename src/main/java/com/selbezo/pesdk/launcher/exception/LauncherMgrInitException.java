package com.selbezo.pesdk.launcher.exception;

/**
 * The launcher manager could not load the game plugin.
 */
public class LauncherMgrInitException extends Exception {
    public LauncherMgrInitException(String message) {
        super(message);
    }

    public LauncherMgrInitException(String message, Throwable cause) {
        super(message, cause);
    }
}
