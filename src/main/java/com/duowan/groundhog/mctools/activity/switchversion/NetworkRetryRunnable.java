/*
 * Background task that runs NetToolUtil.checkNetwork for the panel's downloadUrl as it stands when
 * the thread runs, not when the task was built.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import com.selbezo.util.NetToolUtil;

class NetworkRetryRunnable implements Runnable {
    final GameVersionPanel owner;

    NetworkRetryRunnable(final GameVersionPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void run() {
        NetToolUtil.checkNetwork(owner.activity, owner.downloadUrl);
    }
}
