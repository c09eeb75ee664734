/*
 * Clears the reply-tips count on the owner of the given AllRepliesClickListener. It then writes
 * the owner's replyCount into the message-center counts for the current user, with type argument
 * 3, and logs a reply-tips click event.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.message.MessageCenterUtils;
import com.selbezo.util.StatisticsUtil;

import java.util.Map;

class ReplyTipsRunnable implements Runnable {
    final AllRepliesClickListener host;

    ReplyTipsRunnable(AllRepliesClickListener listener) {
        this.host = listener;
    }

    @Override
    public void run() {
        this.host.owner.setReplyTipsCount(0);
        MessageCenterUtils.setCounts(this.host.owner.messageContext, MyApplication.getInstance().getUserId(), 3, this.host.owner.replyCount);
        StatisticsUtil.onEvent((Context) this.host.owner.activity, "m_reply_tips_click", (Map) null);
    }
}
