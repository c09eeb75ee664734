/*
 * Shows one topic: a header with host avatar, name, introduction and counts, above a two-tab pager
 * (newest and recommended) of TopicPostsFragment lists. Vertical finger movement is caught in
 * dispatchTouchEvent and, through scrollHeader, collapses or expands the header by changing its
 * top padding before the current tab's list scrolls. Writing a post checks login and network, then
 * asks the API whether posting is allowed through a CanCommentCallback; startWritePost opens the
 * editor for a result, and a successful result refreshes the newest tab. bindTopic fills the
 * header once topic data is available.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.community.MTopic;
import com.selbezo.model.entity.community.PostType;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MTopicDetailActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    float downX;
    float downY;
    Activity activity;
    private ImageView avatarView;
    private TextView hostNameView;
    private TextView introView;
    private TopicPagerAdapter pagerAdapter;
    private ImageView writePostButton;
    private ImageView authIconView;
    private LinearLayout headerLayout;
    private LinearLayout infoLayout;
    private TextView totalView;
    private TextView commentView;
    private TextView pvView;
    private CustomViewPager viewPager;
    long topicId;
    boolean posting;
    MTopic topic;
    /**
     * Request code that onActivityResult matches to recognise the editor's result.
     */
    public final int writePostRequest = 77;
    public final int newestTab = 0;
    public final int recommendTab = 1;
    private MyHorizontalScrollView tabScrollView;
    private int currentTab = newestTab;
    /**
     * Looked up by tab index; scrollHeader and onActivityResult cast these entries to
     * TopicPostsFragment.
     */
    Map<Integer, Fragment> tabFragments = new HashMap<Integer, Fragment>();

    private void writePost() {
        StatisticsUtil.onEvent(activity, "m_mTopic_detail_writePost_onclick", (String) null);
        // posting is set before the permission check, so repeated taps send only one request.
        if (!posting) {
            if (MyApplication.getInstance().isLoggedIn()) {
                if (!NetToolUtil.isNetworkAvailable(this)) {
                    ToastUtil.showShortDirect(this, getString(R.string.network_unavailable));
                } else if (topic != null) {
                    posting = true;
                    ApiHolder.getApi().checkCanComment(topic.tiebaId, 0L, new CanCommentCallback(this));
                }
            } else {
                AppHelper2.openLoginFromMenu(this, getResources().getString(R.string.login_write_post));
            }
        }
    }

    final void startWritePost(long forumId, MTopic topic, List<PostType> postTypes) {
        Intent intent = new Intent(activity, WritePostActivity.class);
        intent.putExtra("forumId", forumId);
        // The post types are attached only when there are some.
        if (postTypes != null && postTypes.size() > 0) {
            intent.putExtra("postTypes", (Serializable) postTypes);
        }
        intent.putExtra("topic", topic);
        startActivityForResult(intent, writePostRequest);
    }

    // 滚动上面的Header
    private boolean scrollHeader(int offset) {
        try {
            // The header moves by changing its top padding, kept between -infoHeight and 0, where
            // infoHeight is the tab strip's top. For example, with infoHeight 300, padding -100
            // and offset -250, the new value of -350 is clamped to -300.
            if (offset != 0 && headerLayout.getVisibility() == View.VISIBLE) {
                PullToRefreshListView refreshView = ((TopicPostsFragment) tabFragments.get(currentTab)).getRefreshView();
                if (refreshView == null) return false;
                // A nonzero scroll means the pull-to-refresh is being dragged, so the header is
                // left alone.
                if (refreshView.getScrollY() == 0) {
                    int infoHeight = tabScrollView.getTop();
                    int newOffset = headerLayout.getPaddingTop() + offset;
                    if (newOffset < -infoHeight) newOffset = -infoHeight;
                    else if (newOffset > 0) newOffset = 0;
                    // Upward movement collapses the header whenever the padding would change.
                    if (offset < 0) {
                        if (newOffset != headerLayout.getPaddingTop()) {
                            headerLayout.setPadding(0, newOffset, 0, 0);
                            return true;
                        }
                    } else {
                        ListView listView = ((TopicPostsFragment) tabFragments.get(currentTab)).getListView();
                        if (listView != null) {
                            View firstView = listView.getChildAt(0);
                            // Downward movement expands the header only when the list is at its
                            // very top, so the list scrolls back to its start first.
                            if (listView.getFirstVisiblePosition() == 0 && firstView != null && firstView.getTop() == 0 && newOffset != headerLayout.getPaddingTop()) {
                                headerLayout.setPadding(0, newOffset, 0, 0);
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void bindTopic(MTopic data) {
        // A null topic changes nothing. The info block and write button appear only after data has
        // been bound.
        if (data != null) {
            topic = data;
            setActionBarTitle(topic.title);
            infoLayout.setVisibility(View.VISIBLE);
            writePostButton.setVisibility(View.VISIBLE);
            if (data.userSimple != null && !StringUtil.isBlank(data.userSimple.getAvatarUrl())) {
                ImageLoader.displayCircle(activity, data.userSimple.getAvatarUrl(), avatarView);
            }
            hostNameView.setText("主持人:" + data.authorName);
            introView.setText(data.introduction);
            // The auth icon is hidden when the user has no auth image URL.
            if (data.userSimple != null && data.userSimple.authTypeImgUrl != null) {
                authIconView.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(activity, data.userSimple.authTypeImgUrl, authIconView);
            } else {
                authIconView.setVisibility(View.GONE);
            }
            pvView.setText(ToolUtils.formatCount(Long.valueOf(topic.pv), "%1$s"));
            commentView.setText(ToolUtils.formatCount(Long.valueOf(topic.comment), "%1$s"));
            totalView.setText(ToolUtils.formatCount(Integer.valueOf(topic.total), "%1$s"));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = true;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP) {
            // The change is measured from the previous event, not from the first touch: going from
            // y=500 to y=480 with 3 px sideways gives deltaY -20, which collapses the header by 20
            // px.
            int deltaX = (int) (ev.getX() - downX);
            int deltaY = (int) (ev.getY() - downY);
            downX = ev.getX();
            downY = ev.getY();
            // Mostly vertical movement that moved the header is consumed here, so child views
            // never see it.
            if (Math.abs(deltaY) > Math.abs(deltaX) && scrollHeader(deltaY)) return true;
        }
        ret = super.dispatchTouchEvent(ev);
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == writePostRequest) {
            try {
                // Tab 0 is the newest tab, where the new post should appear.
                viewPager.setCurrentItem(0);
                TopicPostsFragment f = (TopicPostsFragment) tabFragments.get(0);
                if (f != null) f.onRefresh();
                StatisticsUtil.onEvent(activity, "m_mTopic_detail_writePost_success", (String) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabScrollView.setCurrentItem(position);
        // Keeps currentTab in step with the pager, so scrollHeader works on the visible tab's
        // list.
        currentTab = position;
        if (position == 1) {
            StatisticsUtil.onEvent(activity, "m_mTopic_detail_list_recommdTab_onclick", (String) null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v.equals(writePostButton)) {
            writePost();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtopic_detail_list);
        activity = this;
        topicId = getIntent().getLongExtra("articleGroupId", 0);
        // Falls back to an int extra when no nonzero long is found under the same key.
        if (topicId == 0) topicId = getIntent().getIntExtra("articleGroupId", 0);
        avatarView = (ImageView) findViewById(R.id.hostIcon);
        introView = (TextView) findViewById(R.id.intro);
        hostNameView = (TextView) findViewById(R.id.hostName);
        writePostButton = (ImageView) findViewById(R.id.writePostButton);
        headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
        infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
        authIconView = (ImageView) findViewById(R.id.authIcon);
        totalView = (TextView) findViewById(R.id.totalTextView);
        commentView = (TextView) findViewById(R.id.commentTextView);
        pvView = (TextView) findViewById(R.id.pvTextView);
        pagerAdapter = new TopicPagerAdapter(this, getSupportFragmentManager());
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        tabScrollView=(MyHorizontalScrollView) findViewById(R.id.tabScrollView);
        tabScrollView.initTabs(activity,2,new String[]{"最新","推荐"},viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Keeps both tabs' fragments alive while switching between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCanScroll(true);
        viewPager.setOnPageChangeListener(this);
        writePostButton.setOnClickListener(this);
        StatisticsUtil.onEvent(activity, "m_mTopic_detail_list_onclick", (String) null);
    }
}
