/*
 * Opens the profile screen of the user who wrote the fragment's comment2 when the author view is
 * tapped, passing that user's id in the "userId" extra.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

class AuthorClickListener implements View.OnClickListener{
    final CommentReplyFragment fragment;

    AuthorClickListener(CommentReplyFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.activity, UserHomePageActivity.class);
        // The id is read at click time from comment2's user summary, so comment2 and its user must
        // already be set when the tap happens.
        intent.putExtra("userId", this.fragment.comment2.getUserSimple().getUserId());
        this.fragment.startActivity(intent);
    }
}
