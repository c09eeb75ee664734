/*
 * Opens the home page of a reply's author when the avatar is tapped. The author's user id goes in
 * the "userId" extra, and the activity is started through the owning fragment of the reply
 * adapter.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.CommentReplyItem;

class AvatarClickListener implements View.OnClickListener {
    ReplyListAdapter adapter;
    CommentReplyItem replyItem;

    AvatarClickListener(ReplyListAdapter adapter, CommentReplyItem replyItem) {
        this.adapter = adapter;
        this.replyItem = replyItem;
    }

    @Override
    public void onClick(View view) {
        // A reply with no attached user is ignored, so tapping its avatar does nothing.
        if (replyItem.getUserSimple() != null) {
            Intent intent = new Intent(adapter.owner.activity,
                    UserHomePageActivity.class);
            intent.putExtra("userId",
                    replyItem.getUserSimple().getUserId());
            adapter.owner.startActivity(intent);
        }
    }
}
