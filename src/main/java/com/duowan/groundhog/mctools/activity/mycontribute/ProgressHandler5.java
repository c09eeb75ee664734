/*
 * Main-thread handler that turns upload progress messages into the fragment's uploadingText. It
 * does nothing while the fragment's context is null.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Handler;
import android.os.Message;
import com.duowan.groundhog.mctools.R;

class ProgressHandler5 extends Handler {
    final TextureContributeFragment fragment;

    ProgressHandler5(TextureContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        if (this.fragment.context != null) {
            int type = msg.what;
            // The split runs before the type is checked, so every message's obj must be a String.
            String[] params = ((String) msg.obj).split(",");
            switch (type) {
                case 4:
                    // Only type 4 is handled. For example, obj "2,45" formats the resource string
                    // with "2" and appends "45%".
                    this.fragment.uploadingText.setText(this.fragment.getResources().getString(R.string.progress_handler2_text, new Object[]{params[0]}) + params[1] + "%");
                    return;
                default:
                    return;
            }
        }
    }
}
