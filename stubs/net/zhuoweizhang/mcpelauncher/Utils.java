// Stand-in for the script launcher's Utils: its preference stores are the launcher's own (0 default, 1 "mcpelauncherprefs").
package net.zhuoweizhang.mcpelauncher;

import android.content.SharedPreferences;

import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

public class Utils {
    public static SharedPreferences getPrefs(int type) {
        return LauncherUtil.getPrefs(type);
    }
}
