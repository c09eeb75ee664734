/*
 * Base activity that replaces the support action bar's content with a custom inflated bar and
 * exposes methods to show, hide and wire its optional buttons, title, arrow, chat status and a
 * loading overlay. onCreate inflates the bar and caches its child views in fields, and most other
 * methods read those fields, so they only work after onCreate. Several show methods share the
 * single rightClick field. Lifecycle overrides forward pause and resume to two analytics SDKs and
 * record destruction for hasDestroyed.
 */
package com.duowan.groundhog.mctools.activity.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.listener.ArrowVisibilityListener;
import com.selbezo.model.Constant;
import com.selbezo.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.HiidoSDK.PageActionReportOption;

public class BaseActionBarActivity extends AppCompatActivity {
    /**
     * Option passed to HiidoSDK in onPause; being protected static, subclasses can pass the same
     * option.
     */
    protected static final PageActionReportOption REPORT = PageActionReportOption.REPORT_ON_FUTURE_RESUME;

    ActionBar actionBar;
    TextView title;
    View reflash;
    private View mFavoriteLayout;
    /**
     * Direction flag shared with ArrowClickListener and setArrowDown; it starts false by default,
     * and each title click flips it.
     */
    boolean arrowUp;
    ImageView topArrow;
    View titleLayout;
    View videoLayout;
    private View mMessageLayout;
    private View mMessageSettingLayout;
    private View mCommentLayout;
    private View mReportLayout;
    /**
     * Holds the listener most recently given to a show method that assigns it, and each such call
     * overwrites it even with null; showMenuButton and showRightIcon do not touch it.
     */
    OnClickListener rightClick;

    LinearLayout rightIconLayout;
    Button rightIcon;
    /**
     * When true, onKeyDown handles the back key itself by finishing the activity and consuming the
     * event.
     */
    boolean isStopBack;
    /**
     * Loading overlay found lazily in the activity content by showLoading; it stays null until a
     * lookup succeeds.
     */
    private View loadingView;

    /**
     * Set in onDestroy and never cleared, so hasDestroyed reports true from then on.
     */
    private boolean mDestroyed;

    private ImageView imgLoading;
    protected View mActionBarView;
    private View mMenuLayout;
    private LinearLayout mRightButtonsContainer;
    private TextView mChatStatus;

    /**
     * Builds a 30dp square ImageView with 5dp left and right margins, vertically centered, and
     * appends it to the right-side container after any earlier buttons. The margin argument is
     * applied as padding on all four sides, in pixels because setPadding takes pixels, so it
     * shrinks the image inside the fixed box. mRightButtonsContainer is set in onCreate, so this
     * must run after it.
     */
    public void addCustomRightButton(int resid, int margin, OnClickListener clickListener) {
        ImageView rightButton = new ImageView(this);

        int rightMargin = DensityUtil.dipToPx(this, 5);
        LinearLayout.LayoutParams LayoutParams =
                new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 30), DensityUtil.dipToPx(this, 30));
        LayoutParams.rightMargin = rightMargin;
        LayoutParams.leftMargin = rightMargin;
        LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        rightButton.setLayoutParams(LayoutParams);

        rightButton.setPadding(margin, margin, margin, margin);
        rightButton.setImageResource(resid);
        rightButton.setScaleType(ScaleType.FIT_XY);

        rightButton.setOnClickListener(clickListener);
        mRightButtonsContainer.addView(rightButton);
    }

    public void addCustomRightButton(int resid, OnClickListener clickListener) {
        addCustomRightButton(resid, 0, clickListener);
    }

    public final boolean hasDestroyed() {
        return mDestroyed;
    }

    /**
     * Hides both the clickable layout and the button inside it; showRightIcon makes both visible
     * again.
     */
    public void hidRightIcon() {
        rightIconLayout.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
    }

    public void hideActionBar() {
        actionBar.hide();
    }

    public void hideFavoriteButton() {
        mFavoriteLayout.setVisibility(View.GONE);
    }

    public void hideLoading() {
        // Exceptions are caught and logged so this can be called at any point; before showLoading
        // has found the overlay it does nothing.
        try {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                imgLoading.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideMenuButton() {
        mMenuLayout.setVisibility(View.GONE);
    }

    public void hideMessageRedPoint() {
        // Looked up in the custom bar on each call rather than cached; showMessageRedPoint toggles
        // the same view.
        mActionBarView.findViewById(R.id.red_point).setVisibility(View.GONE);
    }

    public void hideReflashPoint() {
        // Searched in the whole activity hierarchy, not only in the cached bar view.
        findViewById(R.id.red_point_reflash).setVisibility(View.GONE);
    }

    public void hideReportButton() {
        mReportLayout.setVisibility(View.GONE);
    }

    public boolean isLoadingShow() {
        return (loadingView != null && loadingView.getVisibility() == View.VISIBLE);
    }

    public boolean isStopBack() {
        return isStopBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields bound below are used by most public methods, so those must not be called
        // before this method finishes.
        actionBar = this.getSupportActionBar();

        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated with no parent; its layout params are supplied when it is set as the custom
        // view below.
        View customNav = inflater.inflate(R.layout.action_bar_custom_nav_bar, null);
        mActionBarView = customNav;
        title = (TextView) customNav.findViewById(R.id.activity_title);
        reflash = customNav.findViewById(R.id.activity_reflash);
        rightIcon = (Button) customNav.findViewById(R.id.rightIcon);
        rightIconLayout = (LinearLayout) customNav.findViewById(R.id.rightIconLayout);
        topArrow = (ImageView) customNav.findViewById(R.id.top_arrow);
        titleLayout = customNav.findViewById(R.id.title_layout);

        videoLayout = customNav.findViewById(R.id.video_layout);

        mRightButtonsContainer = (LinearLayout) customNav.findViewById(R.id.right_buttons_container);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Default back behaviour; setBackOnClickListener can replace this listener later.
        customNav.findViewById(R.id.back_btn)
                .setOnClickListener(new BackClickListener(this));
        actionBar.setCustomView(customNav, params);
        // Turns off the built-in home, up and title elements so that only the custom view is
        // shown.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        mReportLayout = customNav.findViewById(R.id.report_layout);
        mFavoriteLayout = customNav.findViewById(R.id.favorite_layout);
        mCommentLayout = customNav.findViewById(R.id.comment_layout);
        mMessageLayout = customNav.findViewById(R.id.message_layout);
        mMessageSettingLayout = customNav.findViewById(R.id.message_setting_layout);
        mChatStatus = (TextView) customNav.findViewById(R.id.chat_status_tv);
        mMenuLayout = customNav.findViewById(R.id.menu_layout);

        // 友盟推送统计
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here only when isStopBack is true; every other key, and the back
        // key otherwise, goes to the superclass.
        if (isStopBack) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item finishes the activity; any other item is left to the superclass.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to both analytics SDKs, giving HiidoSDK the shared REPORT option; a
        // subclass that overrides onPause must call super to keep this.
        MobclickAgent.onPause(this);
        HiidoSDK.instance().onPause(this, REPORT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to both SDKs, passing Constant.UID to HiidoSDK.
        MobclickAgent.onResume(this);
        HiidoSDK.instance().onResume(Constant.UID, this);
    }

    public void setActionBarTitle(String titleString) {
        // Clears the built-in title and writes to the custom title view, which is the one the bar
        // displays.
        actionBar.setTitle("");
        title.setText(titleString);
    }

    public void setArrowDown() {
        // Resets the arrow without calling any ArrowVisibilityListener, unlike a title click.
        if (arrowUp) {
            arrowUp = false;
            topArrow.setImageResource(R.drawable.top_arrow_down);
        }
    }

    public void setBackOnClickListener(OnClickListener onClickListener) {
        mActionBarView.findViewById(R.id.back_btn).setOnClickListener(onClickListener);
    }

    public void setChatStatus(int status) {
        // Status 1 shows the online string in green and status 2 the offline string in red; any
        // other value leaves the text and color unchanged. Visibility is separate and is set by
        // showChatStatus.
        switch (status){
            case 1:
                mChatStatus.setText(getResources().getString(R.string.chat_status_go_tab_online));
                mChatStatus.setTextColor(getResources().getColor(R.color.green_9bc322));
                break;
            case 2:
                mChatStatus.setText(getResources().getString(R.string.chat_status_go_tab_offline));
                mChatStatus.setTextColor(getResources().getColor(R.color.red_e71c39));
                break;
        }
    }

    public void setRighText(String text) {
        rightIcon.setText(text);
    }

    public void setRightIconDrw(int iconId) {
        rightIcon.setBackgroundResource(iconId);
    }

    public void setSecondTitle(String secondTitle) {
        // Looked up in the whole activity hierarchy on every call and made visible each time.
        TextView second_title = (TextView) findViewById(R.id.second_title);
        second_title.setVisibility(View.VISIBLE);
        second_title.setText(secondTitle);
    }

    public void setShowArrowListener(ArrowVisibilityListener arrowVisibilityListener) {
        // A null listener changes nothing; otherwise the arrow is shown and every title click goes
        // through ArrowClickListener.
        if (arrowVisibilityListener != null) {
            topArrow.setVisibility(View.VISIBLE);
            titleLayout.setOnClickListener(new ArrowClickListener(this, arrowVisibilityListener));
        }
    }

    // 设置是否能回退
    public void setStopBack(boolean isStopBack) {
        this.isStopBack = isStopBack;
    }

    public void showActionBar() {
        actionBar.show();
    }

    // 显示右侧文字按钮
    public void showActionbarRightTxtBtn() {
        Button btn = (Button) findViewById(R.id.actionbar_menu_id);
        btn.setVisibility(View.VISIBLE);
    }

    public void showChatStatus() {
        mChatStatus.setVisibility(View.VISIBLE);
    }

    public void showChatUserLayout(OnClickListener clickListener) {
        this.rightClick = clickListener;
        // Unlike most show methods this one has no null check, so a null listener still makes the
        // layout visible.
        View chatUserLayout = mActionBarView.findViewById(R.id.chat_user_layout);
        chatUserLayout.setVisibility(View.VISIBLE);
        chatUserLayout.setOnClickListener(rightClick);
    }

    public void showCommentButton(String text, OnClickListener clickListener) {
        this.rightClick = clickListener;
        // With a null listener nothing is shown, although rightClick is still overwritten.
        if (rightClick != null) {
            TextView textCommentCntTv = (TextView) mCommentLayout.findViewById(R.id.comment_cnt_tv);
            // The count is replaced only for non-empty text, so null or an empty string keeps the
            // previous label.
            if (textCommentCntTv != null && text != null && text.length() > 0) {
                textCommentCntTv.setText(text);
            }
            mCommentLayout.setVisibility(View.VISIBLE);
            mCommentLayout.setOnClickListener(rightClick);
        }
    }

    public void showFavoriteButton(OnClickListener clickListener) {
        this.rightClick = clickListener;
        if (rightClick != null) {
            mFavoriteLayout.setVisibility(View.VISIBLE);
            mFavoriteLayout.setOnClickListener(rightClick);
        }
    }

    public void showLinkLayout(OnClickListener clickListener, String gameServerNick) {
        this.rightClick = clickListener;
        // Shows the layout and sets its label even when the listener is null.
        View linkLayout = mActionBarView.findViewById(R.id.link_layout);
        TextView textView = (TextView) mActionBarView.findViewById(R.id.link_tv);
        textView.setText(gameServerNick);
        linkLayout.setVisibility(View.VISIBLE);
        linkLayout.setOnClickListener(rightClick);
    }

    public void showLoading() {
        try {
            // Looks up the overlay and its image only while loadingView is null, so if the layout
            // lacks loadView the lookup repeats on later calls and nothing is shown.
            if (loadingView == null) {
                loadingView = findViewById(R.id.loadView);
                imgLoading = (ImageView) findViewById(R.id.imgLoading);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                // A new rotation is loaded on each call and given a linear interpolator for
                // constant speed; any exception is logged rather than thrown.
                Animation rotate = AnimationUtils.loadAnimation(this,
                        R.anim.loading_ainim);
                LinearInterpolator interpolator = new LinearInterpolator();
                rotate.setInterpolator(interpolator);
                imgLoading.startAnimation(rotate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showMenuButton(OnClickListener clickListener) {
        // Does not touch rightClick, so that field keeps whatever listener another show method
        // set.
        if (clickListener != null) {
            mMenuLayout.setVisibility(View.VISIBLE);
            mMenuLayout.setOnClickListener(clickListener);
        }
    }

    public void showMessageButton(OnClickListener clickListener) {
        this.rightClick = clickListener;
        if (rightClick != null) {
            mMessageLayout.setVisibility(View.VISIBLE);
            mMessageLayout.setOnClickListener(rightClick);
        }
    }

    public void showMessageRedPoint() {
        mActionBarView.findViewById(R.id.red_point).setVisibility(View.VISIBLE);
    }

    public void showMessageSettingButton(OnClickListener clickListener) {
        this.rightClick = clickListener;
        if (rightClick != null) {
            mMessageSettingLayout.setVisibility(View.VISIBLE);
            mMessageSettingLayout.setOnClickListener(rightClick);
        }
    }

    public void showReportButton(OnClickListener clickListener) {
        this.rightClick = clickListener;
        if (rightClick != null) {
            mReportLayout.setVisibility(View.VISIBLE);
            mReportLayout.setOnClickListener(rightClick);
        }
    }

    public void showRightButton(String text, OnClickListener clickListener) {
        this.rightClick = clickListener;
        if (rightClick != null) {
            TextView textView = (TextView) reflash.findViewById(R.id.right_text);
            // The label is found inside the reflash view and changed only for non-empty text; the
            // reflash view itself becomes the click target.
            if (textView != null && text != null && text.length() > 0) {
                textView.setText(text);
            }
            reflash.setVisibility(View.VISIBLE);
            reflash.setOnClickListener(rightClick);
        }
    }

    public void showRightIcon(OnClickListener clickListener) {
        // Makes both the button and its layout visible, but the listener goes on the layout, and
        // it is set even when it is null.
        rightIcon.setVisibility(View.VISIBLE);
        rightIconLayout.setVisibility(View.VISIBLE);
        rightIconLayout.setOnClickListener(clickListener);
    }

    public void showVideoButton(OnClickListener clickListener) {
        this.rightClick = clickListener;
        // Follows the same null rule as the other button show methods: nothing is shown for a null
        // listener.
        if (rightClick != null) {
            videoLayout.setVisibility(View.VISIBLE);
            videoLayout.setOnClickListener(rightClick);
        }
    }
}
