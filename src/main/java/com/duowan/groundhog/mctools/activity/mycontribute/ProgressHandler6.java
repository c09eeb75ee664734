/*
 * Writes upload progress into the fragment's status text when the fragment has a context. Each
 * message's obj must be a String, because it is split on commas before the switch.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;

class ProgressHandler6 extends Handler {
    final ContributeFragment fragment;

    ProgressHandler6(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.fragment.context != null) {
            int code = msg.what;
            String[] value = ((String) msg.obj).split(",");
            switch (code) {
                // 上传进度，obj 为 "名称,百分比"
                case 4:
                    // For obj "map,42", value[0] = map fills the progress string, and "42%" is
                    // appended.
                    fragment.uploadStatusText.setText(fragment.getResources().getString(R.string.mcresource_upload_progress, value[0]) + value[1] + "%");
                    break;
                default:
                    // 可以不处理
                    break;
            }
        }
    }
}
