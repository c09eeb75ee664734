/*
 * Handles the server's comment check for a row's reply button. When checkComment is 1, it logs a
 * statistics event and opens the topic detail screen for the row's post. Otherwise it tells the
 * user that the comment they replied to was deleted and calls showProgress with the row position.
 * Failures show the server's error text.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Intent;

import com.duowan.groundhog.mctools.activity.community.TopicDetailActivity;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.Map;

class ForumPostCheckCallback implements ResultCallback {
    final ForumPostClickListener parent;

    ForumPostCheckCallback(ForumPostClickListener parent) {
        this.parent = parent;
    }

    public void onCommentChecked(CommentCheckEntity data) {
        // Answers that arrive after the fragment is detached are ignored.
        if(!parent.adapter.owner.isAdded())
            return;
        if(data==null){
            return;
        }
        if(data.checkComment==1){
            StatisticsUtil.onEvent(parent.adapter.owner.getActivity(),"m_all_view_post", (Map<String,String>) null);
            Intent intent = new Intent(parent.adapter.owner.context, TopicDetailActivity.class);
            // The post id is passed as a string; for example, contextObjectId 12345 becomes
            // "12345".
            intent.putExtra("postId",String.valueOf(parent.message.contextObjectId));
            intent.putExtra("showTie",true);
            // forumId is added only for a positive ext and is cast to long; otherwise the extra is
            // absent.
            if (parent.message.ext>0) {
                intent.putExtra("forumId", (long)parent.message.ext);
            }
            parent.adapter.owner.context.startActivity(intent);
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
