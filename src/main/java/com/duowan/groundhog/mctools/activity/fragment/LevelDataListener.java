/*
 * Callback for AppUtil.loadLevelData. It tells MainActivity the level data has loaded, then fills
 * the fragment's world controls through refreshSettings; any exception is printed and dropped.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.selbezo.pesdk.archive.LevelDataLoadListener;

class LevelDataListener implements LevelDataLoadListener {
    final GameToolsFragment fragment;

    LevelDataListener(GameToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLevelDataLoad() {
        try {
            fragment.activity.onLevelDataLoad();
            fragment.refreshSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
