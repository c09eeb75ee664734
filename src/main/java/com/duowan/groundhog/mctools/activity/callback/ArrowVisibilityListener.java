package com.duowan.groundhog.mctools.activity.callback;

/**
 * Told when a title arrow flips.
 */
public interface ArrowVisibilityListener {
    void onArrowDown();

    void onArrowUp();
}
