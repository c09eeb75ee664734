/*
 * Handles the like button on a reply row. When online and logged in, it calls the fragment's
 * submitComment with the reply's comment id and reply id as strings. Otherwise it shows the
 * network toast or the login prompt. The button animates on every click.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class ReplyLikeClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentReplyItem item;

    ReplyLikeClickListener(CommentListAdapter adapter, CommentReplyItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        // The network is checked before login, so a user who is both offline and logged out sees
        // only the network toast.
        if (!NetToolUtil.isNetworkAvailable(this.adapter.fragment.activity)) {
            ToastUtil.showShortDirect(this.adapter.fragment.activity, this.adapter.fragment.getResources()
                    .getString(R.string.comment_like_click_listener_text));
        } else if (((MyApplication) this.adapter.fragment.activity.getApplicationContext()).isLoggedIn()) {
            // The arguments are the comment id first and the reply id second, both taken from the
            // item captured when the listener was built.
            this.adapter.fragment.submitComment(String.valueOf(this.item.getCommentId()),
                    String.valueOf(this.item.getReplyId()));
        } else {
            this.adapter.fragment.showLoginPrompt();
        }

        // Runs after all branches, so blocked clicks still animate.
        Animation animation = AnimationUtils.loadAnimation(this.adapter.fragment.activity, R.anim.like_post_click_listener_anim);

        v.startAnimation(animation);
    }
}
