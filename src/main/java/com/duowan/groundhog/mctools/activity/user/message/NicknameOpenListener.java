/*
 * Opens the home page of a user whose nickname was tapped inside a reply's text. It uses the user
 * id that the text view supplies.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.app.widget.CommentReplyListener;

class NicknameOpenListener implements CommentReplyListener {
    ReplyListAdapter adapter;

    NicknameOpenListener(ReplyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReply(long userId, String nickname) {
        Intent intent = new Intent(adapter.owner.activity, UserHomePageActivity.class);
        intent.putExtra("userId", userId);
        adapter.owner.startActivity(intent);
    }
}
