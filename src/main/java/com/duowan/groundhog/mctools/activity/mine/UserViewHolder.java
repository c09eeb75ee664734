/*
 * Holds the widgets of one user row together with that row's follow-request state. showProgress
 * swaps the follow button for a spinning loading icon and sets loading; hideProgress reverses
 * both. UserListAdapter reads loading on each bind to choose between button and spinner.
 * FollowClickListener, FollowCallback and UnfollowCallback call the two methods around a follow or
 * unfollow request.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

class UserViewHolder {
    ImageView avatar;
    View actionView;
    View attentedBadge;
    ImageView authIcon;
    final UserListFragment fragment;
    TextView nickname;
    /**
     * True from showProgress until hideProgress. It belongs to the holder rather than the item, so
     * it stays the same when the row is recycled for another user.
     */
    boolean loading;
    ImageView loadingIcon;
    TextView signature;
    TextView selfLabel;
    ImageView followIcon;
    TextView followText;

    public UserViewHolder(UserListFragment fragment, ImageView avatar, ImageView authIcon, TextView nickname, TextView signature, View actionView, View attentedBadge, ImageView followIcon, TextView followText, ImageView loadingIcon, TextView selfLabel) {
        this.fragment = fragment;
        this.avatar = avatar;
        this.authIcon = authIcon;
        this.nickname = nickname;
        this.signature = signature;
        this.actionView = actionView;
        this.attentedBadge = attentedBadge;
        this.followIcon = followIcon;
        this.followText = followText;
        this.loadingIcon = loadingIcon;
        this.selfLabel = selfLabel;
    }

    public void showProgress() {
        if (this.actionView != null) {
            this.actionView.setVisibility(View.GONE);
        }
        if (this.loadingIcon != null) {
            this.loadingIcon.setVisibility(View.VISIBLE);
            // The animation is loaded through the fragment's context, which onActivityCreated
            // sets.
            Animation operatingAnim = AnimationUtils.loadAnimation(this.fragment.context, R.anim.loading_rotate_animation);
            operatingAnim.setInterpolator(new LinearInterpolator());
            this.loadingIcon.startAnimation(operatingAnim);
            // loading becomes true only when a loading icon exists, while hideProgress always
            // clears it.
            this.loading = true;
        }
    }

    public void hideProgress() {
        if (this.actionView != null) {
            this.actionView.setVisibility(View.VISIBLE);
        }
        if (this.loadingIcon != null) {
            this.loadingIcon.setVisibility(View.GONE);
            this.loadingIcon.clearAnimation();
        }
        this.loading = false;
    }
}
