/*
 * Handles skin download result messages, keyed on msg.arg1. -1 toasts a failure. 1 marks the skin
 * downloaded, applies it as a preset when the payload parses, and toasts success. Every message,
 * whatever its arg1, ends by refreshing the download button.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class SkinDetailMessageHandler extends Handler {

    final SkinDetailActivity activity;

    SkinDetailMessageHandler(SkinDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case -1:
                ToastUtil.showShortDirect(activity.activityContext, activity.getResources().getString(R.string.download_fail));
                break;
            case 1:
                activity.isDownload = true;
                String info = "";
                if (msg.obj != null) {
                    info = msg.obj.toString();
                }
                // The payload is read as three ';'-separated fields: the id, a middle field not
                // read here, and the texture path. For example, "12;x;/sdcard/a.png" gives id 12
                // and path "/sdcard/a.png". A null obj becomes "", which splits into one field and
                // skips the preset.
                String[] infos = info.split(";");
                Long id = null;
                String texturePath = null;
                if (infos != null && infos.length == 3) {
                    id = StringUtil.parseLongOrDefault(infos[0], null);
                    texturePath = infos[2];
                }
                // A non-numeric id parses to null, so the preset is skipped, but success is still
                // shown.
                if (id != null && texturePath != null) {
                    activity.fileManager.applyPresetSkin(id, texturePath);
                }
                ToastUtil.showShortDirect(activity.activityContext, activity.getResources().getString(R.string.download_sucess));
                break;
            default:
                break;
        }
        activity.updateDownloadButton();
    }

}
