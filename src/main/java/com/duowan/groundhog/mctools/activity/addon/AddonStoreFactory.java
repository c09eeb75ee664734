/*
 * Returns a new AddonServiceImpl for the given context on each call.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.content.Context;

public class AddonStoreFactory
{
	public static AddonStore create(Context context){
		return new AddonServiceImpl(context);
	}
}
