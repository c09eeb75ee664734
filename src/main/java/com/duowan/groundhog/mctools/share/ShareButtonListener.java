/*
 * Dispatches taps on the share screen's buttons by view id to WeChat, QQ, Qzone, copy-link or
 * other shares, all driven by fields of the SharePlaformActivity it holds. For reqType 5 it first
 * shows loading and, if shareFile is not on disk yet, re-enters onClick once after a delay with
 * waited set so the file check is skipped. QQ and Qzone bundles come from shareFile for reqType 5
 * and from shareEntity otherwise, and are sent through a Tencent instance created lazily on the
 * activity. Cases that break end by hiding loading, while QQ and Qzone return before that.
 */
package com.duowan.groundhog.mctools.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

class ShareButtonListener implements View.OnClickListener {
    final SharePlaformActivity activity;
    /**
     * True only while the delayed re-run calls onClick, so that call skips the file check and
     * shares.
     */
    private boolean waited;

    ShareButtonListener(SharePlaformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (this.activity.reqType == 5) {
            this.activity.showLoading();
            // give the image file time to appear before sharing it
            if (!waited && !new File(this.activity.shareFile).exists()) {
                // This is one fixed 2000 ms wait, not a poll, posted so the UI thread keeps
                // drawing. The share goes ahead whether or not the file has appeared.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is shared once the user has left the share screen.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The flag is set before and cleared after the synchronous re-entry, so a
                        // later tap checks for the file again.
                        waited = true;
                        onClick(v);
                        waited = false;
                    }
                }, 2000);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.weibo_button:
            case R.id.more_button2:
                this.activity.shareWithScene(1);
                break;
            case R.id.more_button:
                this.activity.shareToOther();
                break;
            case R.id.copy_button:
                ((ClipboardManager) this.activity.activity.getSystemService("clipboard")).setPrimaryClip(ClipData
                        .newPlainText("mctools", this.activity.shareEntity.getTagUrl()));
                ToastUtil.showShortDirect(this.activity.activity, this.activity.getResources().getString(R.string.copy_text_click_listener_text));
                break;
            case R.id.wechat_menu:
                // Shares to WeChat only when the com.tencent.mm package is installed; otherwise a
                // toast is shown and nothing is sent.
                if (McInstallInfoUtil.isAppInstalled(this.activity.activity, "com.tencent.mm")) {
                    this.activity.shareWithScene(0);
                    break;
                } else {
                    ToastUtil.showShortDirect(this.activity.activity, this.activity.activity.getResources().getString(
                            R.string.share_button_listener_text));
                    break;
                }
            case R.id.qq_menu:
                // Created on the first QQ or Qzone tap and kept on the activity, so both buttons
                // reuse one instance.
                if (this.activity.tencent == null) {
                    this.activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity.getApplicationContext());
                }
                Bundle bundle = new Bundle();
                // A reqType 5 share carries just the request type and the local file path; other
                // shares carry title, summary, target URL and an image.
                if (this.activity.reqType == 5) {
                    bundle.putInt("req_type", this.activity.reqType);
                    bundle.putString("imageLocalUrl", this.activity.shareFile);
                } else {
                    // Any URL starting with http, https included, is passed as a remote imageUrl;
                    // anything else is taken as a local path.
                    if (this.activity.shareEntity.getImgUrl().startsWith("http")) {
                        bundle.putString("imageUrl", this.activity.shareEntity.getImgUrl());
                    } else {
                        bundle.putString("imageLocalUrl", this.activity.shareEntity.getImgUrl());
                    }
                    bundle.putString("title", this.activity.shareEntity.getTitle());
                    bundle.putString("summary", this.activity.shareEntity.getContent());
                    bundle.putString("targetUrl", this.activity.shareEntity.getTagUrl());
                }
                this.activity.tencent.shareToQQ(this.activity, bundle, this.activity.qqListener);
                // Returning here skips dismissLoading, so a loading indicator shown above stays
                // up.
                return;
            case R.id.qzone_menu:
                if (this.activity.tencent == null) {
                    this.activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity.getApplicationContext());
                }
                Bundle qzoneBundle = new Bundle();
                if (this.activity.reqType == 5) {
                    qzoneBundle.putInt("req_type", this.activity.reqType);
                    qzoneBundle.putString("imageLocalUrl", this.activity.shareFile);
                } else {
                    qzoneBundle.putInt("req_type", 1);
                    qzoneBundle.putString("title", this.activity.shareEntity.getTitle());
                    qzoneBundle.putString("summary", this.activity.shareEntity.getContent());
                    qzoneBundle.putString("targetUrl", this.activity.shareEntity.getTagUrl());
                    ArrayList<String> imageList = new ArrayList<>();
                    // A blank image URL leaves the list empty rather than adding an empty entry.
                    if (!StringUtil.isBlank(this.activity.shareEntity.getImgUrl())) {
                        imageList.add(this.activity.shareEntity.getImgUrl());
                    }
                    qzoneBundle.putStringArrayList("imageUrl", imageList);
                }
                this.activity.tencent.shareToQzone(this.activity, qzoneBundle, this.activity.qqListener);
                return;
            default:
                break;
        }
        // Every case that breaks reaches this line, unknown ids included, so those taps only hide
        // loading.
        this.activity.dismissLoading();
    }
}
