/*
 * Maps a rotation angle to an orientation constant for an activity held only weakly; subclasses
 * set the activity through the constructor or setActivity, then call toOrientation, which tries
 * each open band in turn and otherwise yields ORIENTATION_UNKNOWN.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import java.lang.ref.WeakReference;

public abstract class OrientationMapper {
	public static int ORIENTATION_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	public static int ORIENTATION_REVERSE_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	public static int ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
	public static int ORIENTATION_SENSOR = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
	/**
	 * Returned for angles outside every band.
	 */
	public static int ORIENTATION_UNKNOWN = -100;

	/**
	 * Weak so the mapper never keeps the activity alive; get() can return null afterwards.
	 */
	protected WeakReference<Activity> activityRef = null;

	protected OrientationMapper(Activity activity) {
		setActivity(activity);
	}

	protected void setActivity(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	/**
	 * The bands are disjoint, so test order doesn't change the result; gaps give UNKNOWN, e.g. 45
	 * returns ORIENTATION_UNKNOWN while 90 returns ORIENTATION_LANDSCAPE.
	 */
	protected int toOrientation(int rotation) {
		if (isReverseLandscape(rotation)) {
			return ORIENTATION_REVERSE_LANDSCAPE;
		} else if (isLandscape(rotation)) {
			return ORIENTATION_LANDSCAPE;
		} else if (isPortrait(rotation)) {
			return ORIENTATION_PORTRAIT;
		} else {
			return ORIENTATION_UNKNOWN;
		}
	}


	protected boolean isReverseLandscape(int rotation) {
		return 250 < rotation && rotation < 275;
	}

	protected boolean isLandscape(int rotation) {
		return 80 < rotation && rotation < 100;
	}

	protected boolean isUpsideDown(int rotation) {
		return 100 <= rotation && rotation <= 260;
	}

	protected boolean isPortrait(int rotation) {
		// Wraps around zero: 350 and 10 match, but 0 and 340 do not.
		return (0 < rotation && rotation < 20) || (340 < rotation);
	}
}
