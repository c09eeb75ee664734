/*
 * Handles the reply to a check of whether the user may comment on the topic that
 * MTopicDetailActivity shows. Any reply or failure clears the activity's posting flag. A permitted
 * check chains a forum lookup through ForumInfoCallback2, whose result opens the post editor. A
 * refusal or failure shows a toast instead.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.app.api.ApiClient;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.util.ToastUtil;

class CanCommentCallback implements ResultCallback {
    final MTopicDetailActivity activity;

    CanCommentCallback(MTopicDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Results that arrive after the activity starts finishing are dropped. A null result only
     * clears the flag. Only code 1 goes on to the forum lookup; any other code toasts canSubmitMsg
     * when it is present.
     */
    public void onCanCommentChecked(PostCanComment result) {
        if(this.activity.isFinishing()) {
            return;
        }

        this.activity.posting = false;
        if(result != null) {
            if(result.canSubmitCode == 1) {
                ApiClient.api().loadForum(1, this.activity.topic.tiebaId, new ForumInfoCallback2(this));

            } else {
                if(result.canSubmitMsg != null) {
                    ToastUtil.showShortDirect(this.activity.activity, result.canSubmitMsg);
                }
            }

        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        if(this.activity.isFinishing()) {
            return;
        }

        this.activity.posting = false;
        ToastUtil.showShortDirect(this.activity.activity, message);
    }

    /**
     * The cast relies on the API delivering a PostCanComment to this callback.
     */
    @Override
    public void onApiSuccess(Object result) {
        onCanCommentChecked((PostCanComment) result);
    }
}
