package com.selbezo.pesdk.launcher;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Hooks the app gives the launcher: the game activity's lifecycle, loading of external scripts and
 * packages, statistics and in-game messages.
 */
public interface LauncherExtend {
    void beforeCreateActivity(Activity activity);

    void afterCreateActivity(Activity activity);

    void beforeFinishActivity(Activity activity);

    void afterDestroyActivity(Activity activity);

    void loadExternalModPkgs();

    void loadExternalScripts();

    void loadExternalDwPkgs();

    void onActivityResumeEvent(Activity activity);

    void onnActivityPauseEvent(Activity activity);

    void reportEvent(Context context, String eventId, String eventLabel);

    void reportCustomEvent(Context context, String eventId, Map<String, String> eventParams);

    int getScreenShotWatermarkResId();

    void showMsgInGame(Activity activity, String msg);
}
