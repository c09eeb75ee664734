/*
 * Handler that turns upload progress messages into the upload status text. Messages with what 4
 * carry a "name,percent" string, which is split and shown; for example, "a.png,42" becomes the
 * uploading text for a.png followed by 42%.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;

class ProgressHandler3 extends Handler {
    final ContributeFragment2 fragment;

    ProgressHandler3(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops the update when the fragment has no context.
        if (fragment.context == null) {
            return;
        }
        int what = msg.what;
        String content = (String) msg.obj;
        String[] array = content.split(",");
        switch (what) {
            case 4:
                fragment.uploadStatusText.setText(fragment.getResources().getString(R.string.contribute_message_uploading, array[0]) + array[1] + "%");
                break;
        }
    }
}
