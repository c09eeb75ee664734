/*
 * Declares a single no-argument hook, checkStartInside, for implementers to supply.
 */
package com.duowan.groundhog.mctools.activity.community;

public interface ActionListener {
	public void checkStartInside();
}
