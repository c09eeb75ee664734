/*
 * Updates the theme fragment's upload progress text from messages handled on this handler's
 * thread.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;

class ProgressHandler extends Handler {
    final ContributeThemeFragment owner;

    ProgressHandler(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment's context is null are dropped.
        if (owner.context != null) {
            int flag = msg.what;
            
            String data = (String) msg.obj;
            // Every message must carry a String in obj, because it is split before what is
            // checked. For what 4 the string needs two comma-separated parts: "2,45" puts "2" into
            // the progress string and appends "45%".
            String[] info = data.split(",");
            switch (flag) {
                case 4:
                    owner.uploadProgressText.setText(owner.getResources().getString(R.string.community_contribute_upload_progress_text, info[0]) + info[1] + "%");
                    break;
            }
        }
    }
}
