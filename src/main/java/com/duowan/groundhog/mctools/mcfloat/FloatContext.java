/*
 * Keeps a static application Context so screen density can be read without passing a Context
 * around.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;

public class FloatContext {
	private static Context mAppContext = null;

	/**
	 * Call initContext first; until then mAppContext is null and this throws NullPointerException.
	 */
	public static float getDensity() {
		return mAppContext.getResources().getDisplayMetrics().density;
	}

	public static float getDensityWithContext(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
	
	public static void initContext(Context context) {
		mAppContext = context;
	}
	
}
