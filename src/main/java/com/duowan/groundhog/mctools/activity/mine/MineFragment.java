/*
 * Builds and keeps current the user's profile tab: the layout is inflated in onCreateView, click
 * targets are bound in onActivityCreated, and each tap is routed to a screen, with several entries
 * sending logged-out users to login instead. On resume and when the tab becomes visible it
 * repaints the logged-in or logged-out header, the new-message dot and the counters; counters come
 * back through UserRelaCountCallback into updateUserCounts, and the wallet balance arrives through
 * the PayApi observer registered in onCreate and removed in onDestroy. The needRefresh flag, set
 * when a tap opens the follows, fans, works or topics list, makes the next onResume fetch the
 * counters again. Message summaries are fetched again only once refreshInterval has passed since
 * the stored last summary time.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.about.AboutActivity;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.community.MyTopicsPostActivity;
import com.duowan.groundhog.mctools.activity.login.LoginActivity;
import com.duowan.groundhog.mctools.activity.message.MessageCenterActivity;
import com.duowan.groundhog.mctools.activity.message.MessageCenterUtils;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;
import com.duowan.groundhog.mctools.activity.mycontribute.GuideMeActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.MyContributeActivity;
import com.duowan.groundhog.mctools.activity.myfavorite.MyFavoriteActivity;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.duowan.groundhog.mctools.activity.user.MedalActivity;
import com.duowan.groundhog.mctools.activity.user.ResourceGroupActivity;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletActivity;
import com.duowan.groundhog.mctools.activity.web.service.VideoManagerActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.UserRelaCount;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$PayApiObserver;
import com.selbezo.netapi.PayApi$PayApiResult;
import com.selbezo.netapi.PayApi$GetBalanceResult;
import com.selbezo.netapi.PayApi$PayApiWhich;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.melvator.boxgamenative.MainWebActivity;

import java.util.Map;

public class MineFragment extends LoadingFragment implements View.OnClickListener,PayApi$PayApiObserver {
    /**
     * Message code posted to messageHandler, 500 ms late, when the sign-in guide flag is set in
     * setUserVisibleHint.
     */
    private static final int MSG_SELECT = 1;
    LayoutInflater inflater;
    /** 个人签名 */
    TextView nicknameView;

    TextView followsView;// My activity

    TextView fansView;// My activity

    TextView perwView;// My work

    TextView tieSubjectView;// My Topic

    ImageView avatarView;

    View bannerLayout;
    ImageView bannerImage;
    /**
     * Set in onActivityCreated and cleared in onDestroy; nearly every method here reads it, so
     * they expect to run between those two calls.
     */
    MainActivity activity;
    private View newMessageBadge;
    /**
     * Server's last-attended time from the latest counter result; a tap on fans writes it to
     * preferences so the fans badge clears.
     */
    private long lastAttendedTime;
    /**
     * Set when a tap opens a list whose counter may change there; onResume clears it and fetches
     * the counters once.
     */
    private boolean needRefresh;
    boolean isLoaded = false;
    /**
     * Five minutes in milliseconds, 300000; replaced in onActivityCreated by the interval
     * MessageCenterUtils reports.
     */
    private long refreshInterval = 5 * 60 * 1000;

    Handler messageHandler = new RefreshHandler(this);

    /**
     * Written to preferences under resource_group_lastest_time each time a logged-in user opens
     * the resource group screen.
     */
    long lastResourceGroupTime = 0;

    /**
     * Fills the four counters and decides the fans badge: it shows only when the server time is
     * newer than the stored one and the stored one is above 0. Stored 1000 and server 2000 show
     * the badge; stored 0 means nothing was saved yet, so the server value is saved and the badge
     * stays hidden. A null result sets follows, fans and topics to 0 and hides the badge.
     */
    final void updateUserCounts(UserRelaCount resultEntity) {
        if (resultEntity != null) {
            followsView.setText(String.valueOf(resultEntity.followsCount));
            fansView.setText(String.valueOf(resultEntity.fansCount));
            perwView.setText(String.valueOf(resultEntity.perwCount));
            tieSubjectView.setText(String.valueOf(resultEntity.tieSubjectCount));
            lastAttendedTime = resultEntity.lastAttendedTime;
            long localLastAttendedTime = PrefsStore.getLastAttendedTime(activity,
                    MyApplication.getInstance().getUserId());
            if (resultEntity.lastAttendedTime > localLastAttendedTime
                    && localLastAttendedTime > 0) {
                newMessageBadge.setVisibility(View.VISIBLE);
            } else {
                if (localLastAttendedTime <= 0) {
                    PrefsStore.setLastAttendedTime(activity,
                            MyApplication.getInstance().getUserId(), resultEntity.lastAttendedTime);
                }
                newMessageBadge.setVisibility(View.GONE);
            }
        } else {
            followsView.setText("0");
            fansView.setText("0");
            tieSubjectView.setText("0");
            newMessageBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the banner views up on the first call, or again if either is null, so the fragment's
     * view must exist. A visible banner with an empty URL keeps whatever image it already shows.
     */
    final void setBanner(boolean isBanner, String banner) {
        if (bannerLayout == null || bannerImage == null) {
            bannerLayout = getView().findViewById(R.id.fl_image);
            bannerImage = (ImageView) getView().findViewById(R.id.banner_image);
        }
        if (isBanner) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerImage.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(banner)) {
                ImageLoader.displayUrl(activity, banner, bannerImage, null);
            }
        } else {
            bannerImage.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs getView() to be non-null, which holds in onActivityCreated where it is called. Binds
     * this fragment as click listener for every entry and caches the counter, badge and avatar
     * views used later.
     */
    private void bindViews() {
        getView().findViewById(R.id.iv_avatar_frame).setOnClickListener(this);
        nicknameView = (TextView) getView().findViewById(R.id.tv_nickname);

        getView().findViewById(R.id.ll_my_resource).setOnClickListener(this);
        getView().findViewById(R.id.ll_my_favorite).setOnClickListener(this);
        getView().findViewById(R.id.ll_msg_center).setOnClickListener(this);
        getView().findViewById(R.id.ll_video_manager).setOnClickListener(this);
        getView().findViewById(R.id.ll_User_Medal).setOnClickListener(this);

        // The game entry is shown or hidden by the recommend preference, but its listener is
        // attached in both cases.
        if (PrefsStore.isRecommendStateEnabled(activity)) {
            getView().findViewById(R.id.ll_game).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.ll_game).setVisibility(View.GONE);
        }
        getView().findViewById(R.id.ll_game).setOnClickListener(this);
        getView().findViewById(R.id.ll_My_Contribute).setOnClickListener(this);
        getView().findViewById(R.id.ll_User_Search).setOnClickListener(this);

        followsView = (TextView) getView().findViewById(R.id.follows_count);
        fansView = (TextView) getView().findViewById(R.id.fans_count);
        perwView = (TextView) getView().findViewById(R.id.perw_count);// My work
        tieSubjectView = (TextView) getView().findViewById(R.id.tie_subject_count);
        getView().findViewById(R.id.resource_group).setOnClickListener(this);

        getView().findViewById(R.id.layout_follows).setOnClickListener(this);
        getView().findViewById(R.id.layout_fans).setOnClickListener(this);
        getView().findViewById(R.id.layout_perw).setOnClickListener(this);
        getView().findViewById(R.id.layout_tie_count).setOnClickListener(this);

        getView().findViewById(R.id.my_wallet).setOnClickListener(this);
        ProgressBar progressBar=(ProgressBar)getView().findViewById(R.id.wallet_balance_progressbar);
        // Tints the balance spinner with the common blue color by replacing its drawable's colors.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.common_blue),PorterDuff.Mode.SRC_IN);

        newMessageBadge = getView().findViewById(R.id.message_indicator);
        avatarView = (ImageView) getView().findViewById(R.id.avatar);
    }

    /**
     * Does nothing for logged-out users; showLoggedOutState covers that case.
     */
    private void updateUserInfo() {
        MyApplication app = MyApplication.getInstance();
        if (!app.isLoggedIn())
            return;

        String signature = app.getSignature();
        String nickname = app.getNickname();
        String avatarUrl = app.getProfileUrl();

        // An empty signature shows the "signature not set" placeholder in blue, otherwise the
        // signature is shown in white.
        if (StringUtil.isEmpty(signature)) {
            nicknameView.setText("未设置个人签名");
            nicknameView.setTextColor(getResources().getColor(R.color.mine_blue));
        } else {
            nicknameView.setText(signature);
            nicknameView.setTextColor(getResources().getColor(R.color.white));
        }

        if (nickname != null)
            ((TextView) getView().findViewById(R.id.mineName))
                    .setText(nickname);

        // The verified badge image is loaded only if an auth type image URL is set; otherwise the
        // view shows its layout default.
        if (app.isVerified()) {
            ImageView vGod = (ImageView) getView().findViewById(R.id.big_v);
            vGod.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(MyApplication.getInstance().authTypeImgUrl))
                ImageLoader.displayUrl(activity, MyApplication.getInstance().authTypeImgUrl, vGod);
        } else {
            getView().findViewById(R.id.big_v).setVisibility(View.GONE);
        }

        if (avatarUrl != null) {
            // The avatar is loaded with a BackgroundLoadCallback bound to this fragment.
            ImageLoader.displayUrl(activity, avatarUrl, avatarView, new BackgroundLoadCallback(this));
        }
    }

    /**
     * For logged-in users it shows the balance text and spinner and requests the balance;
     * onPayApiSuccess later hides the spinner and fills the text. Logged out, the text turns
     * INVISIBLE so it keeps its space, while the spinner is removed with GONE.
     */
    private void updateBalance(){
        if (MyApplication.getInstance().isLoggedIn()) {
            getView().findViewById(R.id.wallet_balance_tv).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.wallet_balance_progressbar).setVisibility(View.VISIBLE);
            Map<String,String> cookieMap=MyApplication.getInstance().getCookieMap();
            PayApi.getBalance(cookieMap);
        } else {
            getView().findViewById(R.id.wallet_balance_tv).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.wallet_balance_progressbar).setVisibility(View.GONE);
        }
    }
    /**
     * refresh user count
     */
    private void refreshUserCount() {
        // With a network, the counters are requested only when logged in, but updateBalance always
        // runs since it handles both states. Without a network it only shows a toast.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            if (MyApplication.getInstance().isLoggedIn()) {
                ApiClient.getUserApi()
                        .getUserRelaCount(MyApplication.getInstance().getUserId(), new UserRelaCountCallback(this));
            }
            updateBalance();
        } else {
            Toast.makeText(MyApplication.getInstance(), getResources().getString(R.string.please_check_network),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载未读消息数目
     */
    private void loadUnreadCount() {
        // Offline, the unread count is silently skipped.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            ApiClient.getMessageApi()
                    .getUnreadCount(new MessageCountCallback(this));
        }
    }

    private void loadMessageSummary() {
        ((MyApplication) activity.getApplicationContext()).getCookieMap();
        ((MyApplication) activity.getApplicationContext()).getClientId();
        // Requests the summary of messages after the last stored message id; the callback gets the
        // user id read here.
        long userId = ((MyApplication) activity.getApplicationContext()).getUserId();
        ApiClient.getMessageApi().getMessageSummary(MessageCenterUtils
                        .getLastMessageId(activity),
                new UnreadCountCallback(this, userId));
    }

    /** 刷新用户数据 */
    public void refreshData() {
        // Returns if the fragment is not attached, since the steps below use getView() and
        // resources.
        if (!isAdded()) {
            return;
        }
        updateUserInfo();
        refreshUserCount();
    }

    /**
     * Looks nicknameView up again and shrinks it to 12 dip for the tap-to-login hint. The avatar's
     * background is cleared, resource 0 meaning none, and the default portrait is set;
     * updateBalance then hides the wallet widgets.
     */
    public void showLoggedOutState() {
        TextView nicknameView = (TextView) getView().findViewById(R.id.tv_nickname);

        nicknameView.setText(getResources().getString(R.string.touch_to_login));
        nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        ((TextView) getView().findViewById(R.id.mineName)).setText("未登录");
        getView().findViewById(R.id.big_v).setVisibility(View.GONE);
        getView().findViewById(R.id.avatar)
                .setBackgroundResource(0);
        Drawable drawable = getResources().getDrawable(
                R.drawable.user_center_headportrait);
        ((ImageView) getView().findViewById(R.id.avatar))
                .setImageDrawable(drawable);

        updateBalance();
    }

    /**
     * Dispatches on the tapped view's id; most entries also record a statistics event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_guide:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.iv_avatar_frame:
                if (MyApplication.getInstance().isLoggedIn()) {
                    openUserHome();
                } else {
                    openLogin();
                }
                break;
            case R.id.ll_video_manager:
                startActivity(new Intent(activity, VideoManagerActivity.class));
                StatisticsUtil.onEvent((Context)activity, "video_manager", null);
                break;
            case R.id.ll_User_Search:
                StatisticsUtil.onEvent((Context)activity, "click_mine_search_user", null);
                Intent searchIntent = new Intent(activity, UserMixtureSearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.ll_msg_center:
                StatisticsUtil.onEvent((Context) activity, "click_mine_mynews", null);
                if (MyApplication.getInstance().isLoggedIn()) {
                    startActivity(new Intent(activity, MessageCenterActivity.class));
                } else {
                    AppHelper2.openLoginFromMenu(activity, null);
                }
                break;
            // The mcboxkey cookie is passed only for a logged-in user whose cookie map holds it,
            // else null. Any exception while launching is printed and swallowed so the tap cannot
            // crash the tab.
            case R.id.ll_game:
                StatisticsUtil.onEvent((Context)activity, "box_game", null);
                try {
                    Map<String,String> cookieMap=MyApplication.getInstance().getCookieMap();
                    String cookie = null;
                    if (MyApplication.getInstance().isLoggedIn() && cookieMap != null && cookieMap.size() > 0 && cookieMap.containsKey("mcboxkey")) {
                        cookie = cookieMap.get("mcboxkey");
                    }
                    MainWebActivity.init(activity, "com.duowan.groundhog.mctools",
                            cookie, "YOUR_QQ_APP_ID", "YOUR_WECHAT_APP_ID", "YOUR_APP_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A logged-in user sees the guide screen until ContributeHelper reports it seen, and
            // only then the contribute screen.
            case R.id.ll_My_Contribute:
                if (((MyApplication) activity.getApplication()).isLoggedIn()) {
                    if (ContributeHelper.hasSeenGuide(activity)) {
                        startActivity(new Intent(activity, MyContributeActivity.class));
                        StatisticsUtil.onEvent((Context)activity, "click_contribute", null);
                    } else {
                        startActivity(new Intent(activity, GuideMeActivity.class));
                    }
                } else {
                    AppHelper2.openLoginFromMenu(activity, null);
                }
                break;
            case R.id.ll_User_Medal:
                StatisticsUtil.onEvent((Context)activity, "click_mine_medal", null);
                if (MyApplication.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(activity, MedalActivity.class);
                    intent.putExtra("userId", MyApplication.getInstance().getUserId());
                    startActivity(intent);
                } else {
                    AppHelper2.openLoginFromMenu(activity, null);
                }
                break;
            case R.id.my_wallet:
                if (MyApplication.getInstance().isLoggedIn()) {
                    startActivity(new Intent(activity, MyWalletActivity.class));
                } else {
                    AppHelper2.openLoginFromMenu(activity, null);
                }
                break;
            case R.id.resource_group:
                StatisticsUtil.onEvent((Context)activity, "resource_group_enter", null);
                if (MyApplication.getInstance().isLoggedIn()) {
                    if(lastResourceGroupTime > 0){
                    }
                    PrefsStore.putLongPref(MyApplication.getInstance(),
                            "resource_group_lastest_time", lastResourceGroupTime);
                    activity.startActivity(new Intent(activity,
                            ResourceGroupActivity.class));
                } else {
                    AppHelper2.openLoginFromMenu(activity, null);
                }
                break;
            case R.id.ll_my_resource:
                openMyResources();
                StatisticsUtil.onEvent((Context)activity, "click_mine_myresources", null);
                break;
            case R.id.ll_my_favorite:
                StatisticsUtil.onEvent((Context)activity, "click_mine_mycollect", null);
                if (MyApplication.getInstance().isLoggedIn()) {
                    openMyFavorites();
                } else {
                    AppHelper2.openLoginFromMenu(activity, null);
                }
                break;
            // my_type 0 opens the follows list, and 1 opens the fans list in the next case.
            case R.id.layout_follows:
                StatisticsUtil.onEvent((Context)activity, "click_attention", null);
                Intent intent = new Intent(activity, MyActivity.class);
                intent.putExtra("my_type", 0);
                activity.startActivity(intent);
                needRefresh = true;
                break;
            // Reads the stored time before overwriting it and passes that old value to the fans
            // list. With stored 1000 and server 2000 the extra is 1000 and preferences become
            // 2000, so the next updateUserCounts compares equal times and keeps the badge hidden.
            case R.id.layout_fans:
                StatisticsUtil.onEvent((Context)activity, "click_fans", null);
                long localLastAttendedTime = PrefsStore.getLastAttendedTime(activity,
                        MyApplication.getInstance().getUserId());
                if (lastAttendedTime != localLastAttendedTime) {
                    PrefsStore.setLastAttendedTime(activity,
                            MyApplication.getInstance().getUserId(), lastAttendedTime);
                }
                Intent fansIntent = new Intent(activity, MyActivity.class);
                fansIntent.putExtra("my_type", 1);
                fansIntent.putExtra("last_attended_time_for_id_",
                        localLastAttendedTime);
                activity.startActivity(fansIntent);
                newMessageBadge.setVisibility(View.GONE);
                needRefresh = true;
                break;

            case R.id.layout_perw: // My work
                StatisticsUtil.onEvent((Context)activity, "click_my_works", null);
                Intent worksIntent = new Intent(activity, MyWorksActivity.class);
                startActivity(worksIntent);
                needRefresh = true;
                break;

            case R.id.layout_tie_count: // My Topic
                openMyTopics();

                needRefresh = true;
                break;
        }
    }

    /**
     * Opens login with request code 100.
     */
    void openLogin() {
        StatisticsUtil.onEvent((Context)activity, "show_login_activity_from_mine", null);
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Checks login again, so it does nothing for a logged-out user.
     */
    void openUserHome() {
        if (MyApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, UserHomePageActivity.class);
            intent.putExtra("userId", MyApplication.getInstance().getUserId());
            startActivity(intent);
        }
    }

    void openMyResources() {
        StatisticsUtil.onEvent((Context)activity, "resources_mine_myresources", null);
        startActivity(new Intent(activity, MyResourceActivity.class));
    }

    void openMyFavorites() {

        startActivity(new Intent(activity, MyFavoriteActivity.class));
    }

    void openMyTopics() {
        startActivity(new Intent(activity, MyTopicsPostActivity.class));
    }

    /**
     * activity must be set before bindViews and getSummaryInterval, which both read it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) getActivity();
        inflater = LayoutInflater.from(activity);
        bindViews();
        refreshInterval=MessageCenterUtils.getSummaryInterval(activity);
        StatisticsUtil.onEvent((Context)activity, "click_user", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeObserver in onDestroy so balance results stop reaching this fragment
        // once it is gone.
        PayApi.addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity=null;
        PayApi.removeObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The counters are fetched only when a list tap set needRefresh, and the flag is cleared
     * first; the unread count is loaded on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.getInstance().isLoggedIn()) {
            getView().findViewById(R.id.User_Info_Layout).setVisibility(View.VISIBLE);
            updateUserInfo();
        } else {
            getView().findViewById(R.id.User_Info_Layout).setVisibility(View.GONE);
            showLoggedOutState();
        }
        if (MessageCenterUtils.hasNewMessage(activity)) {
            showNewMessageDot();
        } else {
            hideNewMessageDot();
        }
        if (needRefresh) {
            needRefresh = false;
            refreshUserCount();
        }
        loadUnreadCount();
    }

    /**
     * Both dot methods check the view and the badge for null, so they do nothing when the view is
     * gone.
     */
    public void showNewMessageDot() {
        if (getView() != null && getView().findViewById(R.id.message_center_badge) != null) {
            getView().findViewById(R.id.message_center_badge).setVisibility(View.VISIBLE);
        }
    }

    public void hideNewMessageDot() {
        if (getView() != null && getView().findViewById(R.id.message_center_badge) != null) {
            getView().findViewById(R.id.message_center_badge).setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Interval gate example: with 300000 ms, a last summary at 1000000 and now 1400000, the
        // gap of 400000 exceeds it, so the summary loads and the time is stamped.
        if (isVisibleToUser) {
            // 超过刷新间隔才重新拉取消息摘要
            if (System.currentTimeMillis() - MessageCenterUtils.getLastSummaryTime(activity) > refreshInterval) {
                loadMessageSummary();
                MessageCenterUtils.setLastSummaryTime(activity, System.currentTimeMillis());
            }

            if (MessageCenterUtils.hasNewMessage(activity)) {
                showNewMessageDot();
            } else {
                hideNewMessageDot();
            }

            refreshUserCount();
            // The guide message is posted once and the flag cleared, so it shows only on the first
            // visible pass after it was set.
            if (PrefsStore.isGuideSignin(activity)) {
                messageHandler.sendEmptyMessageDelayed(MSG_SELECT, 500);
                PrefsStore.setGuideSignin(activity, false);
            }
        }
    }

    /**
     * Adds a full-screen guide layer to the parent of main_layout, but only when that parent is a
     * RelativeLayout. The pointer icon sits one fifth of the screen width in, 216 px on a 1080 px
     * screen, and the bottom button removes the layer. Any exception is printed and swallowed.
     */
    public void showGuideOverlay() {
        try {
            View root =  activity.getWindow().getDecorView().findViewById(R.id.main_layout);
            final ViewParent parent =  root.getParent();
            final View view = LayoutInflater.from(activity).inflate(R.layout.mine_item_guide_layout, null);
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                final RelativeLayout rl = (RelativeLayout) parent;
                ImageView imageView = (ImageView) view.findViewById(R.id.data_download_icon);
                Button button = (Button) view.findViewById(R.id.btn_bottom_button);
                int width = DensityUtil.getScreenWidth(activity);
                int singleW  = width/5;
                RelativeLayout.LayoutParams sp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                sp.leftMargin = singleW ;
                imageView.setLayoutParams(sp);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl.removeView(view);
                    }
                });
                flp.width = DensityUtil.getScreenWidth(activity);
                flp.height =  DensityUtil.getScreenHeight(activity);
                view.setLayoutParams(flp);
                rl.addView(view);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored here, so the balance widgets keep their current state.
     */
    @Override
    public void onPayApiError(PayApi$PayApiWhich which, int errorCode, String msg) {

    }

    /**
     * Every PayApi result reaches this observer; only balance results are handled, and only while
     * the view exists.
     */
    @Override
    public void onPayApiSuccess(PayApi$PayApiWhich which, PayApi$PayApiResult responseEntity) {
        Log.d("MyWallet","MineFragment onPayApiSuccess which:"+which);
        if(which==PayApi$PayApiWhich.ePayApiGetBalance && getView()!=null){
            PayApi$GetBalanceResult result=(PayApi$GetBalanceResult)responseEntity;
            getView().findViewById(R.id.wallet_balance_progressbar).setVisibility(View.GONE);
            ((TextView)getView().findViewById(R.id.wallet_balance_tv)).setText(String.format("%d", result.balance));
        }
    }
}
