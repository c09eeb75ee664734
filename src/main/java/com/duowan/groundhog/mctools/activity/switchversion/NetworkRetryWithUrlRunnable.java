/*
 * Background task that runs NetToolUtil.checkNetwork for a URL fixed at construction; the panel
 * uses it after setting its own downloadUrl to null.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import com.selbezo.util.NetToolUtil;

class NetworkRetryWithUrlRunnable implements Runnable {
    final GameVersionPanel owner;
    final String url;

    NetworkRetryWithUrlRunnable(final GameVersionPanel panel, final String oldUrl) {
        super();
        owner = panel;
        url = oldUrl;
    }

    @Override
    public void run() {
        NetToolUtil.checkNetwork(owner.activity, url);
    }
}
