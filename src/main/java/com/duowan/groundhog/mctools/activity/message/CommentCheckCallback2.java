/*
 * Handles the server's check of whether the comment behind a tapped reply still exists, started by
 * MessageReplyFragment.openReplyTarget. The API calls onApiSuccess, which passes the result to
 * onCommentChecked. A positive check opens the screen for the reply's subject. Any other result
 * removes the reply from the local store, the shown list, the server and the message-center
 * preview. Both paths read and write the fragment's fields, so they run only while the fragment is
 * still added.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Intent;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.user.message.UserMessageActivity;
import com.selbezo.app.util.AppHelper;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.model.persistence.MessageReplyList;
import com.selbezo.util.ToastUtil;

class CommentCheckCallback2 implements ResultCallback<CommentCheckEntity> {
    final MessageReplyFragment fragment;
    final ReplyItem replyItem;

    CommentCheckCallback2(MessageReplyFragment fragment, final ReplyItem replyItem)
    {
        this.fragment = fragment;
        this.replyItem = replyItem;
    }

    public void onCommentChecked(CommentCheckEntity data)
    {
        // The response can arrive after the fragment has been detached, when its context and views
        // can no longer be used, so the result is dropped.
        if (!fragment.isAdded())
            return;
        if (data == null)
            return;
        // Only the value 1 opens the target; every other value, including 0, is handled as the
        // comment being gone.
        if (data.checkComment == 1)
        {
            switch (replyItem.commentSubjectType)
            {
                case 1:
                    // Subject type 1 always opens with resource type 0, while type 2 passes the
                    // reply's own contextObjectSubType as the resource type.
                    AppHelper.openResourceByType(fragment.context,
                            0, -1, "", replyItem.contextObjectId);
                    break;
                case 2:
                    AppHelper.openResourceByType(fragment.context,
                            replyItem.contextObjectSubType, -1, "", replyItem.contextObjectId);
                    break;
                case 3:
                    Intent intent = new Intent(fragment.context, UserMessageActivity.class);
                    // When ext is 1, the page opened is the current user's own, with the name
                    // taken from the application's nickname; otherwise it is the user in
                    // contextObjectId, named by ext2.
                    if (replyItem.ext == 1)
                    {
                        intent.putExtra("userId", fragment.userId);
                        intent.putExtra("userName", ((MyApplication) fragment.context.getApplicationContext()).getNickname());
                    }
                    else
                    {
                        intent.putExtra("userId", replyItem.contextObjectId);
                        intent.putExtra("userName", replyItem.ext2);
                    }
                    fragment.context.startActivity(intent);
                    break;
                case 110:
                    AppHelper.openResourceByType(fragment.context, 110, replyItem.contextObjectSubType, "", replyItem.contextObjectId);
                    break;
                case 210:
                    AppHelper.openResourceByType(fragment.context, 210, -1, "", replyItem.contextObjectId);
                    break;
                // Other subject types do nothing and show no toast.
                default:
                    break;
            }
        }
        else
        {
            ToastUtil.showShortDirect(fragment.context, "您回复的评论已经被删除！");
            // The local row is looked up by message id and deleted by its own row id; if no row is
            // found, the list, server and preview are still updated.
            MessageReplyList messageReplyList = fragment.messageReplyDao
                    .findByMessageId(replyItem.messageId);
            if (messageReplyList != null)
            {
                fragment.messageReplyDao
                        .deleteById(messageReplyList.id.intValue());
            }
            fragment.replyList.remove(replyItem);
            fragment.replyAdapter.notifyDataSetChanged();
            fragment.deleteReplies(String.valueOf(replyItem.messageId));
            fragment.removeCenterMessage(replyItem.content);
        }

    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage)
    {
        if (!fragment.isAdded())
            return;
        ToastUtil.showShortDirect(fragment.context, errorMessage);
    }

    @Override
    public void onApiSuccess(CommentCheckEntity data)
    {
        onCommentChecked(data);
    }

}
