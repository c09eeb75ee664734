/*
 * Declares a single callback, releaseTracker, for implementers to supply.
 */
package com.duowan.groundhog.mctools.activity.community;

public interface ScrollCallback {

	public void releaseTracker();
}
