package com.duowan.groundhog.mctools.activity.listener;

/**
 * Told when the title arrow of BaseActionBarActivity flips.
 */
public interface ArrowVisibilityListener {
    void onArrowDown();

    void onArrowUp();
}
