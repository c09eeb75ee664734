/*
 * Builds a bottom-anchored, full-width dialog that shows a title, subtitle, time and optional
 * badge above a set of action buttons. The constructor sets up the window, then initViews looks up
 * the views and attaches one shared click listener to every button, so the IndexListener callback
 * tells them apart only by view id. The mode passed in picks which of two detail layouts is
 * visible. Callers then fill in the text with setDetails or setDetailsWithAction and adjust button
 * visibility with setFirstButtonVisible and setConfirmMode.
 */
package com.selbezo.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.util.DateUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

/**
 * Dialog for display the details of the file.
 */
public class BottomActionDialog extends Dialog {
    /**
     * Used to load the time format string and to format file sizes in the detail setters.
     */
    private Context context;
    private LinearLayout primaryLayout;
    private LinearLayout secondaryLayout;

    private TextView titleView;
    private TextView subtitleView;
    private TextView sizeView;
    private TextView badgeView;


    private Button confirmButton;
    private Button cancelButton;
    private Button shareButton;
    private Button secondButton;
    private Button thirdButton;

    Button primaryButton;
    private Button fourthButton;
    private Button fifthButton;
    private Button sixthButton;
    private Button optionalButton;
    private Button actionButton;

    /**
     * Receives the clicked view id; it stays null when the two-argument constructor is used until
     * setCallback assigns one.
     */
    IndexListener callback;
    /**
     * 1 shows the primary layout and hides the typed-detail one, 2 does the reverse, and any other
     * value leaves both as the layout file defines them.
     */
    private int mode;

    public BottomActionDialog(Context context, int mode) {
       this(context, mode, null);
    }

    public BottomActionDialog(Context context, int mode, IndexListener callback) {
        super(context, R.style.MyNormalDialog);
        this.context=context;
        this.mode = mode;
        setContentView(R.layout.file_detail_dlg);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.callback=callback;
        // The window attributes are read after setContentView so the dialog slides in from the
        // bottom, spans the full width and wraps its height.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.windowAnimations = R.style.AnimBottom;
        getWindow().setAttributes(attr);
        // initViews must follow setContentView because every findViewById reads from that layout;
        // clickListener is already assigned here because field initializers run right after the
        // super call.
        initViews();
    }

    public void initViews() {
        primaryLayout = (LinearLayout) findViewById(R.id.file_dlg_primary);
        secondaryLayout = (LinearLayout) findViewById(R.id.file_dlg_typed_detail);

        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.non_local_file_size);
        sizeView = (TextView) findViewById(R.id.file_size);
        confirmButton = (Button) findViewById(R.id.first_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        shareButton = (Button) findViewById(R.id.share_btn);
        secondButton = (Button) findViewById(R.id.second_btn);
        thirdButton = (Button) findViewById(R.id.third_btn);
        primaryButton = (Button) findViewById(R.id.primary_btn);
        fourthButton = (Button) findViewById(R.id.fourth_btn);
        sixthButton = (Button) findViewById(R.id.sixth_btn);
        fifthButton = (Button) findViewById(R.id.fifth_btn);
        badgeView = (TextView) findViewById(R.id.badge_view);

        // Every button shares the same listener, so adding a button means handling its id in the
        // IndexListener.
        sixthButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
        thirdButton.setOnClickListener(clickListener);
        primaryButton.setOnClickListener(clickListener);
        fourthButton.setOnClickListener(clickListener);
        fifthButton.setOnClickListener(clickListener);

        // Extra button only for a specific test environment and user
        if (NetToolUtil.channel.equals("yytest2")) {
            if (MyApplication.getInstance().getUserId() == 1306L) {
                optionalButton = (Button) findViewById(R.id.optional_btn);
                if (optionalButton != null) {
                    optionalButton.setOnClickListener(clickListener);
                    optionalButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // Tapping the badge area clicks the primary button, so the callback receives the primary
        // button's id rather than the badge's.
        findViewById(R.id.badge_layout).setOnClickListener(new ForwardClickListener(this));
        if (mode == 1) {
            primaryLayout.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        } else if (mode == 2) {
            primaryLayout.setVisibility(View.GONE);
            secondaryLayout.setVisibility(View.VISIBLE);
        }

        // The action, rollback and delete buttons use the same shared listener and report their
        // own ids.
        actionButton = (Button) findViewById(R.id.action_btn);
        actionButton.setOnClickListener(clickListener);
        findViewById(R.id.bt_rollback).setOnClickListener(clickListener);
        findViewById(R.id.bt_delete).setOnClickListener(clickListener);
    }

    /**
     * A count of zero or below hides the whole badge area instead of showing 0.
     */
    public void setBadgeCount(int badgeCount) {
        if (badgeCount > 0) {
            badgeView.setText(String.valueOf(badgeCount));
            findViewById(R.id.badge_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.badge_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Declared after the constructors but initialized before their bodies run, so initViews can
     * attach it.
     */
    View.OnClickListener clickListener=new ActionClickListener(this);

    public void setCallback(IndexListener callback){
        this.callback=callback;
    }

    /**
     * Both text lines are cleared first, so values from an earlier call never remain; for example,
     * a timeStamp of 0 leaves the time line empty.
     */
    public void setDetails(String title,String subTitle,long fileSize,long timeStamp) {
        titleView.setText(title);
        sizeView.setText("");
        subtitleView.setText("");
        if(timeStamp>0) {
            // The time line is the view looked up as file_size; it shows the timestamp formatted
            // with the fullSlash date format inside the locate-time string.
            sizeView.setText(String.format(context.getString(R.string.str_filter_locatetime), DateUtil.fullSlash.format(timeStamp)));
        }
        if(!StringUtil.isBlank(subTitle)) {
            subtitleView.setText(subTitle);
        }
        // A positive size overwrites the subtitle, so subTitle "abc" with fileSize 2048 shows only
        // the formatted size; the subtitle appears only when fileSize is 0 or below.
        if(fileSize>0){
            String sizeStr = LauncherMiscUtil.getFileSizeWithByte(context,String.valueOf(fileSize));
            subtitleView.setText(sizeStr);
        }
    }

    /**
     * Fills the text exactly as setDetails does, then shows or hides the action button together
     * with its surrounding layout.
     */
    public void setDetailsWithAction(String title, String subTitle, long fileSize, long timeStamp, boolean withAction) {
        titleView.setText(title);
        sizeView.setText("");
        subtitleView.setText("");
        if (timeStamp>0) {
            sizeView.setText(String.format(context.getString(R.string.str_filter_locatetime), DateUtil.fullSlash.format(timeStamp)));
        }
        if (!StringUtil.isBlank(subTitle)) {
            subtitleView.setText(subTitle);
        }
        if(fileSize>0){
            String sizeStr = LauncherMiscUtil.getFileSizeWithByte(context,String.valueOf(fileSize));
            subtitleView.setText(sizeStr);
        }
        if (withAction) {
            actionButton.setVisibility(View.VISIBLE);
            findViewById(R.id.action_layout).setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
            findViewById(R.id.action_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The button's area container is toggled along with the button so no empty gap is left behind.
     */
    public void setFirstButtonVisible(boolean show) {
        if (show) {
            confirmButton.setVisibility(View.VISIBLE);
            findViewById(R.id.first_action_area).setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
            findViewById(R.id.first_action_area).setVisibility(View.GONE);
        }
    }

    /**
     * The second button is shown and the first labelled play on each call; with modify true, the
     * label becomes modify and the second button and its area are hidden again.
     */
    public void setConfirmMode(boolean modify) {
        secondButton.setVisibility(View.VISIBLE);
        findViewById(R.id.second_action_area).setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.action_play);
        if (modify) {
            confirmButton.setText(R.string.action_modify);
            secondButton.setVisibility(View.GONE);
            findViewById(R.id.second_action_area).setVisibility(View.GONE);
        }
    }
}
