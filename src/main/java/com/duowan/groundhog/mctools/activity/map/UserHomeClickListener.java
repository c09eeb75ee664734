/*
 * Opens the home page of a reply's author, passing that author's id as the "userId" extra and
 * starting it through the fragment reached as owner.owner.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.CommentReplyItem;

/**
 * 用户主页入口
 */
class UserHomeClickListener implements View.OnClickListener {

    final CommentListAdapter owner;
    /**
     * Reply whose author is opened; fixed when the listener is made for a row.
     */
    final CommentReplyItem reply;

    UserHomeClickListener(CommentListAdapter owner, CommentReplyItem reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.owner.context, UserHomePageActivity.class);
        intent.putExtra("userId", reply.getUserSimple().getUserId());
        owner.owner.startActivity(intent);
    }
}
