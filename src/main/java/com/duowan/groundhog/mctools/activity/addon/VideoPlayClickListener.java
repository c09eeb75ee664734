package com.duowan.groundhog.mctools.activity.addon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.selbezo.model.entity.JsToJavaResponse;
import com.selbezo.util.NetToolUtil;

/**
 * Plays one of the first video item's addresses at that item's definition; off Wi-Fi it asks
 * first.
 */
class VideoPlayClickListener implements View.OnClickListener {
    final AddonDetailFragment fragment;

    VideoPlayClickListener(AddonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.resourceDetail.resourcesVideos.items == null || fragment.resourceDetail.resourcesVideos.items.size() == 0) {
            return;
        }
        JsToJavaResponse.ClearItem item = fragment.resourceDetail.resourcesVideos.items.get(0);
        if (item.getUrls() == null || item.getUrls().size() == 0) {
            return;
        }
        final String url = item.getUrls().get((int) (Math.random() * item.getUrls().size()));
        final String definition = item.getDefinition();
        if (NetToolUtil.isWifiConnected(fragment.activity)) {
            fragment.playVideo(url, definition);
        } else {
            new AlertDialog.Builder(fragment.activity)
                    .setTitle("提示")
                    .setMessage("你当前不是WiFi网络,是否要继续播放?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.playVideo(url, definition);
                        }
                    }).show();
        }
    }
}
