/*
 * Carries one request from the page's JavaScript bridge, with its action and parameters captured
 * at construction, and carries it out when run. Depending on action it opens the big-image
 * activity, starts video playback, starts the download service, opens the comment page, hands a
 * URL to AppHelper2, or shares to QQ. Any other action shows the wrong_page toast. Everything it
 * reaches goes through bridge.fragment and its parentActivity.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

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

class JsToJavaDispatchTask implements Runnable {

    private final StudyFragment.JsToJava bridge;

    private final String action;
    private final JsToJavaResponse response;
    private final String uri;
    private final String title;
    private final String imagePath;
    private final long size;
    private final String commentText;

    JsToJavaDispatchTask(StudyFragment.JsToJava bridge, String action, JsToJavaResponse response,
                         String uri, String title, String imagePath, long size, String commentText) {
        this.bridge = bridge;
        this.action = action;
        this.response = response;
        this.uri = uri;
        this.title = title;
        this.imagePath = imagePath;
        this.size = size;
        this.commentText = commentText;
    }

    @Override
    public void run() {
        // The image, video and download branches read response without a null check, so response
        // must be non-null for those actions. The image list must be Serializable, or the cast
        // throws.
        if ("image".equals(action)) {//显示大图
            Intent intent = new Intent(bridge.fragment.parentActivity, WebBigImageActivity.class);
            intent.putExtra("position", response.getPosition());
            intent.putExtra("count", response.getCount());
            Bundle bundle = new Bundle();
            bundle.putSerializable("images", (Serializable)response.getImages());
            intent.putExtras(bundle);
            bridge.fragment.startActivity(intent);
        } else if ("video".equals(action)) {//播放视频
            // Without vars, playback starts with a null vid and definition 0; uri and title are
            // passed either way.
            String vid = null;
            int definition = 0;
            if (response.getVars() != null) {
                vid = response.getVars().getVid();
                definition = Utils.putExtraDefinition(response.getVars().curDefinition);
            }
            VideoPlayingActivity.start2(bridge.fragment.parentActivity, vid, uri, title, definition, response.getItems());
        } else if ("download".equals(action)) {//下载视频
            Intent intent = new Intent(bridge.fragment.parentActivity, VideoDownloadService.class);
            intent.putExtra("uri", uri);
            intent.putExtra("title", title);
            // imagePath is appended directly to a fixed host prefix, so it has to be a path on
            // that host.
            intent.putExtra("image", "http://img.example" + imagePath);
            intent.putExtra("size", size);
            if (response.getVars() != null) {
                intent.putExtra("vid", response.getVars().getVid());
            }
            bridge.fragment.parentActivity.startService(intent);
        } else if ("comment".equals(action)) {//打开评论页
            bridge.fragment.openComment(false, commentText);
        } else if ("outerLink".equals(action) || "innerLink".equals(action)) {//打开链接
            AppHelper2.handleUrlClick(bridge.fragment.parentActivity, uri);
        } else if ("qq2pc".equals(action)) {
            // Checks for the QQ package first and shows a toast instead of sharing when it is
            // missing.
            if (!McInstallInfoUtil.isAppInstalled(bridge.fragment.parentActivity, "com.tencent.mobileqq")) {
                ToastUtil.showShortDirect(bridge.fragment.parentActivity,
                        bridge.fragment.getResources().getString(R.string.qq_not_installed_should_install));
            } else {
                // The shared text is the uri, then a line break and a tab, then the title.
                ToolUtils.shareToQQ(bridge.fragment.parentActivity, "", "",
                                     uri + "\n\t" + title, null);
            }
        } else {
            ToastUtil.showShortDirect(bridge.fragment.parentActivity,
                    bridge.fragment.getResources().getString(R.string.wrong_page));
        }
    }
}
