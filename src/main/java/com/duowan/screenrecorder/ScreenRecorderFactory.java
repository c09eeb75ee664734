/*
 * Picks a screen recorder implementation for the running device by matching Build brand, model and
 * SDK level against the lists in RecordWhiteBlackList. The lists hold only what refreshRules has
 * loaded, and while they are empty only the SDK check decides.
 */
package com.duowan.screenrecorder;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

public class ScreenRecorderFactory {
    public static ScreenRecorder createScreenRecorder(Activity activity) {
        Log.d("ScreenRecorderFactory", "createScreenerRecord:" + Build.BRAND + ", " + Build.MODEL + ", "
                + Build.VERSION.SDK_INT);

        ScreenRecorder ret = null;
        // A blacklist match returns null even if a whitelist also matches, and whiteListA wins
        // over whiteListB, so callers must handle null.
        if (RecordWhiteBlackList.matchesRule(Build.BRAND, Build.MODEL, Integer.toString(Build.VERSION.SDK_INT),
                RecordWhiteBlackList.blackList)) {
            Log.d("ScreenRecorderFactory", "Create null by BlackList");
        } else if (RecordWhiteBlackList.matchesRule(Build.BRAND, Build.MODEL, Integer.toString(Build.VERSION.SDK_INT),
                RecordWhiteBlackList.whiteListA)) {
            Log.d("ScreenRecorderFactory", "Create ScreenRecorderA by WhiteListA");
            ret = new NorratiaScreenRecorder(activity);
        } else if (RecordWhiteBlackList.matchesRule(Build.BRAND, Build.MODEL, Integer.toString(Build.VERSION.SDK_INT),
                RecordWhiteBlackList.whiteListB)) {
            Log.d("ScreenRecorderFactory", "Create ScreenRecorderB by WhiteListB");
            ret = new MediaCodecScreenRecorder(activity);
        } else if (Build.VERSION.SDK_INT < 21) {
            Log.d("ScreenRecorderFactory", "Create ScreenRecorderA");
            ret = new NorratiaScreenRecorder(activity);
        } else {
            Log.d("ScreenRecorderFactory", "Create ScreenRecorderB");
            ret = new MediaCodecScreenRecorder(activity);
        }

        return ret;
    }
}
