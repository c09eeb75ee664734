/*
 * Handler tied to MineFragment that calls showGuideOverlay for every message it receives, whatever
 * the message's what value.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final MineFragment owner;

    RefreshHandler(MineFragment mineFragment) {
        this.owner = mineFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.owner.showGuideOverlay();
    }
}
