/*
 * Shows one community circle: a collapsible header (icon, background, name, counts, join and edit
 * buttons) above a four-tab pager of latest posts, creator-only posts, works and members. onCreate
 * reads the circle id from the intent and wires the views, and loadVfansInfo requests the circle's
 * info for that id. bindForumInfo fills the header from the shared info field and does nothing
 * while info is null. dispatchTouchEvent turns vertical finger movement into header top padding
 * through scrollHeader, so the header slides out of view or back in before the current tab's
 * content scrolls. The click handlers for join/leave, search, settings and active members all read
 * info, so they act only after the circle data has arrived.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.VfansScrollTabpage;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.model.entity.community.VfansInfoResult;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

/** vfan圈活动页 */
public class VFansActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Tab indexes are slots in fragments and positions in tabTitles; scrollHeader casts each slot
     * to a different fragment class chosen by this index.
     */
    private static final int TAB_INDEX_NEW = 0;// 最新
    private static final int TAB_INDEX_CREATOR = 1;// 只看圈主
    private static final int TAB_INDEX_RESOURCES = 2;// 作品
    /**
     * The members tab scrolls with a ScrollView rather than a pull-to-refresh list, so
     * scrollHeader gives it its own branch.
     */
    private static final int TAB_INDEX_MEMBERS = 3;
    /** 圈子设置页请求 */
    private static final int REQCODE_LOGIN = 0;
    Context context;
    /**
     * Created with four null slots in initViews; scrollHeader and bindForumInfo skip any tab whose
     * slot is still null.
     */
    Fragment[] fragments;
    /** 圈子id */
    long groupId;
    /** vfane圈信息结果 */
    VfansInfoResult info;

    /** 圈子头像 */
    ImageView iconView;
    /** 圈子背景 */
    ImageView borderView;
    /** 圈子名称 */
    TextView nameView;
    /**
     * Shows the circular avatar of info.actUser, set in bindForumInfo.
     */
    ImageView avatarView;
    /** 圈子成员人数 */
    TextView memberCountView;
    /** 圈子动态数 */
    TextView tieCountView;
    /** 顶部容器布局 */
    View headerView;
    /** 头部容器布局高度 */
    int headerHeight;
    /**
     * Set at the end of bindForumInfo, so the background image is requested only on the first bind
     * with data, not on every reload.
     */
    private boolean bordersLoaded;
    VFansPagerAdapter pagerAdapter;
    private VfansScrollTabpage tabPage;
    private View settingsButton;
    private String[] tabTitles;
    /**
     * Last touch position; dispatchTouchEvent overwrites it on every move, so each delta is
     * measured from the previous event, not from the initial press.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * When set, the next onResume clears it and reloads the circle info once.
     */
    private boolean resumeRefresh;

    /**
     * Slides the header by deltaY pixels by keeping its top padding between -headerHeight (fully
     * hidden) and 0 (fully shown), and returns true only when it changed the padding, which makes
     * dispatchTouchEvent consume the event. A negative deltaY (finger moving up) hides more of the
     * header; a positive one reveals it only when the current tab's content is at its very top.
     * Example: headerHeight 600, padding -100, deltaY -50 gives new padding -150.
     */
    private boolean scrollHeader(int deltaY) {
        if (deltaY == 0 || headerView.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The index comes from the tab strip, not the pager; onPageSelected keeps the two in step
        // after swipes.
        int tabIndex = tabPage.getCurrentItemIndex();
        if (tabIndex < 0 || tabIndex >= fragments.length) {
            return false;
        }
        if (fragments[tabIndex] == null) {
            return false;
        }
        ListView listView = null;
        PullToRefreshListView pullToList = null;
        ScrollView sv = null;
        // Each cast relies on fragments[tabIndex] holding the fragment class for that TAB_INDEX.
        switch (tabIndex) {
            case TAB_INDEX_NEW:
                pullToList = ((ForumPostsFragment) fragments[tabIndex]).getRefreshListView();
                break;
            case TAB_INDEX_CREATOR:
                pullToList = ((ForumLatestFragment) fragments[tabIndex]).getRefreshListView();
                break;
            case TAB_INDEX_RESOURCES:
                pullToList = ((HeadlineListFragment) fragments[tabIndex]).getListView();
                break;
            case TAB_INDEX_MEMBERS:
                sv = ((GroupMemberFragment) fragments[tabIndex]).getScrollView();
                break;
        }
        // A null list or scroll view means the tab's views are not ready, so the touch is left to
        // normal dispatch.
        if (tabIndex == TAB_INDEX_MEMBERS) {
            if (sv == null) {
                return false;
            }
        } else if (pullToList == null) {
            return false;
        }

        if (tabIndex == TAB_INDEX_MEMBERS) {
            // Current padding plus the delta, clamped to the range. Example: headerHeight 600,
            // padding -580, deltaY -40 gives -620, which clamps to -600.
            int topMargin = headerView.getPaddingTop() + deltaY;

            if (topMargin < -headerHeight) {
                topMargin = -headerHeight;
            } else if (topMargin > 0) {
                topMargin = 0;
            }

            // Moving up here applies only results strictly inside the range, so the clamped -600
            // from the example above is not written: the padding stays -580 and the event passes
            // to the scroll view.
            if (deltaY < 0) {
                if (topMargin > -headerHeight && topMargin < 0) {
                    headerView.setPadding(0, topMargin, 0, 0);
                    return true;
                }
            } else {
                // Moving down reveals the header only when the scroll view is at its top and the
                // clamped value actually differs from the current padding.
                if (sv.getScrollY() == 0 && topMargin != headerView.getPaddingTop()) {
                    headerView.setPadding(0, topMargin, 0, 0);
                    return true;
                }

            }
        } else {
            // The header moves only while the pull-to-refresh wrapper itself has no scroll offset.
            if (pullToList.getScrollY() == 0) {
                int topMargin = headerView.getPaddingTop() + deltaY;

                if (topMargin < -headerHeight) {
                    topMargin = -headerHeight;
                } else if (topMargin > 0) {
                    topMargin = 0;
                }

                if (deltaY < 0) {
                    // Unlike the members tab, any change is applied when moving up, including
                    // reaching exactly -headerHeight.
                    if (topMargin != headerView.getPaddingTop()) {
                        headerView.setPadding(0, topMargin, 0, 0);
                        return true;
                    }
                } else {
                    listView = pullToList.getrefreshableView();
                    if (listView != null) {
                        View child = listView.getChildAt(0);
                        // Reveal only when the first list item is visible with its top at 0,
                        // meaning the list is scrolled fully to the top.
                        if (listView.getFirstVisiblePosition() == 0 && child != null && child.getTop() == 0 && topMargin != headerView.getPaddingTop()) {
                            headerView.setPadding(0, topMargin, 0, 0);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Runs before any child view sees the event, so header collapsing takes priority over list and
     * pager scrolling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getX();
            touchDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP) {
            // Delta since the previous event; the int cast truncates fractional pixels.
            int deltaX = (int) (ev.getX() - touchDownX);
            int deltaY = (int) (ev.getY() - touchDownY);
            touchDownX = ev.getX();
            touchDownY = ev.getY();

            // 纵向滚动优先
            if (Math.abs(deltaY) > Math.abs(deltaX) && scrollHeader(deltaY)) {
                // A consumed move never reaches the lists or the pager, so one gesture does not
                // both move the header and scroll content; moves that are mostly horizontal fall
                // through so the pager can switch tabs.
                return true;
            }
        }

        // ACTION_DOWN, other actions and moves that did not change the header go through normal
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }

    /** 加载vfans圈子信息 */
    final void bindForumInfo() {

        // Nothing is bound until circle info exists; later calls rebind the text fields each time.
        if (info == null) {
            return;
        }
        // The edit button shows only when info marks the circle editable; onClick still checks
        // login and membership before opening settings.
        if (info.isEditable) {
            findViewById(R.id.vfans_edit_vfans).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.vfans_edit_vfans).setVisibility(View.GONE);
        }

        Forum f = info.tieba;
        if (f != null) {
            // The search entry stays hidden until forum data is present.
            findViewById(R.id.vfans_search_container).setVisibility(View.VISIBLE);
            if (!StringUtil.isBlank(f.name)) {
                nameView.setText(f.name);
            }
            // A relative icon path gets the image host prefix, and the full URL is written back
            // into f so later users of info.tieba, such as the search and settings screens,
            // receive it.
            String iconUrl = f.iconUrl;
            if (!StringUtil.isBlank(iconUrl)) {
                if (!iconUrl.startsWith("http")) {
                    iconUrl = "http://img.community.example" + iconUrl;
                    f.iconUrl = iconUrl;
                }
                ImageLoader.displayUrl(this, iconUrl, iconView, true);
            }

            String borderImage = f.borderImage;
            // bordersLoaded skips the background on rebinds; relative paths are prefixed and
            // stored back just like the icon.
            if (!StringUtil.isBlank(borderImage) && !bordersLoaded) {

                if (!borderImage.startsWith("http")) {
                    borderImage = "http://img.community.example" + borderImage;
                    f.borderImage = borderImage;
                }
                ImageLoader.displayUrl(this, borderImage, borderView, true);
            }
            // Labels use the circle's own names when set, else defaults. Example: blank memberName
            // with memberCounts 12 gives "成员 12".
            memberCountView.setText(String.format("%s %d", StringUtil.isBlank(f.memberName) ? "成员" : f.memberName, f.memberCounts));
            tieCountView.setText(String.format("%s %d", StringUtil.isBlank(f.subjectName) ? "动态" : f.subjectName, f.tieCounts));

            TextView btnJoin = (TextView) findViewById(R.id.vfans_join_vfans);
            // member is a boxed value, so null is checked before comparing; only 1 counts as
            // joined.
            if (f.member != null && f.member == 1) {
                btnJoin.setText("已加入");
            } else {
                btnJoin.setText("加入该圈");
            }
            // The circle's brief is shown as a tip on the members tab, if that fragment exists.
            if (!StringUtil.isBlank(f.brief) && fragments[TAB_INDEX_MEMBERS] != null) {
                ((GroupMemberFragment) fragments[TAB_INDEX_MEMBERS]).showTip(f.brief);
            }
        }
        if (info.actUser != null && !StringUtil.isBlank(info.actUser.getAvatarUrl())) {
            ImageLoader.displayCircle(this, info.actUser.getAvatarUrl(), avatarView);
        }
        // Set on every bind with non-null info, whatever the border value, so later binds never
        // request a background.
        bordersLoaded = true;
    }

    /** 初始化控件监听等 */
    private void initViews() {
        // Looks views up by id, so this must run after setContentView in onCreate.
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.vfans_edit_vfans).setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.vf_icon_img);
        avatarView = (ImageView) findViewById(R.id.avatar_img);
        borderView = (ImageView) findViewById(R.id.vf_bg_img);
        nameView = (TextView) findViewById(R.id.VFansName);
        memberCountView = (TextView) findViewById(R.id.VFansMembers);
        tieCountView = (TextView) findViewById(R.id.tie_number);
        findViewById(R.id.tie_title).setOnClickListener(this);
        findViewById(R.id.vfans_join_vfans).setOnClickListener(this);

        headerView = findViewById(R.id.header_layout);
        pagerAdapter = new VFansPagerAdapter(this, getSupportFragmentManager());
        CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.pager);
        tabPage = (VfansScrollTabpage) findViewById(R.id.tab_page);
        // Titles follow the TAB_INDEX order, and the count of 4 matches the length of fragments.
        tabTitles = new String[] { "最新", "只看圈主", "作品", "成员" };
        tabPage.initTabs(tabTitles, 4);
        // Tab taps drive the pager through this listener; swipes flow back to the tab strip
        // through onPageSelected.
        tabPage.setOnSelectedListener(new VFansTabSelectListener(this, viewPager));
        fragments = new Fragment[4];

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // A limit of 4 keeps every other page alive, so all tab fragments keep their views while
        // scrollHeader uses them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCanScroll(true);

        // settingsButton is the same view as vfans_edit_vfans, so the same listener is set on it a
        // second time.
        settingsButton = findViewById(R.id.vfans_edit_vfans);

        settingsButton.setOnClickListener(this);
        findViewById(R.id.vfans_search_container).setOnClickListener(this);
        findViewById(R.id.vfans_write_btn).setOnClickListener(new VFansWriteClickListener(this));

    }

    /** 根据用户是否加入该圈，切换状态 */
    private void toggleMembership() {
        // Without loaded circle data, a tap on join does nothing.
        if (info == null || info.tieba == null) {
            return;
        }

        // When joined, log the leave click and ask for confirmation in a dialog; otherwise log the
        // join click and try to join.
        if (info.tieba.member != null && info.tieba.member == 1) {// 已加入
            Map<String, String> params = new HashMap<String, String>();
            if (info != null && info.tieba != null && !StringUtil.isBlank(info.tieba.name)) {
                // The statistics value is "name(id)", added only when the circle has a name.
                params.put("forum", String.format("%s(%d)", info.tieba.name, info.tieba.id));
            }
            StatisticsUtil.onEvent(this, "vfan_exist_click", params);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            // The dialog is shown before its layout and content are set; its width is the screen
            // width minus 40 pixels, and its height wraps the content.
            int width = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()-40;

            Window window = dialog.getWindow();
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogLayout = inflater.inflate(R.layout.make_sure_dialog, null);
            TextView txt_content = (TextView) dialogLayout.findViewById(R.id.makesure);
            txt_content.setText("\n您确定要退出该圈吗？\n\n");
            dialog.setContentView(dialogLayout);
            Button cancelBtn =(Button) dialogLayout.findViewById(R.id.btn_cancel);
            cancelBtn.setText("取消");
            cancelBtn.setBackgroundResource(R.drawable.selecter_grey_left_btn);
            Button makeSureBtn =(Button) dialogLayout.findViewById(R.id.btn_makesure);
            makeSureBtn.setText("确定");
            makeSureBtn.setBackgroundResource(R.drawable.selecter_orange_right_btn);
            // Confirm goes to VFansJoinClickListener, which gets this activity and the dialog;
            // cancel goes to DialogDismissClickListener.
            makeSureBtn.setOnClickListener(new VFansJoinClickListener(this, dialog));

            cancelBtn.setOnClickListener(new DialogDismissClickListener(this, dialog));
        } else {// 未加入
            Map<String, String> params = new HashMap<String, String>();
            if (info != null && info.tieba != null && !StringUtil.isBlank(info.tieba.name)) {
                params.put("forum", String.format("%s(%d)", info.tieba.name, info.tieba.id));
            }
            StatisticsUtil.onEvent(this, "vfan_join_click", params);

            // Checks run in order: network, then login (which opens the login screen), then the
            // join request, whose callback receives this activity.
            if (!NetToolUtil.isNetworkAvailable(this)) {
                ToastUtil.showShortDirect(this, getString(R.string.net_work_notconnect));
            } else if (!MyApplication.getInstance().isLoggedIn()) {
                AppHelper2.openLoginFromMenu(this, getResources().getString(R.string.tip_need_login));
            } else {
                ApiClient.api().joinVfans(groupId, new VFansJoinCallback(this));
            }
        }
    }

    /**
     * With no network this only shows a toast and does not retry; otherwise VFansInfoCallback
     * receives this activity for the circle groupId.
     */
    public void loadVfansInfo() {
        if (!NetToolUtil.isNetworkAvailable(this)) {
            ToastUtil.showShortDirect(this, getString(R.string.net_work_notconnect));
        } else {
            ApiClient.api().getVfansInfo(groupId, new VFansInfoCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vfans_community_view);
        Intent intent = getIntent();
        // A missing extra gives -1, which is used as is in every request.
        groupId = intent.getLongExtra("groupId", -1);

        initViews();
        // The header can slide up by at most 200dp converted to pixels; this value is the limit
        // that scrollHeader clamps against.
        headerHeight = DensityUtil.dip2px(this, 200);
        PushAgent.getInstance(this).onAppStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the context reference when the activity is destroyed.
        context = null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the tab strip's index equal to the pager page, which scrollHeader relies on.
     */
    @Override
    public void onPageSelected(int page) {
        // 由于使用了ViewPager做tab的滑动，这里需要设置一下tab的位置
        tabPage.setCurrentItemInex(page);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before loading, so each time it is set it causes one reload.
        if (resumeRefresh) {
            resumeRefresh = false;
            loadVfansInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQCODE_LOGIN:
                // Both login and settings come back through code 0; the info is reloaded only on
                // RESULT_OK while online.
                if (resultCode == Activity.RESULT_OK && NetToolUtil.isNetworkAvailable(this)) {
                    loadVfansInfo();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vfans_search_container:
                Intent i = null;
                // Opens search with barType 2 and, when it is loaded, the circle's forum data.
                i = new Intent(this, PostSearchActivity.class);
                i.putExtra("barType", 2);
                if (info != null && info.tieba != null) {
                    i.putExtra("forum", info.tieba);
                }
                startActivity(i);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.vfans_join_vfans:
                toggleMembership();
                break;
            case R.id.vfans_edit_vfans:
                // Settings open only for a logged-in user on an editable circle they have joined;
                // request code 0 makes an OK result reload the info.
                if (MyApplication.getInstance().isLoggedIn()) {
                    if (info != null && info.isEditable && info.tieba != null && info.tieba.member != null && info.tieba.member == 1) {
                        i = new Intent(this, VFansSettingsActivity.class);
                        i.putExtra("forum", info.tieba);
                        startActivityForResult(i, 0);
                    } else {
                        ToastUtil.showShortDirect(this, "您无权设置该圈信息");
                    }
                } else {
                    AppHelper2.openLoginFromMenu(this, getResources().getString(R.string.tip_need_login));
                }
                break;
            case R.id.tie_title:
                // Logs the click, then opens the active-members screen, passing the circle id
                // under the "groupId" key that screen reads.
                Map<String, String> params = new HashMap<String, String>();
                if (info != null && info.tieba != null && !StringUtil.isBlank(info.tieba.name)) {
                    params.put("forum", String.format("%s(%d)", info.tieba.name, info.tieba.id));
                }
                StatisticsUtil.onEvent(this, "vfan_activity_member_click", params);
                if (info != null && info.tieba != null) {
                    i = new Intent(this, VFansActivitymemberActivity.class);
                    i.putExtra("groupId", info.tieba.id);
                    startActivity(i);
                }

                break;

            default:
                break;
        }
    }

};
