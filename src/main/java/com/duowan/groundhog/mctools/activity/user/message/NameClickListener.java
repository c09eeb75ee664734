/*
 * Opens the home page of a reply's author when the name is tapped, with the author's id in the
 * "userId" extra.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.CommentReplyItem;

class NameClickListener implements View.OnClickListener {
    ReplyListAdapter adapter;
    CommentReplyItem replyItem;

    NameClickListener(ReplyListAdapter adapter, CommentReplyItem replyItem) {
        this.adapter = adapter;
        this.replyItem=replyItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.owner.activity,
                UserHomePageActivity.class);
        intent.putExtra("userId",
                replyItem.getUserSimple().getUserId());
        adapter.owner.startActivity(intent);
    }
}
