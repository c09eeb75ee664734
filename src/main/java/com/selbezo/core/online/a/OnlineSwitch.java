package com.selbezo.core.online.a;

/**
 * Online play's switch: McLauncherActivity turns it off when the float window is off; the first
 * commit holds no other user of it.
 */
public class OnlineSwitch {
    public static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
