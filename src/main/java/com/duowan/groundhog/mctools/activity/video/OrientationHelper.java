/*
 * Maps a rotation angle in degrees to an orientation code, and keeps the managed activity behind a
 * weak reference set by the constructor. getOrientation tests bands in order: landscape (251–274),
 * reverse landscape (81–99), then portrait (1–19 or above 340); any other angle gives the unknown
 * code.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import java.lang.ref.WeakReference;

public abstract class OrientationHelper {
    public static int ORIENTATION_PORTRAIT = 1;
    public static int ORIENTATION_LANDSCAPE = 0; // Landscape
    public static int ORIENTATION_REVERSE_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;    // Reverse landscape
    public static int ORIENTATION_UNKNOWN = -100;

    protected WeakReference<Activity> activityRef = null;

    protected OrientationHelper(Activity activity) {
        setActivity(activity);
    }

    /**
     * Example: 265 gives landscape (0), 90 gives the reverse landscape constant, 350 gives
     * portrait (1), while 0, 180 or 300 give -100.
     */
    protected int getOrientation(int degrees) {
        if (isLandscape(degrees))
            return ORIENTATION_LANDSCAPE;
        else if(isReverseLandscape(degrees))
            return ORIENTATION_REVERSE_LANDSCAPE;
        else if(isPortrait(degrees))
            return ORIENTATION_PORTRAIT;
        else
            return ORIENTATION_UNKNOWN;
    }

    /** 设置对应管理的Activity */
    protected void setActivity(Activity activity) {
        // Weak, so the helper never keeps the activity alive; code reading activityRef must handle
        // get() returning null.
        activityRef = new WeakReference<Activity>(activity);
    }

    protected boolean isLandscape(int degrees){
        return 250 < degrees && degrees < 275;
    }

    protected boolean isReverseLandscape(int degrees) {
        return 80 < degrees && degrees < 100;
    }

    protected boolean isReversePortrait(int degrees) {
        return 100 <= degrees && degrees <= 260;
    }

    protected boolean isPortrait(int degrees){
        return (degrees > 0 && degrees < 20) || degrees > 340;
    }
}
