/*
 * Hides the loading indicator opened by showLoading3 whenever a message arrives, without looking
 * at msg.what.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {
    final ModifyAnimalActivity activity;

    RefreshHandler2(ModifyAnimalActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideLoading3();
    }
}
