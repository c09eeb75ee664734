/*
 * Holds the views of one mixture search row and switches its follow button between idle and
 * loading. The adapter creates one holder for each inflated row and keeps it as the row's tag.
 * AttendClickListener calls showLoading before a request, and the callbacks call hideLoading after
 * the reply. getView reads the loading flag to choose whether the button or the spinner is
 * visible.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

class UserItemViewHolder {
    ImageView avatar;
    TextView nameText;
    TextView signatureText;
    View actionView;
    ImageView attendIcon;
    TextView attendText;
    ImageView loadingView;
    TextView selfMark;
    ImageView authIcon;
    /**
     * True between showLoading and hideLoading. It is set only when a loading view exists, but
     * hideLoading always clears it.
     */
    boolean loading;
    final UserMixtureSearchActivity activity;
    View attendedBadge;

    public UserItemViewHolder(UserMixtureSearchActivity activity, ImageView avatar, ImageView authIcon,
                              TextView nameText, TextView signatureText, View actionView,
                              View attendedBadge, ImageView attendIcon, TextView attendText,
                              ImageView loadingView, TextView selfMark
                              ) {
        super();
        this.activity = activity;
        this.avatar = avatar;
        this.authIcon= authIcon;
        this.nameText = nameText;
        this.signatureText = signatureText;
        this.actionView = actionView;
        this.attendedBadge = attendedBadge;
        this.attendIcon = attendIcon;
        this.attendText = attendText;
        this.loadingView = loadingView;
        this.selfMark = selfMark;
    }

    /**
     * Hides the button and starts the spinner. The animation is loaded again on each call and
     * given a linear interpolator so the rotation runs at a steady speed.
     */
    public void showLoading() {
        if (actionView != null)
            actionView.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            Animation rotationAnim = AnimationUtils.loadAnimation(activity, R.anim.loading_footer_anim);
            rotationAnim.setInterpolator(new LinearInterpolator());
            loadingView.startAnimation(rotationAnim);
            loading = true;
        }
    }

    /**
     * Undoes showLoading: the button comes back and the spinner stops and hides. The null checks
     * let a row layout that lacks either view still work.
     */
    public void hideLoading() {
        if (actionView != null)
            actionView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.clearAnimation();
        }
        loading = false;
    }
}
