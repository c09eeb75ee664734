package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdk.launcher.proxy.ScriptManagerProxy;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

/**
 * The float window's calls into the script launcher: world time, flying and turning scripts on or
 * off. Failures to change a script are only logged.
 */
public class ScriptManagerEx {
    public static void dtSetGameTime(int time) {
        ScriptManager.nativeSetTime(time);
    }

    public static int dtGetGameTime() {
        return (int) ScriptManager.nativeGetTime();
    }

    public static void dtSetCanFly(boolean canFly) {
        ScriptManager.nativePlayerSetCanFly(canFly);
    }

    public static void enableScript(String scriptName) {
        setScriptEnabled(scriptName, true);
    }

    public static void disableScript(String scriptName) {
        setScriptEnabled(scriptName, false);
    }

    private static void setScriptEnabled(String scriptName, boolean enable) {
        try {
            ScriptManagerProxy.setEnabled(scriptName, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
