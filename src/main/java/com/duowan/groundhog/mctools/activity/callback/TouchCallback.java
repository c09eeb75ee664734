package com.duowan.groundhog.mctools.activity.callback;

/**
 * Told when the user touches the content of a tab.
 */
public interface TouchCallback {
    void onTouch();
}
