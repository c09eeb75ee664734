/*
 * Background thread that turns off the auto-load level option through OptionsUtil; any exception
 * is printed and swallowed, so the starter sees no result.
 */
package com.duowan.groundhog.mctools.activity;

import com.selbezo.pesdk.archive.util.OptionsUtil;

class AutoLoadDisableThread extends Thread {
    final MainActivity activity;

    AutoLoadDisableThread(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        try {
            OptionsUtil.getInstance().setAutoLoadLevel(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
