/*
 * Opens UserHomePageActivity for the author of one comment row and puts that author's id in the
 * "userId" extra. The row's CommentResource is captured when the listener is built.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.CommentResource;

class CommentUserClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentResource resource;

    CommentUserClickListener(CommentListAdapter adapter, CommentResource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.fragment.activity, UserHomePageActivity.class);
        // The user summary is read only at click time, so the resource's user must be present when
        // the tap happens.
        intent.putExtra("userId", this.resource.getUserSimple().getUserId());
        this.adapter.fragment.startActivity(intent);
    }
}
