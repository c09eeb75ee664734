/*
 * Callback for the permission check that comes before a settings change. When the server allows
 * it, the change goes on with the returned token, either through an image upload or straight to
 * submitSetting. Otherwise the server's reason is toasted. The type and value this callback was
 * built with are passed along unchanged.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.util.ToastUtil;

class CanCommentCallback2
implements ResultCallback {
    final int type;
    final String value;
    final VFansSettingsActivity activity;

    CanCommentCallback2(VFansSettingsActivity vFansSettingsActivity, int n, String string) {
        this.activity = vFansSettingsActivity;
        this.type = n;
        this.value = string;
    }

    public void handleCanComment(PostCanComment postCanComment) {
        // Replies that arrive after the activity starts finishing are dropped, so no toast or
        // request starts from a closing screen.
        if (!this.activity.isFinishing()) {
            if (postCanComment != null) {
                // canSubmitCode 1 means allowed, and selbezoToken is handed to the next request.
                if (postCanComment.canSubmitCode == 1) {
                    // Types 1 and 3 carry an image, so they are uploaded before submitting; every
                    // other type submits the value directly.
                    if (this.type == 1 || this.type == 3) {
                        this.activity.uploadSettingImage(postCanComment.selbezoToken, this.type, this.value);
                        return;
                    }
                    this.activity.submitSetting(postCanComment.selbezoToken, this.type, this.value);
                    return;
                }
                // A refusal with no message, or a null reply, ends silently.
                if (postCanComment.canSubmitMsg != null) {
                    ToastUtil.showShortDirect(this.activity, postCanComment.canSubmitMsg);
                    return;
                }
            }
            return;
        }
    }

    @Override
    public void onApiFailure(int n, String string) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity, string);
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        this.handleCanComment((PostCanComment)object);
    }
}
