/*
 * Opens UserHomePageActivity for a user tapped inside a CommentReplyTextView, passing the received
 * user id as the "userId" extra. The child rows attach it to their content view.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.app.widget.CommentReplyListener;

class NicknameClickListener implements CommentReplyListener {
    final CommentListAdapter adapter;

    NicknameClickListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReply(long userId, String name) {
        Intent intent = new Intent(adapter.fragment.activity, UserHomePageActivity.class);
        intent.putExtra("userId", userId);
        adapter.fragment.startActivity(intent);
    }
}
