/*
 * Turns download progress messages into toasts and button updates on the map detail screen. arg1
 * carries the response code: 1 shows the unzip-success toast, any negative code shows the
 * download-failed toast, and 0, 10 and other positive codes show nothing.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class MapDetailHandler extends Handler {
    final MapDetailActivity activity;

    MapDetailHandler(MapDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int response = msg.arg1;
        msg.obj.toString();
        switch (response) {
            case 0:
                break;
            case 10:
                break;
            case 1:
                ToastUtil.showResDirect(activity.getApplicationContext(),
                        R.string.tool_unzip_success);
                break;
            default:
                if (response < 0) {
                    ToastUtil.showResDirect(activity.getApplicationContext(),
                            R.string.tool_download_faile);
                }
                break;

        }
        // Every code that reaches this point, including codes that showed no toast, goes to
        // updateDownloadButton once the details have loaded.
        if (activity.reviewDetails != null) {
            activity.updateDownloadButton(response);
        }
    }
}
