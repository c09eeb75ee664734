/*
 * Declares a single no-argument callback that signals some action has completed.
 */
package com.duowan.groundhog.mctools.activity.community;

public interface ActionCallback {
	public void onComplete();
}
