package com.duowan.groundhog.mctools.activity.listener;

/**
 * Told when the user touches (scrolls) a list of a tab.
 */
public interface ListTouchCallback {
    void onListTouch();
}
