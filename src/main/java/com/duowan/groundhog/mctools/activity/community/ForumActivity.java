/*
 * Shows one forum. A header holds the icon, counts, brief, a sort button and a tab strip whose
 * first tab is the general post list, followed by one tab per post type, and a ViewPager holds the
 * ForumPostListFragment for each tab. Fragments register in the fragments map. setPostStatus and
 * onActivityResult reach every fragment through that map, while handleScroll uses only the current
 * tab's fragment. dispatchTouchEvent turns vertical drags into handleScroll calls, which collapse
 * or expand the header by moving the tab bar's top padding between -headerBar.getTop() and 0.
 * onWriteClick guards repeated taps with isPosting, and a RESULT_OK return bumps the post count
 * and refreshes every fragment.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.community.ForumPostListFragment.PostStatus;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.model.entity.community.PostType;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumActivity extends BaseActionBarActivity {

    Forum forum;
    private View headerView;
    private ViewGroup headerLayout;
    private ImageView forumIcon;
    private TextView postCountText;
    private TextView replyCountText;
    private TextView briefText;
    private View headerBar;
    ScrollTabpage tabPage;
    private Button sortButton;
    ViewPager viewPager;
    ForumPagerAdapter pagerAdapter;
    boolean isPosting = false;
    /**
     * Keyed by tab position. The keys need not be contiguous, so handleScroll looks a position up directly.
     */
    Map<Integer, ForumPostListFragment> fragments = new HashMap<Integer, ForumPostListFragment>();
    PostStatus postStatus = PostStatus.NewestReply;

    private View tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_main);
        // The forum must be read before initViews, because initTabs reads forum.tieTypes.
        forum = (Forum) getIntent().getSerializableExtra("forum");
        initViews();
        setActionBarTitle(forum.name);
        refreshHeader();
        loadForumInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int postTypeId = intent.getIntExtra("postType", -1);
        // A missing postType extra gives -1, which selectTieType ignores.
        selectTieType(postTypeId);
    }

    private void sortTieTypes() {
        if (forum.tieTypes != null && forum.tieTypes.size() > 0) {
            // Sorting happens before the tab names are built, so tab order and list index agree.
            // selectTieType relies on that mapping.
            Collections.sort(forum.tieTypes, new PostTypeOrderComparator(this));
        }
    }

    private void initViews() {
        headerView = findViewById(R.id.connection_failed_layout);
        // 重试
        headerView.findViewById(R.id.connection_retry_btn).setOnClickListener(new ForumRefreshClickListener(this));
        tabBar =  findViewById(R.id.forum_tab_bar);
        headerLayout = (ViewGroup) findViewById(R.id.forum_header);

        forumIcon = (ImageView) headerLayout.findViewById(R.id.forum_icon);

        postCountText = (TextView) headerLayout.findViewById(R.id.forum_post_count);
        replyCountText = (TextView) headerLayout.findViewById(R.id.forum_reply_count);
        briefText = (TextView) headerLayout.findViewById(R.id.forum_brief);

        headerLayout.setOnClickListener(new ForumOwnerClickListener(this));

        headerBar = headerLayout.findViewById(R.id.forum_header_bar);
        sortButton = (Button) headerLayout.findViewById(R.id.forum_sort_btn);
        sortButton.setText(postStatus.getName());
        sortButton.setOnClickListener(new ForumReloadClickListener(this));

        tabPage = (ScrollTabpage) headerLayout.findViewById(R.id.tabpage);
        initTabs();
        tabPage.setOnSelectedListener(new ForumTabSelectListener(this));

        viewPager = (ViewPager) findViewById(R.id.forum_content_pager);
        pagerAdapter = new ForumPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ForumPageChangeListener(this));

        findViewById(R.id.forum_left_btn).setOnClickListener(new ForumSettingsClickListener(this));
        showRightIcon(new ForumSearchClickListener(this));

        if (!NetToolUtil.isNetworkAvailable(this)) {
            showNoNetwork();
        }

    }


    /**
     * Page 0 is the general posts tab, so the type at list index i lives on page i+1. For example,
     * a match at index 2 selects page 3. An id with no match falls back to page 1, the first type
     * tab. A negative id or an empty type list leaves the pager where it is.
     */
    final void selectTieType(int postTypeId) {
        if (postTypeId < 0 || forum.tieTypes == null || forum.tieTypes.size() <= 0) {
            return;
        }
        // 找到位置
        int position = 1;
        for (int i = 0; i < forum.tieTypes.size(); i++) {
            if (forum.tieTypes.get(i).id == postTypeId) {
                position = i + 1;
                break;
            }
        }
        viewPager.setCurrentItem(position);
    }

    final void refreshHeader() {
        if (forum != null) {
            // A blank icon URL leaves the image as it is. A path starting with "/" is prefixed
            // with the fixed image host, and anything else is used as given.
            if (!StringUtil.isBlank(forum.iconUrl)) {
                if (forum.iconUrl.startsWith("/")) {
                    ImageLoader.displayUrl(this, "http://img.community.example" + forum.iconUrl, forumIcon);
                } else {
                    ImageLoader.displayUrl(this, forum.iconUrl, forumIcon);
                }

            }
            postCountText.setText("帖子:" + forum.tieCounts);
            // The reply count is shown only when it is positive; otherwise the text is blank.
            replyCountText.setText(forum.replyCounts > 0 ? "回帖:" + forum.replyCounts : "");
            briefText.setText(forum.brief);
        } else {
            postCountText.setText("");
            replyCountText.setText("");
            briefText.setText("");
        }
    }

    final void initTabs() {
        sortTieTypes();
        // Despite its name, minColumns holds the screen width in pixels. Below 480 px there are 2
        // columns, below 720 px there are 3, and otherwise 4. For example, a 600 px width gives 3.
        int minColumns = getResources().getDisplayMetrics().widthPixels;
        int columns = minColumns < 480 ? 2 : (minColumns < 720 ? 3 : 4);
        String[] names;
        List<String> namesList = new ArrayList<String>();
        // 第一个是帖子标签
        namesList.add("帖子");
        if (forum.tieTypes != null && forum.tieTypes.size() > 0) {
            for (PostType postType : forum.tieTypes) {
                namesList.add(postType.name);
            }
        }
        names = new String[namesList.size()];
        namesList.toArray(names);
        tabPage.addTabs(names, columns);
    }

    /**
     * Returns true only when it moved the tab bar, so the caller consumes the touch. The new
     * padding is the current padding plus distance, clamped to [-headerHeight, 0]. For example,
     * with headerHeight 200, padding -50 and distance -80, the padding becomes -130. With distance
     * 300 it becomes 250 and is clamped to 0.
     */
    private boolean handleScroll(int distance) {
        if (distance == 0 || tabBar.getVisibility() != View.VISIBLE) {
            return false;
        }
        int position = tabPage.getCurrentItemIndex();
        if (position < 0 || fragments.get(position) == null) {
            return false;
        }
        PullToRefreshListView pullToRefreshListView = fragments.get(position).getRefreshView();
        if (pullToRefreshListView == null) {
            return false;
        }
        // Once the refresh view is offset, which happens during a pull, the drag belongs to the
        // list.
        if (pullToRefreshListView.getScrollY() != 0) {
            // 如果列表已经滚动
            return false;
        }
        // 头部需要滚动的高度
        int headerHeight = headerBar.getTop();
        int scrollY = tabBar.getPaddingTop() + distance;
        if (scrollY < -headerHeight) {
            scrollY = -headerHeight;
        } else if (scrollY > 0) {
            scrollY = 0;
        }

        // An upward drag collapses the header whenever clamping still allows movement. A downward
        // drag expands it only when the list sits at its very top, meaning the first item is
        // visible with top 0, so the list scrolls back first.
        if (distance < 0) {
            // 向上滚动
            if (scrollY != tabBar.getPaddingTop()) {
                tabBar.setPadding(0, scrollY, 0, 0);
                return true;
            }
        } else {
            // 向下滚动
            ListView listView = fragments.get(position).getListView();

            if (listView != null) {
                View firstView = listView.getChildAt(0);
                if (listView.getFirstVisiblePosition() == 0 && firstView != null && firstView.getTop() == 0) {
                    if (scrollY != tabBar.getPaddingTop()) {
                        tabBar.setPadding(0, scrollY, 0, 0);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    final void showSortDialog() {

        View content = LayoutInflater.from(this).inflate(R.layout.forum_sort_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(content).show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The dialog width is 75% of the screen, for example 810 px on a 1080 px screen.
        attributes.width = (int) (DensityUtil.getScreenWidth(this) * .75f);
        dialog.getWindow().setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);

        RadioGroup sortGroup = (RadioGroup) content.findViewById(R.id.sort_group);
        // Pre-checks the radio button for the current status, so the dialog opens showing the
        // active sort.
        if (postStatus == PostStatus.NewestReply) {
            sortGroup.check(R.id.sort_newest_reply);
        } else if (postStatus == PostStatus.NewestPublish) {
            sortGroup.check(R.id.sort_newest_publish);
        } else if (postStatus == PostStatus.Best) {
            sortGroup.check(R.id.post_best);
        } else if (postStatus == PostStatus.Recommend) {
            sortGroup.check(R.id.post_recommend);
        } else if (postStatus == PostStatus.Hot) {
            sortGroup.check(R.id.post_hot);
        }
        // A single listener instance, given the dialog, serves all five options.
        ForumSortDialogListener onClickListener = new ForumSortDialogListener(this, dialog);
        content.findViewById(R.id.sort_newest_reply).setOnClickListener(onClickListener);
        content.findViewById(R.id.sort_newest_publish).setOnClickListener(onClickListener);
        content.findViewById(R.id.post_best).setOnClickListener(onClickListener);
        content.findViewById(R.id.post_recommend).setOnClickListener(onClickListener);
        content.findViewById(R.id.post_hot).setOnClickListener(onClickListener);
    }

    /**
     * Updates the button label and pushes the status to every registered fragment. Null entries
     * are skipped.
     */
    void setPostStatus(PostStatus postStatus) {
        this.postStatus = postStatus;
        sortButton.setText(this.postStatus.getName());
        for (Map.Entry<Integer, ForumPostListFragment> entry : fragments.entrySet()) {
            ForumPostListFragment fragment = entry.getValue();
            if (fragment != null) {
                fragment.setPostStatus(postStatus);
            }
        }
    }

    /**
     * Without a network connection no request is made; initViews has already switched to the
     * no-network view in that case.
     */
    private void loadForumInfo() {
        if (NetToolUtil.isNetworkAvailable(this)) {

            ApiClient.api().getForumDetail(1, forum.id, new ForumInfoCallback(this));
        }
    }

    private void showNoNetwork() {
        tabBar.setVisibility(View.GONE);

        headerView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        headerView.setVisibility(View.GONE);

        tabBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only swaps the failure layout back for the tab bar when a network connection exists. No
     * request is started here.
     */
    final void onRetryClick() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            showContent();
        } else {
            ToastUtil.showResDirect(this.getApplicationContext(), R.string.network_invalidate);
        }
    }

    final void openSearch() {
        Intent intent = new Intent(this, PostSearchActivity.class);
        intent.putExtra("forum", forum);
        startActivity(intent);
    }

    /** 处理手势动作 */
    private float lastX;
    private float lastY;

    /**
     * Deltas are measured from the previous event, and lastX/lastY are updated on each move, so
     * handleScroll receives small per-event distances. A drag counts as vertical only when
     * |deltaY| exceeds |deltaX|. ACTION_UP is handled like a move.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP) {
            // 这里判定是否滚动，只用取Y,前提是手势操作是先移动
            int deltaX = (int) (ev.getX() - lastX);
            int deltaY = (int) (ev.getY() - lastY);
            lastX = ev.getX();
            lastY = ev.getY();
            if (Math.abs(deltaY) > Math.abs(deltaX)) {
                // 判定纵向滚动
                if (handleScroll(deltaY)) {
                    // 如果已经滚动，则忽略touch事件
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 点击写帖子按钮 */
    final void onWriteClick() {

        // isPosting is set before the permission request, so further taps are ignored while it is
        // true.
        if (isPosting) {
            return;
        }
        StatisticsUtil.onEventValue(this, "write_post", null);// 写帖点击
        if (MyApplication.getInstance().isLoggedIn()) {
            if (NetToolUtil.isNetworkAvailable(this)) {
                isPosting = true;
                ApiClient.api().checkPostPermission(forum.id, 0L, new ForumPostCommentCallback(this));

            } else {
                ToastUtil.showShortDirect(this, getString(R.string.network_invalidate));
            }

        } else {
            // A user who is not logged in is sent to login instead, and isPosting stays unchanged.
            AppHelper2.openLoginFromMenu(this, getResources().getString(R.string.module_name_comments));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK counts as one new post. The header count goes up by one,
        // and every registered fragment's list is refreshed.
        if (resultCode == RESULT_OK) {
            forum.tieCounts++;
            postCountText.setText("帖子:" + forum.tieCounts);// 论坛帖子数目增加1

            for (Map.Entry<Integer, ForumPostListFragment> entry : fragments.entrySet()) {
                entry.getValue().refreshList();
            }
        }
    }


}
