/*
 * Click handler that replies to one comment through the fragment's sendComment, passing the
 * comment, the detail id and the comment id as a string. Without a network connection it shows a
 * failure toast, and without a login it opens the login screen with a prompt.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class ReplyActionListener implements View.OnClickListener {
    ReplyActionListener(CommentListAdapter adapter, CommentResource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        if (NetToolUtil.isNetworkAvailable(adapter.owner.context)) {
            if (((MyApplication) adapter.owner.context.getApplicationContext()).isLoggedIn()) {
                adapter.owner.sendComment(this.resource, adapter.owner.detailId,String.valueOf(this.resource.getCommentId()));
            } else {
                AppHelper2.openLoginFromMenu(adapter.owner.context, adapter.owner.getResources().getString(R.string.login_beforecomment));
            }
        } else {
            ToastUtil.showShortDirect(adapter.owner.context, adapter.owner.context.getResources().getString(R.string.replyfailed));
        }
        // The click animation plays in every case, including when nothing was sent.
        v.startAnimation(AnimationUtils.loadAnimation(adapter.owner.context, R.anim.anim_reply));
    }

    final CommentListAdapter adapter;
    final CommentResource resource;
}
