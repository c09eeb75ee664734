/*
 * Handles the like button on the fragment's main comment. With a network and a logged-in user it
 * calls the fragment's sendComment with comment2's object id and comment id. Otherwise it shows
 * the network toast or the fragment's comment error. A click animation plays whatever the outcome.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class MainLikeClickListener implements View.OnClickListener{
    final CommentReplyFragment fragment;

    MainLikeClickListener(CommentReplyFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(this.fragment.activity)) {
            ToastUtil.showShortDirect(this.fragment.activity, this.fragment.getResources()
                    .getString(R.string.comment_like_click_listener_text));
        } else {
            if (((MyApplication) this.fragment.activity.getApplicationContext()).isLoggedIn()) {
                // Both ids are passed as strings, object id first and comment id second.
                this.fragment.sendComment(String.valueOf(this.fragment.comment2.getObjectId()),
                        String.valueOf(this.fragment.comment2.getCommentId()));
            } else {
                // Logged-out users get showCommentError here, while the comment-row and reply-row
                // like listeners call showLoginPrompt.
                this.fragment.showCommentError();
            }
        }

        // Placed after the branches so the button animates even when nothing was sent.
        Animation animation = AnimationUtils.loadAnimation(this.fragment.activity, R.anim.like_post_click_listener_anim);

        v.startAnimation(animation);
    }
}
