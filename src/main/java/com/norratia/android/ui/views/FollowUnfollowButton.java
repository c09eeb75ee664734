package com.norratia.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norratia.android.server.model.sdk.UserModel;
import com.norratia.android.ui.task.FollowAction;
import com.norratia.android.ui.task.FollowUnfollowListener;
import com.norratia.android.ui.task.FollowUnfollowTask;
import com.norratia.android.util.ResourceHelper;

/** Follows or unfollows its user on a tap; the listener updates the user once the server answers. */
public final class FollowUnfollowButton extends TextView implements View.OnClickListener {
    private UserModel user;
    private FollowUnfollowListener listener;

    public FollowUnfollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setFollowUnfollowTaskListener(FollowUnfollowListener listener) {
        this.listener = listener;
    }

    public void setUser(UserModel user) {
        this.user = user;
        setSelected(user.is_user_following);
        setText(ResourceHelper.getString(user.is_user_following ? "norratiaUnfollow" : "norratiaFollow"));
    }

    @Override
    public void onClick(View v) {
        if (user == null) {
            return;
        }
        FollowAction action = user.is_user_following ? FollowAction.UNFOLLOW : FollowAction.FOLLOW;
        new FollowUnfollowTask(listener, action, user).execute();
    }
}
