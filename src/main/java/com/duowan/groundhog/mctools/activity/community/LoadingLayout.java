/*
 * Header view for a pull-to-refresh list that shows one label and a progress bar. It has three
 * states: the pull label, the release label and the refreshing label, the last shown together with
 * the progress bar. The three labels are stored separately from the text view, so changing a label
 * only takes effect when a show or reset method displays it.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

public class LoadingLayout extends FrameLayout {
    private final Animation flipAnimation;
    private final Animation reverseFlipAnimation;
    private final TextView textView;
    private final ProgressBar progressBar;
    private String releaseLabel;
    private String pullLabel;
    private String refreshingLabel;

    public LoadingLayout(Context context, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        // The layout is inflated directly into this FrameLayout.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
        textView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        final LinearInterpolator interpolator = new LinearInterpolator();
        // Both rotations turn about the view's centre over 150 ms and keep their final angle once
        // finished.
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(interpolator);
        flipAnimation.setDuration(150);
        flipAnimation.setFillAfter(true);
        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(interpolator);
        reverseFlipAnimation.setDuration(150);
        reverseFlipAnimation.setFillAfter(true);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
    }

    /**
     * Hides the progress bar that showRefreshing made visible.
     */
    public void resetToPull() {
        textView.setText(pullLabel);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Unlike the single-label setters, this updates the text at once, showing the pull label.
     */
    public void setLabels(String releaseLabel, String pullLabel, String refreshingLabel) {
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        textView.setText(pullLabel);
    }

    public void showReleaseLabel() {
        textView.setText(releaseLabel);
    }

    public void showRefreshing() {
        textView.setText(refreshingLabel);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showPullLabel() {
        textView.setText(pullLabel);
    }

    /**
     * Only stores the label; the visible text changes on the next showPullLabel or resetToPull.
     */
    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setTextColor( int color) {
        textView.setTextColor(color);
    }


}
