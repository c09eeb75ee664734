package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Checks permission to post. On approval it uploads local images first, and otherwise submits the
 * post at once.
 */
class CanCommentCallback3 implements ResultCallback {

    private final WritePostActivity activity;

    CanCommentCallback3(WritePostActivity paramWritePostActivity) {
        this.activity = paramWritePostActivity;
    }

    public void handleCanComment(PostCanComment paramPostCanComment) {
        if ((this.activity.context == null) || (this.activity.isFinishing()) || (paramPostCanComment == null)) {
            return;
        }
        if (paramPostCanComment.canSubmitCode == 1) {
            this.activity.userInfo = paramPostCanComment;
            ArrayList localArrayList = new ArrayList();
            if (this.activity.imagePaths.size() > 0) {
                Iterator localIterator = this.activity.imagePaths.iterator();
                while (localIterator.hasNext()) {
                    String str = (String) localIterator.next();
                    // remote images are already uploaded
                    if (str.startsWith("http")) {
                        continue;
                    }
                    localArrayList.add(str);
                }
            }
            // E.g. one path starting with "http" and one local file uploads just the local file;
            // if all paths are remote, or there are none, the post is submitted directly.
            if (localArrayList.size() > 0) {
                this.activity.uploadImages(localArrayList);
            } else {
                this.activity.submitPost();
            }
        } else {
            if (paramPostCanComment.canSubmitMsg != null) {
                // Re-enables submit and hides the status text so the user can try again.
                this.activity.canSubmit = true;
                this.activity.statusText.setVisibility(View.GONE);
                ToastUtil.showToast(this.activity.context, paramPostCanComment.canSubmitMsg);
            }
        }
    }

    public void onApiFailure(int paramInt, String paramString) {
        if ((this.activity.context == null) || (this.activity.isFinishing())) {
            return;
        }
        this.activity.canSubmit = true;
        this.activity.statusText.setVisibility(8);
        ToastUtil.showToast(this.activity.context, paramString);
    }

    public void onApiSuccess(Object paramObject) {
        handleCanComment((PostCanComment) paramObject);
    }
}
