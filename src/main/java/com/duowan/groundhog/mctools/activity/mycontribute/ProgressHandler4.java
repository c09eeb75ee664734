/*
 * Shows upload progress in the uploadingText of ContributeSkinFragment2 from messages carrying a
 * "path,percent" string.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;

class ProgressHandler4 extends Handler {
    final ContributeSkinFragment2 fragment;

    ProgressHandler4(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.context == null) return;
        int key = msg.what;
        String progressText = (String) msg.obj;
        // Every message must carry such a string, because it is split before the code is checked.
        // For code 4, "a.png,42" shows uploading_icon for a.png followed by "42%".
        String path = progressText.split(",")[0];
        String percentTransferred = progressText.split(",")[1];
        switch (key) {
            case 4:
                fragment.uploadingText.setText(fragment.getResources().getString(R.string.uploading_icon, path) + percentTransferred + "%");
                break;
        }
    }
}
