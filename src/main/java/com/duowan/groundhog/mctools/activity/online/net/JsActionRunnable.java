/*
 * Carries out, on the UI thread, one click action parsed from the web page's script call. The type
 * string picks the action: open an image viewer, play a video, start a download service, open
 * comments, follow a link, or share to QQ. Any other type, null included, shows a not-supported
 * toast. JsToJava pulls the plain values out of the response before posting; the response itself
 * is kept for the lists and nested vars that some actions need.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoPlayingActivity;
import com.duowan.groundhog.mctools.activity.web.WebBigImageActivity;
import com.duowan.groundhog.mctools.activity.web.service.Utils;
import com.duowan.groundhog.mctools.activity.web.service.VideoDownloadService;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.JsToJavaResponse;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.ToastUtil;

import java.io.Serializable;

class JsActionRunnable implements Runnable {
    final JsToJava owner;
    final String type;
    final JsToJavaResponse response;
    final String src;
    final String text;
    final String image;
    final long fileSize;
    final String objectId;

    JsActionRunnable(final JsToJava owner, final String type, final JsToJavaResponse response, final String src,
                     final String text, final String image, final long fileSize, final String objectId) {
        this.owner = owner;
        this.type = type;
        this.response = response;
        this.src = src;
        this.text = text;
        this.image = image;
        this.fileSize = fileSize;
        this.objectId = objectId;
    }

    @Override
    public void run() {
        if ("image".equals(type)) {
            final Intent intent = new Intent(owner.fragment.activity, WebBigImageActivity.class);
            // Position and count go as plain extras, while the image list travels in a Bundle as a
            // Serializable.
            intent.putExtra("position", response.getPosition());
            intent.putExtra("count", response.getCount());
            final Bundle bundle = new Bundle();
            bundle.putSerializable("images", (Serializable) response.getImages());
            intent.putExtras(bundle);
            owner.fragment.startActivity(intent);
        } else if ("video".equals(type)) {
            String vid = null;
            int definition = 0;
            // Without vars the player gets a null vid and definition 0; otherwise the current
            // definition is first converted by Utils.
            if (response.getVars() != null) {
                vid = response.getVars().getVid();
                definition = Utils.putExtraDefinition(response.getVars().curDefinition);
            }
            VideoPlayingActivity.start2(owner.fragment.activity, vid, src, text, definition, response.getItems());
        } else if ("download".equals(type)) {
            final Intent intent = new Intent(owner.fragment.activity, VideoDownloadService.class);
            intent.putExtra("uri", src);
            intent.putExtra("title", text);
            // The image value is appended to a fixed host prefix to form the address sent to the
            // download service.
            intent.putExtra("image", "http://img.example" + image);
            intent.putExtra("size", fileSize);
            if (response.getVars() != null) {
                intent.putExtra("vid", response.getVars().getVid());
            }
            owner.fragment.activity.startService(intent);
        } else if ("comment".equals(type)) {
            owner.fragment.startComment(false, objectId);
        } else if ("outerLink".equals(type) || "innerLink".equals(type)) {
            AppHelper2.handleUrlClick(owner.fragment.activity, src);
        } else if ("qq2pc".equals(type)) {
            // Sharing needs the QQ package installed; if it is missing, a toast says so and
            // nothing is shared.
            if (!McInstallInfoUtil.isAppInstalled(owner.fragment.activity, "com.tencent.mobileqq")) {
                ToastUtil.showShortDirect(owner.fragment.activity, owner.fragment.getResources().getString(R.string.you_have_no_qq));
            } else {
                // The shared text is the source link, then a newline and a tab, then the page
                // text.
                String link = src + "\n\t" + text;
                ToolUtils.shareToQQ(owner.fragment.activity, "", "", link, null);
            }
        } else {
            ToastUtil.showShortDirect(owner.fragment.activity, owner.fragment.getResources().getString(R.string.not_support));
        }
    }
}
