// Stand-in for the game launcher's native script bridge: the game is not running, so world time and flying are only kept here and screenshots are not taken.
package com.selbezo.pesdkb.mcpelauncher;

public class ScriptManager {
    private static long time = 0;
    private static boolean canFly = false;

    public static class TextureRequests {
        public String[] names;
        public int[] coords;
    }

    public static void nativeSetTime(long t) {
        time = t;
    }

    public static long nativeGetTime() {
        return time;
    }

    public static void nativePlayerSetCanFly(boolean fly) {
        canFly = fly;
    }

    public static boolean nativePlayerCanFly() {
        return canFly;
    }

    public static void takeScreenshot(String path) {
    }

    public static void takeScreenshotWithWM(String path, String text) {
    }
}
