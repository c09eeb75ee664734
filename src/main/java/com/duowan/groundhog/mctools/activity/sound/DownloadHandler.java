/*
 * Applies download state messages to the detail fragment. An arg1 of 1 marks the sound as
 * downloaded and shows a success toast, and -1 shows a failure toast. Every message, whatever its
 * value, ends by redrawing the button through updateDownloadButton.
 */
package com.duowan.groundhog.mctools.activity.sound;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class DownloadHandler extends Handler {

    final DetailInfoFragment fragment;

    DownloadHandler(DetailInfoFragment detailextragment) {
       fragment=detailextragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int currentDownloadState = msg.arg1;
        // msg.obj must be non-null, since toString is called on it.
        String resKey = msg.obj.toString();
        switch(currentDownloadState)
        {
            case 1:
                fragment.isDownload=true;
                ToastUtil.showShortDirect(fragment.activity,fragment.getResources().getString(R.string.download_success));
                break;

            case -1:
                ToastUtil.showShortDirect(fragment.activity,fragment.getResources().getString(R.string.download_failed));
                break;
        }
        fragment.updateDownloadButton();

    }
}
