/*
 * Handles taps on a reply's like count. With network and a logged-in user it calls the fragment's
 * sendReply with the reply's comment id and reply id. Without a login it shows the fragment's
 * comment error, and without network it shows a toast.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class LikeClickListener implements View.OnClickListener {
    ReplyListAdapter adapter;
    CommentReplyItem replyItem;

    LikeClickListener(ReplyListAdapter adapter, CommentReplyItem replyItem) {
        this.adapter = adapter;
        this.replyItem = replyItem;
    }

    @Override
    public void onClick(View view) {
        if (NetToolUtil.isNetworkAvailable(adapter.owner.activity)) {
            MyApplication application = (MyApplication) adapter.owner.activity.getApplicationContext();
            if (application.isLoggedIn()) {
                // Both ids are passed as strings through String.valueOf, so a reply id of 42 is
                // sent as "42".
                adapter.owner.sendReply(String.valueOf(replyItem.getCommentId()), String.valueOf(replyItem.getReplyId()));
            } else {
                adapter.owner.showCommentError();
            }
        } else {
            ToastUtil.showShortDirect(adapter.owner.activity, adapter.owner.getResources().getString(R.string.network_not_connected_msg));
        }
        // The bounce animation runs on every tap, whichever branch was taken, even when nothing
        // was sent.
        view.startAnimation(AnimationUtils.loadAnimation(adapter.owner.activity, R.anim.like_bounce));
    }
}
