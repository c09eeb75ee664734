/*
 * Handles the server's answer to the comment check started by a row's delete button. When
 * checkComment is 1, the owner fragment's checkCanComment runs for that message. Otherwise the
 * user is told that the comment they replied to was deleted, and showProgress is called with the
 * row position. Failures show the server's error text.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.util.ToastUtil;

class CommentDeleteCheckCallback implements ResultCallback {
    final CommentDeleteClickListener parent;

    CommentDeleteCheckCallback(CommentDeleteClickListener parent) {
        this.parent = parent;
    }

    public void onCommentChecked(CommentCheckEntity data) {
        // Answers that arrive after the fragment is detached are dropped, on both the success path
        // and the failure path.
        if(!parent.adapter.owner.isAdded())
            return;
        if(data==null){
            return;
        }
        if(data.checkComment==1){
            parent.adapter.owner.checkCanComment(parent.message);
        }else{
            ToastUtil.showShortDirect(parent.adapter.owner.context, "您回复的评论已经被删除！");
            parent.adapter.owner.showProgress(parent.position);
        }

    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if(!parent.adapter.owner.isAdded())
            return;
        ToastUtil.showShortDirect(parent.adapter.owner.context, errorMessage);
    }

    @Override
    public void onApiSuccess(Object data) {
        this.onCommentChecked((CommentCheckEntity)data);
    }
}
