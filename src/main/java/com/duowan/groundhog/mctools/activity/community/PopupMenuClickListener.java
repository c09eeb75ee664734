package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.entity.community.PostReply;

class PopupMenuClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;
    final int index;
    final PostReply reply;

    PopupMenuClickListener(TopicDetailActivity activity, int index, PostReply reply) {
        this.activity = activity;
        this.index = index;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        // Index 0 acts on the post itself, anything else on the given reply
        if (index == 0) {
            // The author deletes their own topic (deleteTie); others only with the board's delete
            // right, as its moderator (deleteTieByModerator).
            if (activity.authorId == MyApplication.getInstance().getUserId()) {
                activity.favoriteTopic();
            } else if (activity.canDeleteTopic) {
                activity.unfavoriteTopic();
            }
        } else if (reply.user != null && reply.user.getUserId() == MyApplication.getInstance().getUserId()) {
            // Own replies are deleted. Others' replies are disliked only when canDislike is set;
            // otherwise nothing happens.
            activity.likeReply(reply);
        } else if (activity.canDeleteComment) {
            activity.dislikeReply(reply);
        }
        // The dialog closes on every path, including when no action ran.
        activity.replyDialog.dismiss();
    }
}
