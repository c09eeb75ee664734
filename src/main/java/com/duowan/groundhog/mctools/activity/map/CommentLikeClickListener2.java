/*
 * When the header is tapped, calls openComments(false) on the MapResourceFragment2 held by the
 * owning CommentLikeCountCallback.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class CommentLikeClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.fragment.openComments(false);
    }

    final CommentLikeCountCallback owner;
    CommentLikeClickListener2(CommentLikeCountCallback owner) {
        this.owner = owner;
    }
}
