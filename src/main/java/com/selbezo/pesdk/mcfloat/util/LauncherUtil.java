package com.selbezo.pesdk.mcfloat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The launcher's two preference stores: 0 is the app's default preferences (switches), 1 the
 * launcher's own (script list, skin and texture paths). init must run first with any context of
 * the app.
 */
public class LauncherUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static SharedPreferences getPrefs(int type) {
        if (type == 0) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }
        return context.getSharedPreferences("mcpelauncherprefs", Context.MODE_PRIVATE);
    }

    /** The enabled script names, saved joined by ";". */
    public static Set<String> getEnabledScripts() {
        String enabledScripts = getPrefs(1).getString("enabledScripts", "");
        return enabledScripts.equals("") ? new HashSet<String>()
                : new HashSet<String>(Arrays.asList(enabledScripts.split(";")));
    }

    public static void saveEnabledScripts(Set<String> scriptNames) {
        StringBuilder sb = new StringBuilder();
        for (String name : scriptNames) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(name);
        }
        getPrefs(1).edit().putString("enabledScripts", sb.toString()).putInt("scriptManagerVersion", 1).apply();
    }
}
