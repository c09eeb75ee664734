package com.duowan.groundhog.mctools.activity.callback;

/**
 * Told when the user touches (scrolls) a list of a tab.
 */
public interface ListTouchCallback {
    void onListTouch();
}
