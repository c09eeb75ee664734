/*
 * Opens UserHomePageActivity for the author of one reply and puts that author's id in the "userId"
 * extra. The reply item is captured when the listener is made.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.CommentReplyItem;

class ReplyUserClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentReplyItem item;

    ReplyUserClickListener(CommentListAdapter adapter, CommentReplyItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.fragment.activity, UserHomePageActivity.class);
        // The reply's user summary must be present at click time.
        intent.putExtra("userId", this.item.getUserSimple().getUserId());
        this.adapter.fragment.startActivity(intent);
    }
}
