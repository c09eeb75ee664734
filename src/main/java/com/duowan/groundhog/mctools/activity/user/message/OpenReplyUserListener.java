/*
 * Opens UserHomePageActivity for the author of a reply when its name is tapped in a child row,
 * sending the id as "userId".
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.CommentReplyItem;

class OpenReplyUserListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentReplyItem item;

    OpenReplyUserListener(CommentListAdapter adapter, CommentReplyItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.activity, UserHomePageActivity.class);
        // Requires the item and its getUserSimple() to be non-null when the tap happens.
        intent.putExtra("userId", item.getUserSimple().getUserId());
        adapter.fragment.startActivity(intent);
    }
}
