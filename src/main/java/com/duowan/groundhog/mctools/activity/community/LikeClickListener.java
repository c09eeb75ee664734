/*
 * Handles a tap on a post's like control. A user who is not logged in is sent to login with a
 * prompt; otherwise the like request is sent and the icon spins.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.community.Post;

class LikeClickListener implements View.OnClickListener {
    final  TopicPostAdapter outerAdapter;
    final  Post post;
    final SubReplyViewHolder holder;
    LikeClickListener(TopicPostAdapter outerAdapter,Post post,SubReplyViewHolder holder){
        this.outerAdapter=outerAdapter;
        this.post=post;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu(outerAdapter.activity,outerAdapter.activity.getResources().getString(R.string.login_required));
        } else
       {
           // The request uses the activity's postId, not this listener's post, and passes an empty
           // long array as the last argument. LikeResponseCallback updates the count only once the
           // server answers.
           ApiClient.api().praiseTopic(outerAdapter.activity.postId, new LikeResponseCallback(this), new long[0]);
            Animation rotate = AnimationUtils.loadAnimation(outerAdapter.activity, R.anim.rotate_icon_like);
            // The spin starts at once, before any reply arrives.
            v.startAnimation(rotate);
        }
    }
}
