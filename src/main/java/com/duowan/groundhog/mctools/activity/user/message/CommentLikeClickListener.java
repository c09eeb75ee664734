/*
 * Handles the like button on a top-level comment row of CommentListAdapter. It checks the network
 * first, then login, and only then asks the fragment's replyToComment to act on this row's
 * comment. Without a network it shows a toast, and without login it shows the fragment's login
 * prompt. The button plays a click animation whichever branch runs.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class CommentLikeClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentResource resource;

    CommentLikeClickListener(CommentListAdapter adapter, CommentResource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    public void onClick(View v) {

        // The network check comes first, so a user who is offline sees the network toast even if
        // they are also logged out.
        if (!NetToolUtil.isNetworkAvailable(this.adapter.fragment.activity)) {
            ToastUtil.showShortDirect(this.adapter.fragment.activity, this.adapter.fragment.getResources()
                    .getString(R.string.comment_like_click_listener_text));
        } else if (((MyApplication) this.adapter.fragment.activity.getApplicationContext()).isLoggedIn()) {
            // Passes the row's resource, the fragment's resourceId and the comment id, the last
            // two turned into strings.
            this.adapter.fragment.replyToComment(this.resource,
                    String.valueOf(this.adapter.fragment.resourceId),
                    String.valueOf(this.resource.getCommentId()));
        } else {
            this.adapter.fragment.showLoginPrompt();
        }
        // Runs after every branch, so the animation also plays when nothing was sent.
        Animation animation = AnimationUtils.loadAnimation(this.adapter.fragment.activity, R.anim.like_post_click_listener_anim);
        v.startAnimation(animation);
    }
}
