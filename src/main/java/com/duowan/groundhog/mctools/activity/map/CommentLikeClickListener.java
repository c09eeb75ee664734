/*
 * Handles a tap on a comment's like control. It checks the network, then the login state, and
 * either opens the login screen or calls sendComment on the fragment reached as owner.owner,
 * passing the resource user id and the comment id as strings.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

/**
 * comment like
 */
class CommentLikeClickListener implements View.OnClickListener {
    /**
     * Adapter whose own owner supplies the context, resources, resourceUserId and sendComment.
     */
    final CommentListAdapter owner;
    final CommentResource comment;

    CommentLikeClickListener(CommentListAdapter owner, CommentResource comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // When NetToolUtil.hasNetwork fails, only the network-error toast shows.
        if (NetToolUtil.hasNetwork(owner.owner.context)) {
            // The cast assumes the application object is MyApplication; any other Application
            // class throws ClassCastException here.
            if (((MyApplication) owner.owner.context.getApplicationContext()).isLoggedIn()) {
                owner.owner.sendComment(comment, String.valueOf(owner.owner.resourceUserId), String.valueOf(comment.getCommentId()));
            } else {
                AppHelper2.openLoginFromMenu(owner.owner.context, owner.owner.getResources().getString(R.string.feature_login_before));
            }
        } else {
            ToastUtil.showShortDirect(owner.owner.context, owner.owner.getResources().getString(R.string.networkerror));
        }
        // Runs after both branches, so the animation plays even when the tap was refused for no
        // network or no login.
        final Animation anim = AnimationUtils.loadAnimation(owner.owner.context, R.anim.like_anim);
        v.startAnimation(anim);
    }
}
