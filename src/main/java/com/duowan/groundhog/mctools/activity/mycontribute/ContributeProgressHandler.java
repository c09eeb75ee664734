/*
 * Main-thread Handler for ContributePublishFragment that turns upload progress messages into the
 * text of uploadStatusText; messages are ignored once the fragment's context is null.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;

class ContributeProgressHandler extends Handler {

    final ContributePublishFragment fragment;

    ContributeProgressHandler(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.context != null) {
            int what = msg.what;
            // obj is "<name>,<percent>"
            String[] parts = ((String) msg.obj).split(",");
            switch (what) {
                // Only what 4 updates the text. For obj "b.zip,75", "b.zip" fills the
                // file_upload_progress string and "75%" is appended.
                case 4:
                    fragment.uploadStatusText.setText(
                            fragment.getResources().getString(R.string.file_upload_progress, parts[0]) + parts[1] + "%");
                    break;
            }
        }
    }
}
