/*
 * Receives a result message for the edit screen, hiding its loading indicator before anything
 * else.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class ChangeResultHandler extends Handler {
    final ModifyChangeAnimalActivity activity;

    ChangeResultHandler(ModifyChangeAnimalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideLoading4();

        // A what of 1 means success: the edited item and its choice value go back to the caller
        // with RESULT_OK and the screen closes; any other value shows a save failure toast and
        // keeps the screen open.
        if (msg.what == 1) {
            Intent intent = new Intent();
            intent.putExtra("item", activity.item);
            intent.putExtra("choice", activity.choice);

            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.world_saveing_fail);
        }
    }
}
