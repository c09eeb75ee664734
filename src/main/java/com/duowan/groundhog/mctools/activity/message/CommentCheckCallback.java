/*
 * Acts on the server's check of whether the comment behind a tapped reply still exists. If
 * checkComment equals 1, it logs a statistics event and opens TopicDetailActivity at that comment.
 * Otherwise it tells the user the comment was deleted and removes the row through the fragment's
 * showProgress, which deletes it locally, on the server and from the message-center summary.
 * Results are dropped once the fragment is no longer added, since the answer can arrive after the
 * screen has closed.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Context;
import android.content.Intent;

import com.duowan.groundhog.mctools.activity.community.TopicDetailActivity;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.Map;

class CommentCheckCallback implements ResultCallback<CommentCheckEntity> {
    final ReplyItemClickListener outer;
    final ReplyItem reply;
    final int position;

    CommentCheckCallback(ReplyItemClickListener outer, ReplyItem reply, int position) {
        this.outer = outer;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onApiSuccess(CommentCheckEntity data) {
        onCommentChecked(data);
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (outer.fragment.isAdded()) {
            ToastUtil.showShortDirect(
                    outer.fragment.context, msg);
        }
    }

    public void onCommentChecked(CommentCheckEntity result) {
        // A null result is ignored without any toast.
        if (!outer.fragment.isAdded() || result == null) {
            return;
        }

        if (result.checkComment == 1) {
            StatisticsUtil.onEvent((Context) outer.fragment.getActivity(), "m_all_view_post", (Map) null);
            Intent intent = new Intent(outer.fragment.getActivity(),
                    TopicDetailActivity.class);
            // postId, floorCount and commentId are sent as strings, built by concatenating with an
            // empty string.
            intent.putExtra("postId", "" + reply.contextObjectId);
            intent.putExtra("floorCount", reply.floorCount + "");
            intent.putExtra("commentId", "" + reply.objectId);
            // forumId is added only for a positive ext, widened to long; with ext 0 the extra is
            // absent.
            if (reply.ext > 0)
                intent.putExtra("forumId", (long) reply.ext);
            outer.fragment.startActivity(intent);
        } else {
            ToastUtil.showShortDirect(outer.fragment.context, "您回复的评论已经被删除！");
            // position is the list index at click time; showProgress checks that it is still
            // inside replyItems before removing anything.
            outer.fragment.showProgress(position);
        }
    }
}
