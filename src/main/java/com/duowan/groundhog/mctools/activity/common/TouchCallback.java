package com.duowan.groundhog.mctools.activity.common;

/**
 * Told when the user touches the content of a tab.
 */
public interface TouchCallback {
    void onTouch();
}
