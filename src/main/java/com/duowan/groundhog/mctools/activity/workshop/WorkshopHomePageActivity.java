/*
 * Shows one workshop's home page: a collapsible header with icon, name, attribute tags,
 * description and counts, above a three-page pager of works, members and bulletins. onCreate
 * resolves the workshop id and wires the views. It then paints placeholders with refreshUi and
 * requests the workshop info, whose callback receives this activity; refreshUi paints whatever
 * workshopInfo holds at that moment. dispatchTouchEvent turns vertical drags into header movement
 * through scrollHeader, which defers to the current page's list or the works fragment at the
 * header's limits. onClick routes subscribing, sharing and the member settings screen, and results
 * from settings refresh the info and the affected pages.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.mine.PersonalWorksFragment;
import com.duowan.groundhog.mctools.share.ShareAndMenuActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.app.widget.ReadMoreTextView;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.entity.workshop.WorkShopMemeberEnums;
import com.selbezo.model.entity.workshop.WorkshopAttribute;
import com.selbezo.model.entity.workshop.WorkshopInfo;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作室首页
 */
public class WorkshopHomePageActivity extends FragmentActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Resolved in onCreate from a long extra, then a string extra, then a link's query parameter;
     * -1 means no source gave an id.
     */
    long workshopId;

    /**
     * Set whenever the intent carries a URI, even if its parameter does not parse. The back button
     * and the back key then start MainActivity as well as finishing.
     */
    boolean fromExternalLink;

    /**
     * Null until the info request answers; refreshUi, the dialog, sharing and subscribing all
     * check it and fall back to placeholders or do nothing.
     */
    WorkshopInfo workshopInfo;

    ImageView iconImageView;
    private ImageView borderImageView;
    private TextView nameView;
    private TextView titleTextView;
    private ReadMoreTextView descriptionView;
    private LinearLayout attributesLayout;

    View backButton;

    private View bottomBar;
    private View titleBar;
    private MyHorizontalScrollView tabScrollView;
    private CustomViewPager viewPager;
    private View tabsBar;

    TextView fansCountView;
    TextView titleCountView;
    TextView downloadCountView;

    View statsLayout;

    TextView subscribeButton;

    TextView editButton;
    View memberLayout;

    private View headerView;
    private View contentView;

    /**
     * Page fragments keyed by pager position (0 works, 1 members, 2 bulletins); each lookup casts
     * the entry to that page's type, and a missing position gives null.
     */
    Map<Integer, Fragment> fragments = new HashMap<>();

    private View actionsView;

    /**
     * Obtained or cleared on ACTION_DOWN outside the actions view and released on cancel; it lets
     * a fast downward drag be swallowed after it moves the header.
     */
    private VelocityTracker velocityTracker = null;
    /**
     * Previous touch position used for per-event offsets; -1000 in both coordinates means the next
     * move restarts from its own position.
     */
    private float lastTouchX;
    private float lastTouchY;

    /**
     * How far the header may be pushed up, applied as a negative top padding; computed lazily on
     * the first scroll as the content height minus 50dp.
     */
    int scrollRange;
    /**
     * Width of the band just above the fully collapsed position in which the compact title bar is
     * shown or hidden.
     */
    int scrollThreshold;

    /**
     * True while the compact title bar is shown, so its fade-in starts only once per collapse.
     */
    boolean subTitleShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workshop_ui2);

        // If this read throws, workshopId keeps its field default of 0, and the -1 fallbacks below
        // do not run.
        try {
            workshopId = getIntent().getLongExtra("workshopId", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (workshopId == -1) {
            // A Bundle returns the default for a value of another type, so an id sent as text
            // reads as -1 above; e.g. "42" is parsed here to 42, and unparsable text stays -1.
            workshopId = StringUtil.parseLongOrDefault(getIntent().getStringExtra("workshopId"), -1L);
        }

        if (workshopId == -1) {
            // Last resort: the workshopId query parameter of the intent's data URI.
            Uri uri = getIntent().getData();
            if (uri != null) {
                workshopId = StringUtil.parseLongOrDefault(uri.getQueryParameter("workshopId"), -1L);
                fromExternalLink = true;
            }
        }

        headerView = findViewById(R.id.header);
        contentView = findViewById(R.id.content);

        // Converted to pixels once, e.g. 20dp is 60px at density 3.
        this.scrollThreshold = DensityUtil.dip2px(this, 20);

        tabsBar = findViewById(R.id.my_workshop_title_layout);
        bottomBar = findViewById(R.id.bottom_bar);
        titleBar = findViewById(R.id.title_bar);
        actionsView = findViewById(R.id.actions);

        viewPager = (CustomViewPager) findViewById(R.id.pager);
        WorkshopPagerAdapter adapter = new WorkshopPagerAdapter(this, getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page fragment alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);

        borderImageView = (ImageView) findViewById(R.id.workshop_border);
        nameView = (TextView) findViewById(R.id.deatil_name);
        titleTextView = (TextView) findViewById(R.id.title_text);
        attributesLayout = (LinearLayout) findViewById(R.id.workshopCategory);
        descriptionView = (ReadMoreTextView) findViewById(R.id.hot_explore_title);
        tabScrollView = (com.selbezo.app.widget.MyHorizontalScrollView) findViewById(R.id.tab_scroll_view);

        findViewById(R.id.closeImg).setOnClickListener(this);
        findViewById(R.id.actions).setOnClickListener(this);
        findViewById(R.id.btn_deatil_subscribe).setOnClickListener(this);
        findViewById(R.id.enterWorkRoomBut).setOnClickListener(this);

        iconImageView = (ImageView) findViewById(R.id.deatil_icon_bg_view);
        iconImageView.setOnClickListener(this);

        titleCountView = (TextView) findViewById(R.id.title_count);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        fansCountView = (TextView) findViewById(R.id.deatil_subscribe_name);
        downloadCountView = (TextView) findViewById(R.id.workshop_download_count);
        statsLayout = findViewById(R.id.fansDownloadLayout);
        subscribeButton = (TextView) findViewById(R.id.btn_deatil_subscribe);

        memberLayout = findViewById(R.id.enter_action);

        editButton = (TextView) findViewById(R.id.enterWorkRoomBut);
        editButton.setOnClickListener(this);

        // Plain labels at first; refreshUi appends the counts once info has loaded.
        tabScrollView.initTabs(this, 3, new String[]{"作品", "成员", "公告"}, viewPager);

        int index = getIntent().getIntExtra("pageIndex", 0);

        // Out-of-range pageIndex values fall back to the works page, e.g. 5 or -1 become 0.
        if (index < 0 || index > 2) {
            index = 0;
        }

        viewPager.setCurrentItem(index);

        descriptionView.setOnClickListener(new DescriptionClickListener(this));
        descriptionView.setOnReadMoreClickListener(new ReadMoreClickListener(this));

        // Painted before any data arrives, so the logo, empty text and hidden stats show while the
        // request is running.
        refreshUi();
        refreshData();

        StatisticsUtil.onEvent(this, "workshop_homepage", (String) null);

        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Shows the full name and description in a dialog; it does nothing until workshopInfo has
     * loaded.
     */
    final void showDescriptionDialog() {
        if (workshopInfo != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.workshop_description_dialog, null);
            Dialog dialog = new Dialog(this, R.style.MyDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The dialog is 85% of the screen width, e.g. 918px on a 1080px screen; the params are
            // applied together with the content view.
            lp.width = (int) (DensityUtil.getScreenWidth(this) * 0.85f);
            dialog.setContentView(view, lp);

            TextView tvTitle = (TextView) view.findViewById(R.id.title);
            TextView tvDescription = (TextView) view.findViewById(R.id.description);

            tvTitle.setText(workshopInfo.name);
            tvDescription.setText(workshopInfo.description);

            // The listener holds the dialog so that OK can dismiss it.
            view.findViewById(R.id.ok).setOnClickListener(new DismissDialogClickListener(this, dialog));
        }
    }

    /**
     * Paints the header from workshopInfo, or resets every header view to an empty state when it
     * is null. It can be run again after each reload because the attribute tags are removed before
     * they are rebuilt.
     */
    final void refreshUi() {
        if (workshopInfo != null) {
            // A blank URL or the literal text "null" counts as no icon and shows the app logo; the
            // border image follows the same rule.
            if (!StringUtil.isBlank(workshopInfo.iconUrl) && !workshopInfo.iconUrl.equals("null")) {
                ImageLoader.displayCircle(this, ImageLoader.toAbsoluteUrl(workshopInfo.iconUrl), iconImageView, new WorkshopHomeBackgroundCallback(this));
            } else {
                iconImageView.setImageResource(R.drawable.icon_logo);
            }

            if (!StringUtil.isBlank(workshopInfo.borderImage) && !workshopInfo.borderImage.equals("null")) {
                ImageLoader.displayUrl(this, ImageLoader.toAbsoluteUrl(workshopInfo.borderImage), borderImageView, true);
            } else {
                borderImageView.setImageResource(R.drawable.border);
            }

            nameView.setText(workshopInfo.name);
            titleTextView.setText(workshopInfo.name);

            attributesLayout.removeAllViews();

            if (workshopInfo.studioAttrs != null && workshopInfo.studioAttrs.size() > 0) {
                attributesLayout.setVisibility(View.VISIBLE);

                // Tags get 8dp horizontal and 2dp vertical padding inside their orange rounded
                // background.
                int padding = DensityUtil.dip2px(this, 8);
                int paddingVer = DensityUtil.dip2px(this, 2);

                // at most 6 attribute tags are shown
                int i = 0;
                for (WorkshopAttribute attribute : workshopInfo.studioAttrs) {
                    TextView view = new TextView(this);
                    view.setText(attribute.attributeName);
                    view.setGravity(Gravity.CENTER);
                    view.setPadding(padding, paddingVer, padding, paddingVer);
                    view.setBackgroundResource(R.drawable.small_round_orange_bg);
                    view.setTextColor(Color.parseColor("#ff8c3e"));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only a right margin of half the horizontal padding (4dp) separates
                    // neighbouring tags.
                    params.setMargins(0, 0, padding / 2, 0);

                    attributesLayout.addView(view, params);

                    ++i;
                    if (i >= 6) {
                        break;
                    }
                }
            } else {
                attributesLayout.setVisibility(View.GONE);
            }

            descriptionView.setText(workshopInfo.description);

            fansCountView.setText(ToolUtils.formatCount(workshopInfo.fansCounts, "%s"));
            downloadCountView.setText(ToolUtils.formatCount(workshopInfo.dlCounts, "%s"));

            // Each tab shows its label plus a count, e.g. "成员 12" for twelve members.
            tabScrollView.setTabText(0, "作品 " + workshopInfo.resourcesCounts);
            tabScrollView.setTabText(1, "成员 " + workshopInfo.memberCounts);
            tabScrollView.setTabText(2, "公告 " + workshopInfo.noticeCounts);

            statsLayout.setVisibility(View.VISIBLE);

            updateSubscribeButton();

            // member == 1 marks the viewer as a member; only members see the member area and the
            // settings button.
            if (workshopInfo.member == 1) {
                memberLayout.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
            } else {
                memberLayout.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
            }

            // Chiefs and second chiefs may delete bulletins; the flag reaches the bulletin page
            // only if that page is already in the map.
            boolean flag = workshopInfo.memberType == WorkShopMemeberEnums.chief.getCode()
                    || workshopInfo.memberType == WorkShopMemeberEnums.secondChief.getCode();

            Fragment fragment = fragments.get(2);

            if (fragment != null && fragment instanceof WorkshopBulletinFragment) {
                ((WorkshopBulletinFragment) fragment).setCanDelete(flag);
            }

        } else {
            // With no info: default images, empty text, zero counts, plain tab labels and hidden
            // stats.
            iconImageView.setImageResource(R.drawable.icon_logo);

            borderImageView.setImageResource(R.drawable.border);

            nameView.setText("");
            titleTextView.setText("");

            attributesLayout.removeAllViews();
            attributesLayout.setVisibility(View.GONE);

            descriptionView.setText("");

            fansCountView.setText("0");
            downloadCountView.setText("0");

            tabScrollView.setTabText(0, "作品");
            tabScrollView.setTabText(1, "成员");
            tabScrollView.setTabText(2, "公告");

            statsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * subscribe == 1 shows the followed state with a check icon and white text; any other value,
     * or no info loaded yet, shows the follow prompt in the accent colour.
     */
    final void updateSubscribeButton() {
        if (workshopInfo != null && workshopInfo.subscribe == 1) {
            subscribeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wb_icon_noside_gouxuan, 0, 0, 0);
            subscribeButton.setText("已关注");
            subscribeButton.setTextColor(Color.WHITE);
        } else {
            subscribeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.deatil_subscribe_icon, 0, 0, 0);
            subscribeButton.setText("关注");
            subscribeButton.setTextColor(0xFFFFE93D);
        }
    }

    /**
     * Checks the network first, then login; a failure ends in a toast or the login screen. With
     * info loaded, subscribe == 1 sends an unsubscribe request and any other value a subscribe
     * request; both callbacks receive this activity.
     */
    private void toggleSubscribe() {
        if (!NetToolUtil.isNetworkAvailable(this)) {
            ToastUtil.showResDirect(getApplicationContext(), R.string.network_disconnected);
            return;
        }

        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu(this, getResources().getString(R.string.login_message_workshop));
            return;
        }

        if (workshopInfo != null) {
            if (workshopInfo.subscribe == 1) {
                StatisticsUtil.onEvent(this, "workshop_homepage_unattend", (String) null);
                ApiClient.getWorkshopApi().unsubscribeWorkshop(workshopInfo.id, new UnsubscribeCallback(this));
            } else {
                StatisticsUtil.onEvent(this, "workshop_homepage_attend", (String) null);
                ApiClient.getWorkshopApi().subscribeWorkshop(workshopInfo.id, new SubscribeCallback(this));
            }
        }
    }

    /**
     * Builds a share entry from the name, icon URL and brief, then opens the share screen with its
     * report and delete options turned off. Request code 0 brings the result back to
     * onActivityResult.
     */
    private void shareWorkshop() {
        if (workshopInfo != null) {
            ShareEntity shareEntity = new ShareEntity();
            // The share title resource is a format string that takes the workshop name as its
            // argument.
            shareEntity.setTitle(String.format(getResources().getString(R.string.share_workshop_title), workshopInfo.name));
            shareEntity.setImgUrl(ImageLoader.toAbsoluteUrl(workshopInfo.iconUrl));
            shareEntity.setContent(workshopInfo.brief);

            Intent intent = new Intent(this, ShareAndMenuActivity.class);
            intent.putExtra("ShareEntity", shareEntity);
            intent.putExtra("report", false);
            intent.putExtra("delete", false);

            startActivityForResult(intent, 0);
        }
    }

    /**
     * When this activity is the root of its task, MainActivity is started before closing so that
     * the main screen appears next.
     */
    @Override
    public void finish() {
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }

        super.finish();
    }

    /**
     * Returns the view's bounds in screen coordinates, so they can be compared with MotionEvent
     * raw coordinates, as dispatchTouchEvent does.
     */
    public static RectF getViewRect(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);

        return new RectF(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step when the user swipes between pages.
        tabScrollView.setCurrentItem(position);

        if (position == 1) {
            StatisticsUtil.onEvent(this, "m_TopicsPost", (String) null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For link launches, back opens MainActivity and finishes; the key event is still passed
        // to the superclass afterwards.
        if (fromExternalLink && keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request 0 is the share screen; no action follows its result.
            if (requestCode == 0) {
                if (MyApplication.getInstance().isLoggedIn()) {

                }
            } else if (requestCode == 3) {
                if (NetToolUtil.isNetworkAvailable(this)) {
                    if (data != null) {
                        requestWorkshopInfo();

                        if (data.hasExtra("recommendWorks")) {
                            Fragment fragment = fragments.get(0);
                            if (fragment != null && fragment instanceof PersonalWorksFragment) {
                                ((PersonalWorksFragment) fragment).reloadIfConnected();
                            }
                        }

                        if (data.hasExtra("memberType") || data.hasExtra("hasChangeMemberJob")) {
                            Fragment fragment = fragments.get(1);
                            if (fragment instanceof WorkRoomMemberFragment) {
                                ((WorkRoomMemberFragment) fragment).refresh();
                            }
                        }

                        if (data.hasExtra("newBulletin")) {
                            Fragment fragment = fragments.get(2);
                            if (fragment != null && fragment instanceof WorkshopBulletinFragment) {
                                ((WorkshopBulletinFragment) fragment).refreshBulletins();
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enterWorkRoomBut: {
                // Only members reach the settings screen, and only when logged in; it gets the
                // studio id and member type, and its result returns as request 3.
                if (workshopInfo != null && workshopInfo.member == 1) {
                    if (!MyApplication.getInstance().isLoggedIn()) {
                        AppHelper2.openLoginFromMenu(this, getResources().getString(R.string.login_message_workshop));
                        return;
                    }
                    startActivityForResult(new Intent(this, WorkRoomSettingActivity.class).putExtra("studioId", workshopInfo.id).putExtra("memberType", workshopInfo.memberType), 3);
                }
                break;
            }
            case R.id.back: {
                if (fromExternalLink) {
                    startActivity(new Intent(this, MainActivity.class));
                }

                finish();
                break;
            }
            case R.id.btn_deatil_subscribe: {
                toggleSubscribe();
                break;
            }
            case R.id.actions: {
                shareWorkshop();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Inspects every touch before any view sees it. Touches over the actions view pass straight
     * through. Elsewhere, the change since the previous event is computed and, if mostly vertical,
     * offered to scrollHeader. When the header moves and the tracker reports a downward speed
     * above 50 px/s, the event is swallowed and no child receives it; all other events are
     * dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled;
        float x = ev.getRawX();
        float y = ev.getRawY();

        if (getViewRect(actionsView).contains(x, y)) {
            // -1000 marks that the last position must be taken again from the next event
            lastTouchX = -1000;
            lastTouchY = -1000;
            handled = super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A new gesture starts a fresh velocity track and a fresh origin.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }

                velocityTracker.addMovement(ev);
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP) {
                if (lastTouchX == -1000 && lastTouchY == -1000) {
                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();
                }

                // Offsets are per event, not measured from ACTION_DOWN; e.g. a move from y=400 to
                // y=370 gives offsetY -30, an upward drag.
                int offsetX = (int) (ev.getX() - lastTouchX);
                int offsetY = (int) (ev.getY() - lastTouchY);

                lastTouchX = ev.getX();
                lastTouchY = ev.getY();

                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                }

                // Drags that are mostly horizontal are left to the pager.
                if (Math.abs(offsetY) > Math.abs(offsetX)) {
                    if (scrollHeader(offsetY)) {
                        if (velocityTracker != null && velocityTracker.getYVelocity() > 50) {
                            return true;
                        }
                    }
                }
            } else if (3 == ev.getAction()) {
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }

            handled = super.dispatchTouchEvent(ev);
        }

        return handled;
    }

    /**
     * Moves the header by changing its top padding; returns true when the scroll was consumed.
     */
    private boolean scrollHeader(int offsetY) {
        try {
            // A zero offset or a hidden header skips straight to the collapsed-header check near
            // the end.
            if (offsetY != 0 && headerView.getVisibility() == View.VISIBLE) {
                if (this.scrollRange == 0) {
                    // Example: content 1200px minus 150px (50dp at density 3) gives 1050. The
                    // value is never recomputed once set.
                    this.scrollRange = contentView.getHeight() - DensityUtil.dip2px(this, 50);
                }

                // The new padding is clamped to between -scrollRange and 0; e.g. -1040 moved by
                // -30 gives -1070, which is clamped to -1050.
                int paddingTop = headerView.getPaddingTop() + offsetY;

                if (paddingTop < -scrollRange) {
                    paddingTop = -scrollRange;
                } else if (paddingTop > 0) {
                    paddingTop = 0;
                }

                // Upward drag: the header moves until it is fully collapsed. Once it cannot move
                // further, the title bar fades in if the padding sits within the threshold band,
                // e.g. -1050 < -1050 + 60.
                if (offsetY < 0) {
                    if (paddingTop != headerView.getPaddingTop()) {
                        headerView.setPadding(0, paddingTop, 0, 0);
                        return true;
                    } else {
                        if (paddingTop < -scrollRange + scrollThreshold && !subTitleShown) {
                            subTitleShown = true;

                            titleBar.setVisibility(View.VISIBLE);

                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                            titleBar.startAnimation(animation);
                            titleTextView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Downward drag: the header expands only when the current page's list is at
                    // its very top, so the list scrolls back first.
                    int currentItem = viewPager.getCurrentItem();
                    ListView list = null;

                    if (currentItem == 2) {
                        list = ((WorkshopBulletinFragment) fragments.get(2)).getListView();

                    } else if (currentItem == 1) {
                        list = ((WorkRoomMemberFragment) fragments.get(1)).getListView();

                    } else if (currentItem == 0) {
                        list = ((PersonalWorksFragment) fragments.get(0)).getCurrentListView();
                    }

                    if (list != null) {
                        View item = list.getChildAt(0);

                        // At the top means the first row is visible and its top is aligned with
                        // the list's top edge.
                        if (list.getFirstVisiblePosition() == 0 && item != null && item.getTop() == 0) {
                            // Leaving the collapsed band hides the title bar again.
                            if (paddingTop > -scrollRange + scrollThreshold) {
                                subTitleShown = false;

                                titleBar.setVisibility(View.GONE);
                                titleBar.clearAnimation();
                                titleTextView.setVisibility(View.GONE);
                            }

                            // On the works page, the fragment's own header takes the offset first;
                            // if it consumes it, the activity header stays put.
                            if (viewPager.getCurrentItem() == 0) {
                                boolean result = ((PersonalWorksFragment) fragments.get(0)).offsetHeader(offsetY);
                                if (result) {
                                    return true;
                                }
                            }

                            if (paddingTop != headerView.getPaddingTop()) {
                                headerView.setPadding(0, paddingTop, 0, 0);
                                return true;
                            }
                        }
                    } else {
                        // With no list to check, the header expands directly.
                        if (paddingTop > -scrollRange + scrollThreshold) {
                            subTitleShown = false;

                            titleBar.setVisibility(View.GONE);
                            titleBar.clearAnimation();
                            titleTextView.setVisibility(View.GONE);
                        }

                        if (paddingTop != headerView.getPaddingTop()) {
                            headerView.setPadding(0, paddingTop, 0, 0);
                            return true;
                        }
                    }
                }
            }

            // Once the header is fully collapsed, further upward drags go to the works fragment's
            // header.
            if (offsetY < 0 && -scrollRange == headerView.getPaddingTop()) {
                if (viewPager.getCurrentItem() == 0) {
                    boolean result = ((PersonalWorksFragment) fragments.get(0)).offsetHeader(offsetY);
                    if (result) {
                        return true;
                    }
                }
            }

        } catch (NullPointerException e) {
            // Reached when a page is not in the map yet and a cast above dereferences null; the
            // drag is then reported as not consumed.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Without network, the name view shows a no-connection message in place of the name and no
     * request is sent.
     */
    private void refreshData() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            requestWorkshopInfo();
        } else {
            nameView.setText(R.string.no_internet_please_check);
            ToastUtil.showResDirect(getApplicationContext(), R.string.network_disconnected);
        }
    }

    /**
     * Also called after changes in settings return; WorkshopInfoCallback receives this activity.
     */
    private void requestWorkshopInfo() {
        ApiClient.getWorkshopApi().getWorkshopInfo(workshopId, new WorkshopInfoCallback(this));
    }

    /**
     * Lowers the bulletin tab count when the id matches workshopInfo.id. The count drops only
     * while it is above 1, e.g. 3 becomes 2 but 1 stays 1.
     */
    public void onBulletinDeleted(long id) {
        if (workshopInfo != null && id == workshopInfo.id) {
            if (workshopInfo.noticeCounts > 1) {
                workshopInfo.noticeCounts--;
                tabScrollView.setTabText(2, "公告 " + workshopInfo.noticeCounts);
            }
        }
    }

}
