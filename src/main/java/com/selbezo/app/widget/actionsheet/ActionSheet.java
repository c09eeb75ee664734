/*
 * Shows a bottom sheet of buttons by adding itself to the WindowManager as a full-screen
 * transparent window, with a dimming MaskView behind a vertical container anchored to the bottom.
 * init builds the mask and container once. Each show call attaches the window if it is not already
 * attached, shows the mask, rebuilds the container's children and slides it up over 200 ms.
 * Buttons report choices through ResultCallback but leave the sheet open. Back, the cancel buttons
 * and taps on the mask all lead to dismiss, whose slide-down ends in DismissAnimationListener
 * hiding the container and removing the window.
 */
package com.selbezo.app.widget.actionsheet;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbezo.app.R;
import com.selbezo.util.DensityUtil;

public class ActionSheet extends RelativeLayout {

    /**
     * MaskView's constructor adds it to this layout before init adds the container, so the mask
     * lies behind the buttons and covers the rest of the screen.
     */
    protected MaskView maskView;
    /**
     * Children are cleared and rebuilt on each show call; padding set by showConfirm stays for
     * later showWithTitleAndCancel calls, which do not reset it.
     */
    protected LinearLayout container;
    /**
     * Attaches this layout as its own window in the show methods and detaches it in
     * DismissAnimationListener.
     */
    protected WindowManager windowManager;
    /**
     * Replaced only when a show call has a non-blank title.
     */
    protected TextView titleView;
    protected GestureDetector gestureDetector;



    public ActionSheet(Context context) {
        super(context);
        init();
    }

    public ActionSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionSheet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        maskView = new MaskView(getContext(), this);
        // A tap on the dimmed area hides the mask, and SheetMaskListener turns that into dismiss.
        maskView.setCanCancel(true);
        // 200 ms, the same length as the container's slide in and out.
        maskView.setDurationMillis(200l);
        maskView.setOnMaskListener(new SheetMaskListener(this));

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        int pad_h = (int) DimenUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 16);
        container.setPadding(pad_h, DimenUtil.dpToPx(getContext(), 28), pad_h, DimenUtil.dpToPx(getContext(), 20));
        container.setBackgroundColor(0xFFFAEFD9);
        // Hidden until a show call; DismissAnimationListener sets it back to GONE.
        container.setVisibility(View.GONE);
        RelativeLayout.LayoutParams wc_wrap = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        wc_wrap.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(container, wc_wrap);
        windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

        gestureDetector = new GestureDetector(getContext(), new TapToDismissListener(this));
        // Focus lets the sheet receive the Back key through BackKeyListener while its window is on
        // screen.
        setOnKeyListener(new BackKeyListener(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void dismiss() {
        // Hiding the mask fires SheetMaskListener, which calls dismiss again; that nested call
        // finds the mask already hidden, and this call then clears and restarts the slide.
        maskView.hide();
        container.clearAnimation();
        // Y goes from 0 to 1 of the container's own height, sliding it fully below the bottom edge
        // before the end listener removes the window.
        Animation anima = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        anima.setDuration(200);
        anima.setAnimationListener(new DismissAnimationListener(this));
        container.startAnimation(anima);
    }

    /**
     * Shows an optional title over one row of two buttons, cancel on the left and okString on the
     * right; OK reports 0 to callback, and cancel only dismisses.
     */
    public void showConfirm( String title,
                             String okString, final ResultCallback<Integer> callback) {
        // Attach only when not already in a window, so a second show call reuses the existing
        // window.
        if (getParent() == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.format = PixelFormat.TRANSPARENT;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.addView(this, params);
        }
        maskView.show();

        // Side padding becomes 9 dp here instead of init's 16 dp.
        int padding_3 = (int) DimenUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 9);
        container.setPadding(padding_3, DimenUtil.dpToPx(getContext(), 28), padding_3, DimenUtil.dpToPx(getContext(), 20));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(),36));
        slp.setMargins(0, DensityUtil.dpToPx(getContext(),34), 0,0);

        // Weight 1 of the row's sum of 2 gives each button half the width, less a 9 dp margin on
        // each side.
        LinearLayout.LayoutParams slp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        slp2.setMargins(padding_3, 0, padding_3, 0);
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        // A null, empty or whitespace-only title adds no title view.
        if (title != null && !title.trim().equals("")) {
            titleView = new TextView(getContext());
            titleView.setBackgroundColor(0x00000000);

            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);


            titleView.setText( title);
            titleView.setTextColor(getResources().getColor(R.color.bg_gray));
            container.addView(titleView, lp);
        }
        LinearLayout buttons=new LinearLayout(getContext());
        buttons.setWeightSum(2);
        Button okButton = new Button(getContext());
        okButton.setBackgroundResource(R.drawable.actionsheet_custom);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        okButton.setText(okString);
        okButton.setTextColor(0xffffffff);
        okButton.setPadding(0, 0, 0, 0);
        okButton.setGravity(Gravity.CENTER);
        okButton.setOnClickListener(new ConfirmClickListener( this,callback));

        Button close = new Button(getContext());
        close.setBackgroundResource(R.drawable.actionsheet_cancel);
        close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        close.setTextColor(0xffffffff);
        close.setPadding(0, 0, 0, 0);
        close.setGravity(Gravity.CENTER);
        close.setText("取消");
        close.setOnClickListener(new DismissClickListener(this));
        // Cancel is added first, so it sits on the left.
        buttons.addView(close, slp2);
        buttons.addView(okButton, slp2);
        container.addView( buttons, slp);
        container.clearAnimation();
        // Slides from one container height below its place (1) to rest (0).
        Animation anima = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        anima.setDuration(200);
        container.startAnimation(anima);
    }

    /**
     * Item list with no title and with a cancel button.
     */
    public void show( String[] items, final ResultCallback<Integer> callback) {
        showWithTitleAndCancel( null, items, callback, true);
    }

    public void showWithTitle( String title, String[] items,
                               final ResultCallback<Integer> callback) {
        showWithTitleAndCancel( title, items, callback, true);
    }



    /**
     * Stacks an optional title, one 36 dp button per item and an optional cancel button, each with
     * 5 dp above and below; clicking item i reports i and leaves the sheet open.
     */
    public void showWithTitleAndCancel( String title, String[] items,
                                        final ResultCallback<Integer> callback, boolean showCancel) {
        if (getParent() == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.format = PixelFormat.TRANSPARENT;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.addView(this, params);
        }
        maskView.show();

        int padding_5 = (int) DimenUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 5);
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(),36));
        slp.setMargins(0, padding_5, 0, padding_5);

        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        if (title != null && !title.trim().equals("")) {
            titleView = new TextView(getContext());
            titleView.setBackgroundColor(0x00000000);

            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

            titleView.setText(title);
            titleView.setLineSpacing(2, 1.2f);
            titleView.setTextColor(0xffff0000);
            container.addView(titleView, slp);
        }
        // items must not be null; an empty array leaves only the title and the cancel button.
        for (int i = 0, l = items.length; i < l; i++) {
            Button btn = new Button(getContext());
            // Only the first item gets the highlighted background; with items {"Save","Delete"},
            // only Save does.
            if (i == 0) {
                btn.setBackgroundResource(R.drawable.actionsheet_custom);
            } else {
                btn.setBackgroundResource(R.drawable.action_sheet_bg);
            }
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            btn.setText( items[i]);
            btn.setTextColor(0xffffffff);
            btn.setPadding(0, 0, 0, 0);
            btn.setGravity(Gravity.CENTER);
            btn.setOnClickListener(new ItemClickListener( this,callback,i));
            container.addView(btn, slp);
        }
        if (showCancel) {
            Button close = new Button(getContext());
            close.setBackgroundResource(R.drawable.actionsheet_cancel);
            close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            close.setTextColor(0xffffffff);
            close.setPadding(0, 0, 0, 0);
            close.setGravity(Gravity.CENTER);
            close.setText("取消");
            // Like the cancel button in the confirm row, it only dismisses and reports nothing.
            close.setOnClickListener(new CancelClickListener(this));
            container.addView(close, slp);
        }
        container.clearAnimation();
        Animation anima = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        anima.setDuration(200);
        container.startAnimation(anima);
    }

}
