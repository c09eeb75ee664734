/*
 * Static helpers that slide a view in or out while fading it. disappear fades the view out while
 * moving it 200 pixels in the chosen direction, and sets it to GONE at the end. display does the
 * reverse: it starts 200 pixels away and transparent, then settles at its own place fully visible.
 * Both clear any animation still running on the view first, so a new call replaces the old one.
 */
package com.duowan.groundhog.mctools.activity.web;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationHandler {

    private static final String TAG              = "AnimationHandler";

    /**
     * Direction codes for display and disappear. Only the first four move the view; the others
     * reach the default case and give a fade with no movement.
     */
    public static final int     TOP_TO_BOTTOM    = 0;

    public static final int     LEFT_TO_RIGHT    = 1;

    public static final int     RIGHT_TO_LEFT    = 2;

    public static final int     BOTTOM_TO_TOP    = 3;

    public static final int     SCALE_IN         = 4;

    public static final int     SCALE_OUT        = 5;

    public static final int     FADE_IN          = 6;

    public static final int     FADE_OUT         = 7;

    /**
     * Default length in milliseconds, used by the two-argument overloads.
     */
    public static final int     DURATION         = 500;

    public static final int     DURATION_SCALE   = 300;

    public static void disappear(final View view, int direction) {
        disappear(view, direction, DURATION);
    }
    
    /**
     * 消失动画
     * 
     * @param view
     * @param direction
     *            方向
     */
    public static void disappear(final View view, int direction, int duration) {

        // Offsets are in pixels, because the four-float TranslateAnimation constructor takes
        // absolute values. A direction outside 0 to 3 leaves both at 0.
        float toXDelta = 0;
        float toYDelta = 0;

        // Example: RIGHT_TO_LEFT gives toXDelta -200, so the view drifts 200 pixels left as it
        // fades.
        switch (direction) {
            case TOP_TO_BOTTOM:
                toXDelta = 0.f;
                toYDelta = 200f;

                break;
            case LEFT_TO_RIGHT:
                toXDelta = 200.f;
                toYDelta = 0f;
                break;
            case RIGHT_TO_LEFT:
                toXDelta = -200f;
                toYDelta = 0f;
                break;
            case BOTTOM_TO_TOP:
                toXDelta = 0.f;
                toYDelta = -200f;
                break;
            default:
                break;
        }

        if (view != null) {
            Animation animation1 = new AlphaAnimation(1f, 0f);
            animation1.setDuration(duration);
            Animation animation2 = new TranslateAnimation(0.f, toXDelta, 0.f, toYDelta);
            animation2.setDuration(duration);
            // true makes both child animations share one interpolator, so the fade and the slide
            // move in step.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(animation1);
            set.addAnimation(animation2);
            set.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility is forced on at the start, so a hidden view still shows while it
                    // fades out.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE at the end removes the view from layout. Without it the view would
                    // reappear opaque at its original place, since the set does not keep its final
                    // frame.
                    view.setVisibility(View.GONE);
                }
            });
            // Clearing first cancels an animation still running on the view, such as a display
            // started just before.
            view.clearAnimation();
            view.startAnimation(set);
        }

    }

    /**
     * 显示动画
     * 
     * @param view
     * @param direction
     *            方向
     */
    public static void display(final View view, int direction) {
        display(view, direction, DURATION);
    }
    
    /**
     * Mirrors disappear: the direction names where the view travels. TOP_TO_BOTTOM starts 200
     * pixels above and moves down into place; unknown codes give a fade only.
     */
    public static void display(final View view, int direction, int duration) {

        float fromXDelta = 0;
        float fromYDelta = 0;

        switch (direction) {
            case TOP_TO_BOTTOM:
                fromXDelta = 0.f;
                fromYDelta = -200f;

                break;
            case LEFT_TO_RIGHT:
                fromXDelta = -200.f;
                fromYDelta = 0f;
                break;
            case RIGHT_TO_LEFT:
                fromXDelta = 200.f;
                fromYDelta = 0f;
                break;
            case BOTTOM_TO_TOP:
                fromXDelta = 0.f;
                fromYDelta = 200f;
                break;
            default:
                break;
        }

        if (view != null) {

            AnimationSet set = new AnimationSet(true);
            // Alpha runs from 0 to 1, so the view starts fully transparent even if it was visible
            // before.
            Animation animation1 = new AlphaAnimation(0, 1);
            animation1.setDuration(duration);
            set.addAnimation(animation1);
            Animation animation2 = new TranslateAnimation(fromXDelta, 0.f, fromYDelta, 0.f);
            animation2.setDuration(duration);
            set.addAnimation(animation2);
            set.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Setting VISIBLE at the end leaves the view at its normal place and opacity,
                    // matching the last frame.
                    view.setVisibility(View.VISIBLE);
                }
            });
            view.clearAnimation();
            view.startAnimation(set);
        }
    }

}
