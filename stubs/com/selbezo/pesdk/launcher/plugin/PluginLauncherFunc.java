// Stand-in for the launcher plugin's functions (the game-side part of the host, which the app loads from the plugin lp.dat): it starts the game's activity with the float window; the rest is the app's default.
package com.selbezo.pesdk.launcher.plugin;

import android.app.Activity;
import android.content.Intent;

import com.duowan.groundhog.mctools.mcfloat.McLauncherActivity;
import com.selbezo.pesdk.launcher.impl.LauncherFuncDefault;

public class PluginLauncherFunc extends LauncherFuncDefault {
    @Override
    public void startMcWithFloatWindow(Activity context) {
        context.startActivity(new Intent(context, McLauncherActivity.class));
    }
}
