/*
 * Holds the views of one user list row together with its loading state, so callbacks can swap the
 * row's content for an animated loading icon while a request runs and restore it afterwards.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import com.duowan.groundhog.mctools.R;

class LoadingIndicator2 {
    ImageView arrowIcon;
    ImageView badgeIcon;
    View contentView;
    View emptyView;
    ImageView followIcon;
    TextView followText;
    ImageView loadingIcon;
    TextView loadingText;
    /**
     * True only between a showLoading call that found a loading icon and the next hideLoading.
     */
    boolean loading;
    /**
     * Its owner's context is used to load the loading animation.
     */
    final UserListAdapter2 adapter;
    TextView subtitleText;
    TextView titleText;

    public LoadingIndicator2(UserListAdapter2 adapter, ImageView arrowIcon, ImageView badgeIcon, TextView titleText, TextView subtitleText, View contentView,
     View emptyView, ImageView followIcon, TextView followText, ImageView loadingIcon, TextView loadingText) {
        this.adapter = adapter;
        this.arrowIcon = arrowIcon;
        this.badgeIcon = badgeIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentView = contentView;
        this.emptyView = emptyView;
        this.followIcon = followIcon;
        this.followText = followText;
        this.loadingIcon = loadingIcon;
        this.loadingText = loadingText;
    }

    public void showLoading() {
        Animation animation;
        // Any of these views may be null, so each step checks before touching one.
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(adapter.owner.context, R.anim.loading_indicator2_anim);
            // A linear interpolator keeps the animation's rate constant instead of easing in and
            // out.
            animation.setInterpolator(new LinearInterpolator());
            loadingIcon.startAnimation(animation);
            loading = true;
        }
    }

    public void hideLoading() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.GONE);
            // clearAnimation stops the running animation; hiding the view alone would leave the
            // animation attached.
            loadingIcon.clearAnimation();
        }
        // Reset even when there is no loading icon, so this call always leaves the row idle.
        loading = false;
    }
}
