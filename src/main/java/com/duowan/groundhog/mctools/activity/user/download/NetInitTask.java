/*
 * Runnable that the fragment starts on a new thread to fill NetToolUtil's network info from the
 * fragment's activity.
 */
package com.duowan.groundhog.mctools.activity.user.download;

import com.selbezo.util.NetToolUtil;

class NetInitTask implements Runnable {

    final UserDownloadFragment fragment;

    NetInitTask(UserDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NetToolUtil.initNetInfo(fragment.activity);
    }

}
