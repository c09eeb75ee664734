/*
 * Shows a draggable 50dp floating button as an overlay window through the WindowManager, turns a
 * short press into a call to the supplied click listener, and remembers where the button was
 * dropped in shared preferences. The constructor builds the view and its layout params and places
 * them at the saved or default resting point. show() adds the window and, when no position has
 * been saved yet, slides it from the screen centre to that point in 10 ms steps on animHandler.
 * The touch listener, saveDropPoint and the animation all read or write the shared mLogoParams.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selbezo.core.settings.StoragePaths;

public class FloatMainLogo {
    Activity mContext = null;

    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener mEntryTouchListener = new OnTouchListener() {
        float fStartX;
        float fStartY;
        float fLastX;
        float fLastY;
        float currentX;
        float currentY;
        // Tap tolerance in pixels, computed once when the listener is created; with a density of
        // 2.0 it is 18 px.
        int minDistance = (int) (9 * FloatContext.getDensity());

        public boolean onTouch(View v, MotionEvent event) {
            // Ignores touches once the owning activity is gone or finishing, so no window update
            // or click runs against it.
            if (mContext == null || mContext.isFinishing()) {
                return false;
            }
            currentX = event.getRawX();
            currentY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    fStartX = currentX;
                    fStartY = currentY;
                    fLastX = currentX;
                    fLastY = currentY;
                    mLogoView.setBackgroundResource(R.drawable.flog_bg_nor);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float fdx = currentX - fLastX;
                    float fdy = currentY - fLastY;
                    // Moves by the change since the last applied event, not since the press began.
                    mLogoParams.x += fdx;
                    mLogoParams.y += fdy;
                    try {
                        mWindowManager.updateViewLayout(mLogoView, mLogoParams);
                        // The last point advances only after a successful update, so the delta of
                        // a failed update is carried into the next move.
                        fLastX = currentX;
                        fLastY = currentY;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mLogoView.setBackgroundResource(R.drawable.flog_bg);
                    break;
                case MotionEvent.ACTION_UP:
                    // Counts as a tap only when the finger ends within minDistance of where it
                    // went down on both axes: with 18 px tolerance, a release 10 px right and 5 px
                    // down is a click, but 30 px right is not. The drop point is saved either way.
                    if (Math.abs(currentX - fStartX) <= minDistance && Math.abs(currentY - fStartY) <= minDistance) {
                        mLogoClickListener.onClick(mLogoView);
                    }
                    // Saves a copy of the current position, so the clamping in saveDropPoint
                    // changes only the stored value, not the window.
                    saveDropPoint(new Point(mLogoParams.x, mLogoParams.y));
                    break;
            }
            return false;
        }
    };

    private boolean mIsLogoShow = false;
    OnClickListener mLogoClickListener = null;

    public FloatMainLogo(Activity context, OnClickListener entryClickListener) {
        this.mContext = context;
        this.mLogoClickListener = entryClickListener;
        // The window manager must be fetched before getDisplaySize, which reads its display. Width
        // and height must be set before getEndPoint, which subtracts the width.
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        getDisplaySize(screenPoint);
        mLogoView = new ImageView(mContext);
        // FloatManager's shared click listener compares this tag to tell a logo click from a panel
        // click.
        mLogoView.setTag(FloatManager.MAINLOG_KEY_TAG);// 设置TAG
        mLogoView.setOnTouchListener(mEntryTouchListener);// 事件
        mLogoView.setBackgroundResource(R.drawable.flog_bg);
        mLogoParams = new WindowManager.LayoutParams();
        mLogoParams.format = PixelFormat.RGBA_8888;
        mLogoParams.width = (int) (50 * FloatContext.getDensity());
        mLogoParams.height = (int) (50 * FloatContext.getDensity());
        mLogoParams.gravity = Gravity.TOP | Gravity.START;
        mLogoParams.windowAnimations = android.R.style.Animation_Dialog;
        // Not focusable and not touch-modal, so key input stays with the game and touches outside
        // the square pass through to the windows behind.
        mLogoParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        Point endPoint = getEndPoint();
        mLogoParams.x = endPoint.x;
        mLogoParams.y = endPoint.y;
    }

    // property
    WindowManager.LayoutParams mLogoParams = null;
    ImageView mLogoView = null;
    WindowManager mWindowManager = null;
    /**
     * Created on the constructing thread, so the animation steps run on that thread's looper.
     */
    Handler animHandler = new Handler();
    /**
     * Target of the slide animation; showAnim refreshes it and fadeOutHandler compares against it
     * on every step.
     */
    Point endPoint = new Point(0, 0);
    Point screenPoint = new Point(0, 0);
    /**
     * animTime is the nominal duration in ms and tpm the delay between steps; showAnim uses both
     * to derive ppmx and ppmy, the pixels moved per step.
     */
    int animTime = 300;
    int tpm = 10;
    int ppmx = 0;
    int ppmy = 0;

    // private method
    /**
     * 获取窗口大小，比屏幕大小要小，因为导航栏
     */
    private Point getDisplaySize(Point size) {
        Display display = mWindowManager.getDefaultDisplay();
        // Fills the caller's point in place and returns it; older API levels fall back to the
        // width and height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.set(display.getWidth(), display.getHeight());
        }
        return size;
    }

    /**
     * 获取悬浮窗停靠点
     */
    private Point getEndPoint() {
        SharedPreferences prefs = StoragePaths.getSharedPreferences(Context.MODE_PRIVATE);
        // A value of -1 marks an axis that has never been saved, since saveDropPoint only stores
        // values of 0 or more.
        int x = prefs.getInt("floatlogo_x", -1);
        int y = prefs.getInt("floatlogo_y", -1);
        if (x < 0 || y < 0) {
            Point point = new Point();
            getDisplaySize(point);
            if (x < 0) {
                // The default x puts the logo's right edge on the display's right edge: a 1080 px
                // display with a 100 px logo gives x = 980. The default y is 70 px from the top.
                x = point.x - mLogoParams.width;
            }
            if (y < 0) {
                y = 70;
            }
        }

        return new Point(x, y);
    }

    private Boolean getShowAnim() {
        SharedPreferences prefs = StoragePaths.getSharedPreferences(Context.MODE_PRIVATE);
        // Only the x key decides whether to animate, so the slide plays on a show before any drop
        // point has been saved.
        int x = prefs.getInt("floatlogo_x", -1);
        if (x < 0) {
            return true;
        } else {
            return false;
        }

    }

    private Point getStartPoint() {
        // Centres the logo on the size captured in the constructor: 1080x1920 with a 100 px square
        // gives (490, 910).
        return new Point((int) (((float) screenPoint.x - (float) mLogoParams.width) / 2f),
                (int) (((float) screenPoint.y - (float) mLogoParams.height) / 2f));
    }

    /**
     * 隐藏界面在Launcher.的悬浮界面
     */
    private void hideSystemUI(View view) {
        if (android.os.Build.VERSION.SDK_INT >= 19 && view != null) {
            // immersive sticky full screen, navigation bar hidden
            view.setSystemUiVisibility(5894);
        }
    }

    final void saveDropPoint(final Point point) {
        // Clamps each axis into [0, screen minus logo size] so the saved point keeps the whole
        // logo on the display: x = 1050 on a 1080 px screen with a 100 px logo is stored as 980.
        if (point.x < 0) {
            point.x = 0;
        } else if (point.x >= screenPoint.x - mLogoParams.width) {
            point.x = screenPoint.x - mLogoParams.width;
        }
        if (point.y < 0) {
            point.y = 0;
        } else if (point.y >= screenPoint.y - mLogoParams.height) {
            point.y = screenPoint.y - mLogoParams.height;
        }
        SharedPreferences prefs = StoragePaths.getSharedPreferences(Context.MODE_PRIVATE);
        // The two keys are written in separate synchronous commits, x first.
        prefs.edit().putInt("floatlogo_x", point.x).commit();
        prefs.edit().putInt("floatlogo_y", point.y).commit();
    }

    public void fadeOutHandler(final View view, final WindowManager.LayoutParams params) {
        // Stops rescheduling once both axes reach endPoint; every other call moves one step and
        // posts the next one tpm ms later.
        if (params.x == endPoint.x && params.y == endPoint.y) {
            return;
        }
        // Steps by ppmx while the remaining gap is larger than one step, then snaps to the target
        // so truncation never overshoots: going from x 490 to 980 in steps of 16, thirty steps
        // reach 970 and the next one snaps to 980.
        if (Math.abs(endPoint.x - params.x) > Math.abs(ppmx)) {
            params.x += ppmx;
        } else {
            params.x = endPoint.x;
        }
        if (Math.abs(endPoint.y - params.y) > Math.abs(ppmy)) {
            params.y += ppmy;
        } else {
            params.y = endPoint.y;
        }
        // A failed layout update is only logged; the animation still continues on schedule.
        try {
            mWindowManager.updateViewLayout(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeOutHandler(view, params);
            }
        }, tpm);
    }

    // public method

    public boolean getShow() {
        return mIsLogoShow;
    }

    public void hide() {
        if (mIsLogoShow) {
            // The flag guards removeView, so a second hide does not try to remove a view that is
            // already detached.
            mWindowManager.removeView(mLogoView);
            mIsLogoShow = false;
        }
    }

    public void init() {
    }

    public void recycle() {
        if (mIsLogoShow) {
            mWindowManager.removeView(mLogoView);
        }
    }

    public void show() {
        if (!mIsLogoShow) {
            // Both the game's decor view and the logo view get the immersive flags before the logo
            // window is added.
            FloatManager.hideSystemUI();
            hideSystemUI(mLogoView);
            mWindowManager.addView(mLogoView, mLogoParams);
            // show anim
            if (getShowAnim()) {
                showAnim(mLogoView, mLogoParams);
            }
            mIsLogoShow = true;
        }

    }

    public void showAnim(final View view, final WindowManager.LayoutParams params) {
        Point startPoint = getStartPoint();
        endPoint = getEndPoint();
        params.x = startPoint.x;
        params.y = startPoint.y;
        // Integer step per tick: with tpm 10 and animTime 300, a start of (490, 910) and an end of
        // (980, 70) give ppmx = 4900/300 = 16 and ppmy = -8400/300 = -28, truncated toward zero.
        ppmx = tpm * (endPoint.x - params.x) / animTime;
        ppmy = tpm * (endPoint.y - params.y) / animTime;
        // The first step runs after one tick; fadeOutHandler then reschedules itself until the
        // target is reached.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeOutHandler(view, params);
            }
        }, tpm);
    }

}
