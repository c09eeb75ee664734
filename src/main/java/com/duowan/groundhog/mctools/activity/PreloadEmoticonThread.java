/*
 * Runs EmoticonManager.initPacks on its own thread once started, so loading the emoticon packs
 * stays off the caller's thread.
 */
package com.duowan.groundhog.mctools.activity;

import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;

class PreloadEmoticonThread extends Thread {

    final MainActivity activity;

    PreloadEmoticonThread(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        EmoticonManager.initPacks();
    }


}
