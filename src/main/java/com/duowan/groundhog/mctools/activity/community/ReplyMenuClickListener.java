/*
 * Click handler for an entry in the report dialog that picks an action from who the current user
 * is and what rights the activity grants, then closes the dialog.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.entity.community.PostReply;

class ReplyMenuClickListener implements View.OnClickListener {
    final VFansTopicDetailActivity activity;
    final int optionType;
    final PostReply reply;

    ReplyMenuClickListener(VFansTopicDetailActivity activity, int optionType,
            PostReply reply) {
        this.activity = activity;
        this.optionType = optionType;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // Type 0 acts on the topic: its poster deletes it, a post manager closes it, anyone else
        // gets no action.
        if (optionType == 0) {
            if (activity.posterUserId == MyApplication.getInstance().getUserId()) {
                activity.deleteTopic();
            } else if (activity.canManagePost) {
                activity.closeTopic();
            }
        } else {
            if (reply.user != null && reply.user.getUserId() == MyApplication.getInstance().getUserId()) {
                activity.deleteReply(reply);
            } else if (activity.canManageReply) {
                activity.deleteSubReply(reply);
            }
        }
        // The dialog closes whether or not an action was taken.
        activity.reportDialog.dismiss();
    }
}
