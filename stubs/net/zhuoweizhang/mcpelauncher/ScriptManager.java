// Stand-in for the script launcher's ScriptManager: only the list of enabled scripts, kept in the launcher preferences; no script runs without the game.
package net.zhuoweizhang.mcpelauncher;

import android.content.Context;

import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

import java.util.HashSet;
import java.util.Set;

public class ScriptManager {
    public static Context androidContext;

    public static Set<String> getEnabledScripts() {
        return LauncherUtil.getEnabledScripts();
    }

    public static void setEnabled(String name, boolean state) {
        Set<String> scripts = LauncherUtil.getEnabledScripts();
        if (state) {
            scripts.add(name);
        } else {
            scripts.remove(name);
        }
        LauncherUtil.saveEnabledScripts(scripts);
    }

    public static void clearAllEnableScripts() {
        LauncherUtil.saveEnabledScripts(new HashSet<String>());
    }
}
