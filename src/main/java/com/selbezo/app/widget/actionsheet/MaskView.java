/*
 * A semi-transparent black overlay that adds itself, at full size, to the given parent and fades
 * in and out. The shown flag makes show and hide act only when the state changes, and each
 * notifies the MaskListener right after starting its fade. A click calls hide when canCancel is
 * set, and the fade-out's end listener sets the view to GONE.
 */
package com.selbezo.app.widget.actionsheet;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * MaskView
 *
 */
public class MaskView extends RelativeLayout {
    protected RelativeLayout parent;
    /**
     * shown flips before the listener runs, so a listener that calls hide again from onHidden
     * finds it already false and returns at once.
     */
    protected boolean shown;
    /**
     * Zero until setDurationMillis is called.
     */
    protected long durationMillis;
    protected boolean canCancel;

    protected MaskListener listener;

    public MaskView(Context context, RelativeLayout parent) {
        super(context);
        this.parent = parent;
        init();
    }

	protected void init() {
        // Alpha 0x88 gives black at about 53% opacity.
        setBackgroundColor(0x88000000);
        setVisibility(View.GONE);
        RelativeLayout.LayoutParams r_matchParent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The mask inserts itself into parent during construction, so parent must be non-null, and
        // the mask sits below any children added to parent later.
        parent.addView(this, r_matchParent);
        setOnClickListener(new MaskClickListener(this));

    }

    public void show() {
        if (shown == false) {
            shown = true;
            clearAnimation();
            setVisibility(View.VISIBLE);
            Animation anima = new AlphaAnimation(0f, 1f);
            anima.setDuration(durationMillis);

            startAnimation(anima);
            if (listener != null) {
                listener.onShown();
            }
        }
    }

    public void hide() {
        if (shown == true) {
            shown = false;
            clearAnimation();
            Animation anima = new AlphaAnimation(1f, 0f);
            anima.setDuration(durationMillis);
            anima.setAnimationListener(new MaskHideListener(this));
            startAnimation(anima);
            if (listener != null) {
                listener.onHidden();
            }
        }
    }


    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }


    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setOnMaskListener(MaskListener listener) {
        this.listener = listener;
    }
}
