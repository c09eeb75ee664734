/*
 * Handler given to every download call by GameVersionPanel. Each message stores its what value in
 * the panel's messageCode, then redraws the version list if the adapter exists. The no-argument
 * Handler binds to the Looper of the thread that builds the panel, so messages run there.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
    final GameVersionPanel owner;

    AdapterRefreshHandler(final GameVersionPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void handleMessage(final Message msg) {
        try {
            owner.messageCode = msg.what;
            if (owner.adapter != null) {
                owner.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
