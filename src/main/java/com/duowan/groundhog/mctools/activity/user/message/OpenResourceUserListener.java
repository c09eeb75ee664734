/*
 * Opens UserHomePageActivity for a comment's author when the avatar in a group row is tapped. The
 * author's id is sent as the "userId" extra.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.CommentResource;

class OpenResourceUserListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentResource resource;

    OpenResourceUserListener(CommentListAdapter adapter, CommentResource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.activity, UserHomePageActivity.class);
        // Requires getUserSimple() to be non-null; getGroupView sets this listener only when the
        // resource is non-null.
        intent.putExtra("userId", resource.getUserSimple().getUserId());
        adapter.fragment.startActivity(intent);
    }
}
