/*
 * Shows a 50dp transparent popup button near the bottom-right corner of the game activity and
 * makes the player jump each time it is pressed. show() and hide() post their work to that
 * activity's UI thread and do nothing when no game activity exists. mIsShow and mButtonView change
 * only when the posted work runs, not when the call returns. The touch listener swaps the button
 * image between its pressed and normal states.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;

@SuppressLint("ClickableViewAccessibility")
public class FloatRightButton {
    private Context mContext = null;

    public FloatRightButton(Context context) {
        this.mContext = context;
        launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
    }

    LauncherRuntime launcherRuntime;
    boolean mIsShow = false;

    public boolean getShow() {
        return mIsShow;
    }

    public void hide() {
        if (mIsShow) {
            // Without a game activity nothing is dismissed, and mIsShow stays true.
            final Activity mcActivity = launcherRuntime.getMcActivity();
            if (mcActivity != null) {
                mcActivity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // Any Throwable from dismissing is caught and discarded, so hide never
                        // propagates an error to the UI thread.
                        try {
                            if (mButtonView != null) {
                                mButtonView.dismiss();
                                mButtonView = null;
                            }
                            mIsShow = false;
                        } catch (Throwable e) {
                        }
                    }
                });
            }
        }
    }

    // public method
    public void recycle() {
        if (mIsShow) {
            hide();
        }
    }

    PopupWindow mButtonView = null;
    ImageView mButtonImageView = null;

    public void show() {
        if (!mIsShow) {
            final Activity mcActivity = launcherRuntime.getMcActivity();
            if (mcActivity != null) {
                mcActivity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // Side length in pixels, also used as the offset: with density 2.0, the
                        // button is 100 px square and sits 100 px in from the right and bottom
                        // edges.
                        int buttonWidth = (int) (50 * FloatContext.getDensity());
                        mButtonView = new PopupWindow(mcActivity);
                        mButtonImageView = new ImageView(mcActivity);
                        mButtonImageView.setBackgroundResource(R.drawable.flog_right_bg);
                        mButtonImageView.setOnTouchListener(mEntryTouchListener);
                        LinearLayout panelLayout = new LinearLayout(mcActivity);
                        panelLayout.setOrientation(LinearLayout.VERTICAL);
                        panelLayout.addView(mButtonImageView);
                        panelLayout.setBackgroundColor(0x00000000);
                        mButtonView.setContentView(panelLayout);
                        mButtonView.setHeight(buttonWidth);
                        mButtonView.setWidth(buttonWidth);
                        mButtonView.setBackgroundDrawable(new ColorDrawable(0x00000000));
                        View decorView = mcActivity.getWindow().getDecorView();
                        // With BOTTOM|RIGHT gravity, the x and y offsets are measured from the
                        // right and bottom edges of the decor view's window.
                        mButtonView.showAtLocation(decorView, Gravity.BOTTOM | Gravity.RIGHT, buttonWidth,
                                buttonWidth);
                        // Set only after the popup is shown, inside the posted runnable.
                        mIsShow = true;
                    }
                });
            }
        }

    }

    OnTouchListener mEntryTouchListener = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mButtonImageView.setBackgroundResource(R.drawable.flog_right_bg_nor);
                    // The jump fires once per press, on finger down; moving or lifting does not
                    // repeat it.
                    launcherRuntime.playerJump();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    mButtonImageView.setBackgroundResource(R.drawable.flog_right_bg);
                    break;
            }
            // Returns true for every action, so this view keeps receiving the move and up events,
            // and the up event restores the normal background.
            return true;
        }
    };

}
