/*
 * Thread whose only work is writing one log entry through FileUtil.writeLog; it reads and changes
 * no activity state.
 */
package com.duowan.groundhog.mctools.activity;

import com.selbezo.util.FileUtil;

class LevelLoadThread extends Thread {
    final MainActivity activity;

    LevelLoadThread(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        FileUtil.writeLog(2,"come into choiceMap  to onLevelDataLoad");
    }
}
