package com.selbezo.pesdk.launcher.exception;

/**
 * The installed game or launcher plugin does not offer the asked-for function.
 */
public class LauncherNotSupportException extends Exception {
    public LauncherNotSupportException(String message) {
        super(message);
    }
}
