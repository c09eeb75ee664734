/*
 * Shows a user's profile page with a collapsible header and three pager tabs for works, posts and
 * an about page. onCreate finds the target user id from a long extra, then a string extra, then
 * the "userid" query parameter of the intent's data Uri, and calls loadData. loadData starts API
 * requests whose callback objects, each given this activity, fill in the profile, counts, medals
 * and follow/blacklist state as they arrive. dispatchTouchEvent turns vertical drags into calls to
 * scrollHeader, which moves the header by changing the container's top padding before a tab's list
 * or header gets the move. relation, relaCount and userInfo stay null until their callbacks set
 * them, and the actions that need them check for null first.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.message.PrivateChatMainActivity;
import com.duowan.groundhog.mctools.activity.mine.MyActivity;
import com.duowan.groundhog.mctools.activity.mine.MyGradeActivity;
import com.duowan.groundhog.mctools.activity.mine.MinePostReplyFragment;
import com.duowan.groundhog.mctools.activity.mine.PersonalWorksFragment;
import com.duowan.groundhog.mctools.activity.workshop.WorkshopHomePageActivity;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.entity.UserRelaCount;
import com.selbezo.model.entity.UserRelative;
import com.selbezo.model.entity.UserSettings;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.entity.loginentity.UserMedal;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own pager listener and its own click listener, so onClick tells the clicked
 * view apart by its id.
 */
public class UserHomePageActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public UserSettings userSettings;
    public UserInfo userInfo;
    /**
     * Gravity passed to each toast this activity shows.
     */
    int toastGravity;
    /**
     * Created on first use by showBlacklistDialog and reused after that; its content view is
     * inflated again on each show.
     */
    Dialog dialog;
    /**
     * The top padding of this view is the header offset: 0 when fully expanded, down to
     * -scrollRange when fully collapsed.
     */
    private View scrollContainer;
    private View headerView;
    private View bodyView;
    private View tabContainer;
    private View overlayView;
    private View panelView;

    CustomViewPager viewPager;
    /**
     * Set to 20dp in onCreate; how close to full collapse the padding must be before the overlay
     * and title are shown or hidden.
     */
    int scrollThreshold;
    /**
     * Zero means the range has not been measured yet; scrollHeader computes it on the first drag,
     * when bodyView has been laid out.
     */
    int scrollRange;
    private View toggleView;
    /**
     * Tracks whether panelView is visible; togglePanel, onClick, dispatchTouchEvent and onKeyDown
     * update the flag and the visibility together.
     */
    boolean panelShown;

    MyHorizontalScrollView tabScrollView;
    /**
     * Stays -1 when no source in onCreate gives a usable id.
     */
    Long userId = null;
    TextView editProfileView;
    TextView attendButtonView, blacklistView;
    TextView chatView;
    boolean autoLoad = true;
    /**
     * When set and non-empty, the chat button shows this text as a toast and does not open the
     * chat screen.
     */
    String chatUrl;

    /**
     * Obtained on the first ACTION_DOWN, cleared on later downs and recycled on ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker = null;
    TextView shareTextView;
    TextView signatureView;

    /**
     * -1000 in both means there is no previous point, so the next move event takes its own
     * position as the base instead of counting a jump from an old touch.
     */
    private float lastTouchX, lastTouchY;
    View footerView;
    View backButton;
    ImageView backgroundView;
    ImageView avatarView;
    TextView statusText;
    TextView titleText;
    TextView workshopView;
    LinearLayout medalSection;
    LinearLayout medalList;
    TextView authView;
    ImageView authIconView;
    TextView followsText;
    TextView fansText;
    /**
     * Null until the counts request returns; refreshCounts shows zeros while it is null.
     */
    UserRelaCount relaCount;
    /**
     * Null until the relationship request returns; black == 1 is read as blacklisted and attend ==
     * 1 as followed.
     */
    UserRelative relation;
    /**
     * When non-empty, tapping follow shows this text as a toast and sends no follow request.
     */
    String attendUrl;
    /**
     * Set only when the id came from the intent's data Uri; back navigation then starts
     * MainActivity before this page closes.
     */
    boolean fromDeepLink;
    public Handler handler = new PageSwitchHandler(this);

    /**
     * Returns the view's bounds in screen coordinates so that dispatchTouchEvent can test raw
     * touch points against them. For example, a 50x40 view placed at screen (100, 200) gives the
     * rectangle (100, 200, 150, 240).
     */
    public static RectF getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RectF rect = new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect;
    }

    /**
     * Opens the grade screen for the given user id, passed as the "userId" extra.
     */
    final void openGradePage(long userId) {
        Intent intent = new Intent(this, MyGradeActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    final void showMedals(List<UserMedal> userMedals) {
        // A null or empty list hides the whole medal section.
        if (null == userMedals || userMedals.size() <= 0) {
            medalSection.setVisibility(View.GONE);
            return;
        }
        medalSection.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        ImageView iconView;
        // A medal with no nested medal or a blank icon URL is skipped; every other medal inflates
        // one item, loads its icon and is appended to medalList.
        for (UserMedal medal : userMedals) {
            if (medal != null && medal.medal != null && !StringUtil.isBlank(medal.medal.iconUrl)) {
                View iconItemView = inflater.inflate(R.layout.medal_grid_item, null);
                iconItemView.setOnClickListener(new MedalClickListener(UserHomePageActivity.this));
                iconView = (ImageView) iconItemView.findViewById(R.id.iv_medal);
                ImageLoader.displayUrl(this, medal.medal.iconUrl, iconView, true);
                medalList.addView(iconItemView);
            }
        }
    }

    // Collapses or expands the header by shifting the container's top padding; returns true when the move is consumed.
    private boolean scrollHeader(int delta) {
        // Any NullPointerException here, for example from a view or a fragment that is not there
        // yet, is logged, and the move is reported as not consumed.
        try {
            if ((delta != 0) && (scrollContainer.getVisibility() == View.VISIBLE)) {
                // Measured lazily because the body has no height during onCreate. For example, a
                // 600px body minus 50dp (150px at density 3) gives a range of 450.
                if (scrollRange == 0) {
                    scrollRange = bodyView.getHeight() - DensityUtil.dp2px(this, 50);
                }
                // Clamps the new padding to [-scrollRange, 0]. With range 450, padding -400 and
                // delta -80, the sum -480 is clamped to -450.
                int pos = scrollContainer.getPaddingTop() + delta;
                if (pos < -scrollRange) {
                    pos = -scrollRange;
                } else if (pos > 0) {
                    pos = 0;
                }
                // A negative delta (finger moving up) collapses the header first; only once the
                // padding can no longer change are the overlay and title faded in, and
                // overlayShown stops the fade from starting again.
                if (delta < 0) {
                    if (pos != scrollContainer.getPaddingTop()) {
                        scrollContainer.setPadding(0, pos, 0, 0);
                        return true;
                    } else if (pos < -scrollRange + scrollThreshold && !overlayShown) {
                        overlayShown = true;
                        overlayView.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(UserHomePageActivity.this, R.anim.fade_in_out);
                        overlayView.startAnimation(animation);
                        titleText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A positive delta expands the header only when the current tab's list is
                    // scrolled to its top. Tabs 0 and 1 fall back to tab 2's list when they have
                    // no current list view.
                    ListView typeListView = null;
                    if (viewPager.getCurrentItem() == 2) {
                        UserActionsFragment fragment = (UserActionsFragment) fragments.get(2);
                        typeListView = fragment.getListView();
                    } else if (viewPager.getCurrentItem() == 1) {
                        MinePostReplyFragment fragment = (MinePostReplyFragment) fragments.get(1);
                        typeListView = fragment.getCurrentListView();
                        if (typeListView == null) {
                            UserActionsFragment otherFragment = (UserActionsFragment) fragments.get(2);
                            typeListView = otherFragment.getListView();
                        }

                    } else if (viewPager.getCurrentItem() == 0) {
                        PersonalWorksFragment fragment = (PersonalWorksFragment) fragments.get(0);
                        typeListView = fragment.getCurrentListView();
                        if (typeListView == null) {
                            UserActionsFragment otherFragment = (UserActionsFragment) fragments.get(2);
                            typeListView = otherFragment.getListView();
                        }
                    }

                    if (null != typeListView) {
                        View itemView = typeListView.getChildAt(0);
                        // The list counts as at its top only when its first item is visible and
                        // that item's top edge is at 0.
                        if (typeListView.getFirstVisiblePosition() == 0 && itemView != null && itemView.getTop() == 0) {
                            // With range 450 and threshold 60, the overlay and title are hidden
                            // once the padding goes above -390.
                            if (pos > -scrollRange + scrollThreshold) {
                                overlayShown = false;
                                overlayView.setVisibility(View.GONE);
                                overlayView.clearAnimation();
                                titleText.setVisibility(View.GONE);
                            }
                            // On tabs 0 and 1, the tab's own header gets the move first; the
                            // container padding changes only if the fragment reports that it did
                            // not consume it.
                            if (viewPager.getCurrentItem() == 0) {
                                PersonalWorksFragment fragment = (PersonalWorksFragment) fragments.get(0);
                                if (fragment.offsetHeader(delta)) {
                                    return true;
                                }
                            }
                            if (viewPager.getCurrentItem() == 1) {
                                MinePostReplyFragment fragment = (MinePostReplyFragment) fragments.get(1);
                                if (fragment.offsetHeader(delta)) {
                                    return true;
                                }
                            }
                            if (pos != scrollContainer.getPaddingTop()) {
                                scrollContainer.setPadding(0, pos, 0, 0);
                                return true;
                            }
                        }
                    }
                }
            }
            // When the header is already fully collapsed and the finger still moves up, the rest
            // of the move goes to the header of tab 0 or tab 1.
            if (delta < 0 && -scrollRange == scrollContainer.getPaddingTop() && viewPager.getCurrentItem() == 0 && ((PersonalWorksFragment) fragments.get(0)).offsetHeader(delta)) {
                return true;
            }
            if (delta < 0 && -scrollRange == scrollContainer.getPaddingTop() && viewPager.getCurrentItem() == 1 && ((MinePostReplyFragment) fragments.get(1)).offsetHeader(delta)) {
                return true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The OK button gets a BlacklistClickListener and the cancel button a DismissClickListener,
     * each holding this activity.
     */
    private void showBlacklistDialog() {
        if (null == dialog) {
            dialog = new Dialog(this, R.style.App_Theme_Dialog);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.blacklist_dialog, null);
        TextView title = (TextView) dialogView.findViewById(R.id.text1);
        title.setText(R.string.blacklist_add_confirm);
        Button ok = (Button) dialogView.findViewById(R.id.ok);
        Button cancel = (Button) dialogView.findViewById(R.id.cancel);
        ok.setOnClickListener(new BlacklistClickListener(UserHomePageActivity.this));
        cancel.setOnClickListener(new DismissClickListener(UserHomePageActivity.this));
        Display display = getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog is 83% of the display width, for example 896px on a 1080px display.
        viewParams.width = (int) (display.getWidth() * 0.83);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView, viewParams);
        dialog.show();
    }

    /**
     * The checks run in order: network, then login, then whether the relationship is loaded; if
     * relation is null nothing happens. A user already blacklisted is removed at once with
     * relation type 5; otherwise a confirmation dialog is shown first.
     */
    private void toggleBlacklist() {
        if (!NetToolUtil.isNetworkAvailable(this)) {
            ToastUtil.showResToast(getApplicationContext(), R.string.msg_network_is_not_available, toastGravity);
        } else if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu(UserHomePageActivity.this, getResources().getString(R.string.text_not_login_tip));
        } else if (relation != null) {
            if (relation.black == 1) {
                ApiClient client = ApiClient.getInstance();
                client.removeRelation(5, userId, new RemoveBlacklistCallback(UserHomePageActivity.this));
            } else {
                showBlacklistDialog();
            }
        }
    }

    /**
     * Uses the same network, login and loaded-relationship checks as toggleBlacklist. A followed
     * user gets removeRelation with type 1; otherwise attendUrl, if set, is shown instead of
     * sending addRelation with type 1.
     */
    private void toggleAttend() {
        if (!NetToolUtil.isNetworkAvailable(this)) {
            ToastUtil.showResToast(getApplicationContext(), R.string.msg_network_is_not_available, toastGravity);
        } else if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu(UserHomePageActivity.this, getResources().getString(R.string.text_not_login_tip));
        } else if (relation != null) {
            if (relation.attend == 1) {
                StatisticsUtil.onEvent(this, "homepage_attend", (String) null);
                ApiClient client = ApiClient.getInstance();
                client.removeRelation(1, userId, new UnfollowCallback(UserHomePageActivity.this));
            } else {
                StatisticsUtil.onEvent(this, "homepage_unattend", (String) null);
                if (attendUrl != null && !attendUrl.isEmpty()) {
                    ToastUtil.showToast(getApplicationContext(),
                            attendUrl, toastGravity);
                } else {
                    ApiClient client = ApiClient.getInstance();
                    client.addRelation(1, userId, new FollowCallback(UserHomePageActivity.this));
                }
            }
        }
    }

    /**
     * Opens the chat screen after the network and login checks unless chatUrl is set. The
     * signature, avatar and nickname extras are null when the profile has not loaded yet.
     */
    private void startPrivateChat() {
        if (!NetToolUtil.isNetworkAvailable(this)) {
            ToastUtil.showResToast(getApplicationContext(), R.string.msg_network_is_not_available, toastGravity);
        } else if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu(UserHomePageActivity.this, getResources().getString(R.string.text_not_login_tip));
        } else if (chatUrl != null && !chatUrl.isEmpty()) {
            ToastUtil.showToast(getApplicationContext(),
                    chatUrl, toastGravity);
        } else {
            Intent intent = new Intent(this, PrivateChatMainActivity.class);
            intent.putExtra("sendUserId", userId);
            intent.putExtra("signature", userInfo == null ? null : userInfo.getSignature());
            intent.putExtra("avatarUrl", userInfo == null ? null : userInfo.getAvatarUrl());
            intent.putExtra("nickName", userInfo == null ? null : userInfo.getNickName());
            startActivity(intent);
        }
    }

    /**
     * Does nothing until userInfo has loaded. The back button is hidden while bodyView's drawing
     * cache is captured, so it does not appear in the shared image, and it is shown again straight
     * after.
     */
    private void shareProfile() {
        if (userInfo != null) {
            StatisticsUtil.onEvent(this, "user_share_others_homepage","分享他人主页");

            backButton.setVisibility(View.INVISIBLE);
            View view = findViewById(R.id.bodyView);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            backButton.setVisibility(View.VISIBLE);
            String shareUrl = "http://share.example/box/user/shareV2/1/" + userId + ".html";
            ShareEntity entity = new ShareEntity();
            entity.setTitle(userInfo.getNickName() + "的个人空间分享");
            entity.setContent("哇哦，这是" + userInfo.getNickName() + "的个人空间哦，快来MC盒子关注Ta吧！");
            entity.setTagUrl(shareUrl);
            if (bitmap == null) {
                ToastUtil.showToast(this, "加载分享内容失败，请重试！");
            } else {
                // The captured bitmap is saved under a timestamped name, and the saved location
                // becomes the share image URL passed to the share screen.
                String picUrl = AppHelper2.saveUserBitmap(bitmap, "usercard_" + System.currentTimeMillis()).toString();
                entity.setImgUrl(picUrl);
                view.destroyDrawingCache();
                Intent sharePlatformIntent = new Intent(this, SharePlaformActivity.class);
                sharePlatformIntent.putExtra("ShareEntity", entity);
                startActivity(sharePlatformIntent);
            }
        }
    }

    /**
     * Flips both the flag and the panel's visibility, so the two stay in step.
     */
    private void togglePanel() {
        if (panelShown) {
            panelShown = false;
            panelView.setVisibility(View.GONE);
        } else {
            panelShown = true;
            panelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts every request at once without waiting for the others, and results arrive through
     * their callbacks in any order. Relationship and message data are requested only when a
     * logged-in viewer is looking at another user's page. With no network, no request is sent and
     * the status text shows a load failure.
     */
    private void loadData() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            loadUserInfo();
            loadUserSettings();
            loadRelaCount();
            loadMedals();
            loadWorkCount();
            if (MyApplication.getInstance().isLoggedIn() && !isSelf()) {
                loadRelative();
                loadSecondaryMsg();
                loadRelaMsg();

            }
        } else {
            statusText.setText(R.string.load_fail);
            ToastUtil.showResToast(getApplicationContext(), R.string.msg_network_is_not_available, toastGravity);
        }
    }

    private void loadWorkCount() {
        ApiClient client = ApiClient.getInstance();
        client.fetchWorkCount(userId, new WorkCountCallback(UserHomePageActivity.this));
    }

    private void loadMedals() {
        ApiClient client = ApiClient.getInstance();
        client.fetchMedals(userId, new MedalCallback(UserHomePageActivity.this));
    }

    private void loadUserInfo() {
        ApiClient client = ApiClient.getInstance();
        client.fetchUserInfo(userId, new UserInfoCallback(UserHomePageActivity.this));
    }

    private void loadUserSettings() {
        ApiClient client = ApiClient.getInstance();
        client.fetchUserSettings(userId,
                new UserSettingsCallback(UserHomePageActivity.this));
    }

    final void loadRelaCount() {
        ApiClient client = ApiClient.getInstance();
        client.fetchRelaCount(userId,
                new UserRelaCountCallback(this));
    }

    final void loadRelative() {
        ApiClient client = ApiClient.getInstance();
        client.fetchRelative(userId,
                new UserRelativeCallback(this));
    }

    final void loadRelaMsg() {
        ApiClient client = ApiClient.getInstance();
        client.fetchRelaMsg(userId, new RelaMsgCallback(this));
    }

    final void loadSecondaryMsg() {
        ApiClient client = ApiClient.getInstance();
        client.fetchSecondaryMsg(userId,
                new SecondaryMsgCallback(this));
    }

    /**
     * Shows the follow and fan counts from relaCount, or "0" for both while it is null.
     */
    final void refreshCounts() {
        if (relaCount != null) {
            followsText.setText(String.valueOf(relaCount.followsCount));
            fansText.setText(String.valueOf(relaCount.fansCount));
        } else {
            followsText.setText("0");
            fansText.setText("0");
        }
    }

    /**
     * Does nothing while relation is null. A blacklisted user shows the unfollowed label and
     * colour whatever the attend value is; otherwise attend == 1 picks the followed icon, label
     * and white text.
     */
    final void refreshBlacklistButton() {
        if (relation != null) {
            Drawable drawable = null;
            if (relation.black == 1) {
                blacklistView.setText("移出黑名单");
                drawable = getResources().getDrawable(R.drawable.add_to_blacklist);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                attendButtonView.setCompoundDrawables(drawable, null, null, null);
                attendButtonView.setText("关注");
                attendButtonView.setTextColor(0xffffe93d);
            } else {
                blacklistView.setText("拉黑名单");
                if (relation.attend == 1) {
                    drawable = getResources().getDrawable(R.drawable.ic_attend_back1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    attendButtonView.setCompoundDrawables(drawable, null, null, null);
                    attendButtonView.setText("已关注");
                    attendButtonView.setTextColor(0xffffffff);
                } else {
                    drawable = getResources().getDrawable(R.drawable.add_to_blacklist);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    attendButtonView.setCompoundDrawables(drawable, null, null, null);
                    attendButtonView.setText("关注");
                    attendButtonView.setTextColor(0xffffe93d);
                }
            }
            footerView.invalidate();
        }
    }

    /**
     * False while userId is null; otherwise compares it with the logged-in user's id from the
     * application.
     */
    public boolean isSelf() {
        return userId != null && userId == MyApplication.getInstance().getUserId();
    }

    /**
     * A touch on the toggle button, or a touch outside the open panel (which closes the panel),
     * resets the last point and is passed on unchanged. Other touches are tracked: a move whose
     * vertical change is larger than its horizontal one goes to scrollHeader. If the header takes
     * the move and the Y velocity is above 50 pixels per second (downward), the event is not
     * passed to the children, so the list does not scroll too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        float x = ev.getRawX();
        float y = ev.getRawY();
        RectF rect = getViewRect(toggleView);
        if (rect.contains(x, y)) {
            lastTouchX = -1000;
            lastTouchY = -1000;
            result = super.dispatchTouchEvent(ev);
        } else if (panelShown && !getViewRect(panelView).contains(x, y)) {
            panelView.setVisibility(View.GONE);
            panelShown = false;
            lastTouchX = -1000;
            lastTouchY = -1000;
            result = super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);

                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP) {
                // After a reset, the first move only sets the base point, so its delta is zero.
                if (lastTouchX == -1000 && lastTouchY == -1000) {
                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();
                }

                // For example, a move from (200, 300) to (205, 280) gives xxmove 5 and yyMove -20;
                // vertical wins, so scrollHeader(-20) collapses the header by 20px.
                int xxmove = (int) (ev.getX() - lastTouchX);
                int yyMove = (int) (ev.getY() - lastTouchY);

                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                }
                if (Math.abs(yyMove) > Math.abs(xxmove)) {
                    if (scrollHeader(yyMove) && velocityTracker != null) {
                        if (velocityTracker.getYVelocity() > 50) {
                            return result;
                        }
                    }
                }
            } else if (MotionEvent.ACTION_CANCEL == ev.getAction()) {
                // The tracker is recycled on cancel, and an IllegalStateException from recycling
                // is logged.
                if (velocityTracker != null) {
                    try {
                        velocityTracker.recycle();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    /**
     * When this page is the only activity in its task, MainActivity is started before finishing,
     * so closing the page leaves the main screen behind it.
     */
    @Override
    public void finish() {
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    /**
     * After a result with request code 0, if the viewer is now logged in, the relationship and
     * message data are requested again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && MyApplication.getInstance().isLoggedIn()) {
            loadRelative();
            loadSecondaryMsg();
            loadRelaMsg();
        }
    }

    /**
     * The follows and fans entries open the same list screen with my_type 0 or 1, and only after
     * login and once userInfo has loaded. Each panel action hides the panel before doing its work.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.followsContainer:
                if (MyApplication.getInstance().isLoggedIn()) {
                    if (userInfo != null) {
                        Intent followsIntent = new Intent(this, MyActivity.class);
                        followsIntent.putExtra("my_type", 0);
                        followsIntent.putExtra("user_id", userId);
                        followsIntent.putExtra("user_nickname", userInfo.getNickName());
                        startActivity(followsIntent);
                    }
                } else {
                    AppHelper2.openLoginFromMenu(this, (String) null);
                }
                break;
            case R.id.fansContainer:
                if (MyApplication.getInstance().isLoggedIn()) {
                    if (userInfo != null) {
                        Intent fansIntent = new Intent(this, MyActivity.class);
                        fansIntent.putExtra("my_type", 1);
                        fansIntent.putExtra("user_id", userId);
                        fansIntent.putExtra("user_nickname", userInfo.getNickName());
                        startActivity(fansIntent);
                    }
                } else {
                    AppHelper2.openLoginFromMenu(this, (String) null);
                }
                break;
            case R.id.toggleButton:
                togglePanel();
                break;
            case R.id.actionShare:
                panelShown = false;
                panelView.setVisibility(View.GONE);
                shareProfile();
                break;
            case R.id.actionModify:
                panelShown = false;
                panelView.setVisibility(View.GONE);
                Intent settingsIntent = new Intent(this, com.duowan.groundhog.mctools.activity.login.UserSettings.class);
                // The loaded profile is passed to the settings screen only when viewing another
                // user's page.
                if (userInfo != null && !isSelf()) {
                    settingsIntent.putExtra("userInfo", userInfo);
                }
                startActivity(settingsIntent);
                break;
            case R.id.actionBlacklist:
                panelShown = false;
                toggleBlacklist();
                panelView.setVisibility(View.GONE);
                break;
            case R.id.attendButton:
                toggleAttend();
                break;
            case R.id.chatButton:
                startPrivateChat();
                break;
            case R.id.authText:
                StatisticsUtil.onEvent(this, "homepage_click_authtype", (String) null);
                // Logs the click and hands a fixed in-app link to AppHelper2 to open.
                AppHelper2.handleUrlClick(this, "selbezo://2/83011");
                break;
            case R.id.apiStudioText:
                if (userInfo != null && userInfo.apiStudio != null) {
                    Intent intent = new Intent(this, WorkshopHomePageActivity.class);
                    intent.putExtra("workshopId", userInfo.apiStudio.id);
                    startActivity(intent);
                }
                break;
            case R.id.backButton:
                // Clicking back after a deep-link start also starts MainActivity before finish
                // runs.
                if (fromDeepLink) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_homepage);
        // A missing long extra gives -1 here, which triggers the fallbacks below.
        userId = getIntent().getLongExtra("userId", -1L);

        if (userId == null || userId == -1) {
            // If no long extra was given, a string "userId" extra is parsed, and -1 is the
            // fallback when it does not parse.
            userId = StringUtil.parseLongOrDefault(getIntent().getStringExtra("userId"), Long.valueOf(-1L));
        }

        if(userId == null || userId == -1) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // The last source is the deep-link query parameter; fromDeepLink is set whenever a
                // Uri is present, even if the parameter does not parse.
                userId = StringUtil.parseLongOrDefault(uri.getQueryParameter("userid"), Long.valueOf(-1L));
                fromDeepLink = true;
            }
        }
        StatisticsUtil.onEvent(this, "user_home_click", (String) null);
        scrollContainer = findViewById(R.id.container);
        bodyView = findViewById(R.id.bodyView);
        scrollThreshold = DensityUtil.dp2px(this, 20);
        headerView = findViewById(R.id.infoContainer);
        tabContainer = findViewById(R.id.searchHeader);
        overlayView = findViewById(R.id.overlay);
        panelView = findViewById(R.id.backSideContainer);
        toggleView = findViewById(R.id.toggleButton);
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        HomePagerAdapter pageAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        // Keeping all three pages alive lets scrollHeader reach every tab's fragment, not only the
        // visible one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        DensityUtil.initScreenInfo(this);
        statusText = (TextView) findViewById(R.id.statusText);
        titleText = (TextView) findViewById(R.id.titleText);
        signatureView = (TextView) findViewById(R.id.signature);
        backgroundView = (ImageView) findViewById(R.id.backgroundImage);
        backgroundView.setVisibility(View.VISIBLE);
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.hsv);
        findViewById(R.id.fansContainer).setOnClickListener(this);
        findViewById(R.id.followsContainer).setOnClickListener(this);
        findViewById(R.id.toggleButton).setOnClickListener(this);
        findViewById(R.id.actionShare).setOnClickListener(this);
        findViewById(R.id.actionModify).setOnClickListener(this);
        findViewById(R.id.actionBlacklist).setOnClickListener(this);
        findViewById(R.id.attendButton).setOnClickListener(this);
        findViewById(R.id.chatButton).setOnClickListener(this);
        findViewById(R.id.authText).setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.avatarImageView);
        avatarView.setOnClickListener(this);
        authView = (TextView) findViewById(R.id.authText);
        authIconView = (ImageView) findViewById(R.id.auth_type_image);
        workshopView = (TextView) findViewById(R.id.apiStudioText);
        workshopView.setOnClickListener(this);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        fansText = (TextView) findViewById(R.id.fansText);
        followsText = (TextView) findViewById(R.id.followsText);
        shareTextView = (TextView) findViewById(R.id.actionShare);
        blacklistView = (TextView) findViewById(R.id.actionBlacklist);
        attendButtonView = (TextView) findViewById(R.id.attendButton);
        editProfileView = (TextView) findViewById(R.id.actionModify);
        chatView = (TextView) findViewById(R.id.chatButton);
        footerView = findViewById(R.id.blacklist);
        medalSection = (LinearLayout) findViewById(R.id.miscContainer);
        medalList = (LinearLayout) findViewById(R.id.medalList);
        
        // On your own page, the blacklist entry, its divider and the footer are hidden, and the
        // third tab and the modify action get their own labels.
        if(isSelf()){
            blacklistView.setVisibility(View.GONE);
            findViewById(R.id.opContainer_line).setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            tabScrollView.initTabs(this, 3, new String[]{"作品", "帖子", "关于我"}, viewPager);
            editProfileView.setText("编辑资料");
        } else {
            tabScrollView.initTabs(this, 3, new String[]{"作品", "帖子", "关于TA"}, viewPager);
        }

       int defaultIndex = getIntent().getIntExtra("pageIndex", 0);
        // An out-of-range page index falls back to the first tab; for example 5 or -1 becomes 0.
        defaultIndex = (defaultIndex < 0 || defaultIndex > 2) ? 0 : defaultIndex;
        
        viewPager.setCurrentItem(defaultIndex);
        
        loadData();
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Back closes an open panel and consumes the key. With the panel closed, a deep-link start
     * first opens MainActivity and finishes this page, then default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && panelShown) {
            togglePanel();
            result = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && fromDeepLink) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab strip in step with the pager and logs an event when the posts tab (position 1)
     * is selected.
     */
    @Override
    public void onPageSelected(int position) {
        tabScrollView.setCurrentItem(position);
        if (position == 1) {
            StatisticsUtil.onEvent(this, "m_TopicsPost", (String) null);
        }
    }

    /**
     * True while the collapsed-state overlay and title are shown; scrollHeader uses it to start
     * the fade-in only once per collapse.
     */
    boolean overlayShown;
    /**
     * Keyed by pager position. scrollHeader casts entry 0 to PersonalWorksFragment, 1 to
     * MinePostReplyFragment and 2 to UserActionsFragment, so each position must hold that type.
     */
    Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
}
