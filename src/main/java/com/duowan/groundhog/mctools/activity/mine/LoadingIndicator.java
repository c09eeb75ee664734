/*
 * Holds the views of one row in the user search screen, tied to a UserSearchActivity that supplies
 * the animation resource. showLoading hides the content view and spins loadingView; hideLoading
 * restores the content view and stops the spin. Each view is null-checked, so a row that lacks
 * either view can still call both methods.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

class LoadingIndicator {

    /**
     * Context used to load the rotate animation resource.
     */
    final UserSearchActivity activity;
    ImageView avatarView;
    ImageView authBadge;
    TextView nameView;

    TextView signatureView;
    View contentView;
    View attendedTag;
    ImageView attendIcon;
    TextView attendText;
    /**
     * Spinner image that is visible and rotating while a request is pending.
     */
    ImageView loadingView;
    boolean loading;

    TextView emptyText;

    public LoadingIndicator(UserSearchActivity activity, ImageView avatarView, ImageView authBadge, TextView nameView,
                            TextView signatureView, View contentView, View attendedTag, ImageView attendIcon,
                            TextView attendText, ImageView loadingView, TextView emptyText) {
        this.activity = activity;
        this.avatarView = avatarView;
        this.authBadge = authBadge;
        this.nameView = nameView;
        this.signatureView = signatureView;
        this.contentView = contentView;
        this.attendedTag = attendedTag;
        this.attendIcon = attendIcon;
        this.attendText = attendText;
        this.loadingView = loadingView;
        this.emptyText = emptyText;
    }

    public void showLoading() {
        if (this.contentView != null)
            this.contentView.setVisibility(View.GONE);

        if (loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            // The animation is loaded fresh on each call. Its interpolator is replaced with a
            // linear one so the spin runs at constant speed, whatever the resource sets.
            Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.public_action_bar_dialog_progress_bar);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            this.loadingView.startAnimation(rotateAnimation);
            loading = true;
        }
        loading = false;
    }

    public void hideLoading() {
        if (contentView != null)
            this.contentView.setVisibility(View.VISIBLE);

        if (loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
            // clearAnimation stops the running rotation. Hiding the view alone would leave the
            // animation attached to it.
            this.loadingView.clearAnimation();
        }

    }
}
