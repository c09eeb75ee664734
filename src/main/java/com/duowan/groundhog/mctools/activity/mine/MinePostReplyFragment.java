/*
 * Hosts a two-page pager of a user's posts and replies, with a tab strip inside a header that can
 * slide up. onCreateView picks the layout from searchBarMode. onActivityCreated then finds the
 * views, checks whether the user is the logged-in one to label the tabs, and links tab clicks and
 * page changes to each other. The pager adapter creates the two child list fragments and keeps
 * them in the fragments map, which getCurrentListView and the retry listener read by page index.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.ContentFragment;
import com.duowan.groundhog.mctools.activity.community.MyPostReplyFragment;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;

import java.util.HashMap;
import java.util.Map;

public class MinePostReplyFragment extends ContentFragment {
    private View headerView;

    public MinePostReplyFragment() {
    }

    /**
     * Child list fragments keyed by page position, 0 for posts and 1 for replies.
     * PostReplyPagerAdapter.getItem fills it lazily, so it stays empty until the pager asks for
     * pages.
     */
    Map<Integer, MyPostReplyFragment> fragments = new HashMap<Integer, MyPostReplyFragment>();
    private PostReplyPagerAdapter pagerAdapter;

    public MinePostReplyFragment(long userId, Handler handler, boolean searchBarMode) {
        this.userId = userId;
        this.handler = handler;
        this.searchBarMode = searchBarMode;
        // Kept in the arguments too, as a fragment the system makes again gets only those back.
        Bundle args = new Bundle();
        args.putBoolean("searchBarMode", searchBarMode);
        setArguments(args);
    }

    /**
     * Returns the list of the page the pager shows. Returns null while no child fragment exists or
     * when the index lies past the map's size.
     */
    public ListView getCurrentListView() {
        int index = viewPager.getCurrentItem();
        if (fragments.size() < 1 || index >= fragments.size()) {
            return null;
        }
        return fragments.get(index).getListView();
    }

    long userId;
    ScrollTabpage tabPage;
    ViewPager viewPager;
    //tab页头部高度
    int tabHeight;
    private boolean isSelf;
    Activity activity;
    private boolean searchBarMode;
    private Handler handler;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores userId after recreation; searchBarMode comes back from the arguments in
        // onCreateView, and the handler, which nothing here reads, is not saved.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getLong("userId");
        }

        activity = getActivity();
        // True only when userId matches the application's user id and that user is logged in. It
        // picks the first-person tab labels; otherwise the third-person ones are used.
        isSelf = userId == ((MyApplication) activity.getApplication()).getUserId() && ((MyApplication) activity.getApplication()).isLoggedIn();

        tabPage = (ScrollTabpage) getView().findViewById(R.id.pn_tabs);
        tabPage.setOnSelectedListener(new TabSelectListener(this));

        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        pagerAdapter = new PostReplyPagerAdapter(this, getChildFragmentManager());
        if (isSelf) {
            tabPage.addTabs(new String[]{"我发表的", "我回复的"}, 4);
        } else {
            tabPage.addTabs(new String[]{"TA发表的", "TA回复的"}, 4);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new WorksPageChangeListener(tabPage));

        View contentPanel = getView().findViewById(R.id.contentPanel);
        // Colour 0 is fully transparent, so the content, progress and empty layouts show what lies
        // behind them.
        contentPanel.setBackgroundColor(0);
        getView().findViewById(R.id.progressLayout).setBackgroundColor(0);
        getView().findViewById(R.id.emptyLayout).setBackgroundColor(0);
        setRetryListener(new RefreshClickListener(this));

        //没网络时自动显示无网络界面
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            tabPage.setVisibility(View.GONE);
            showDefaultMessage();
        }
        headerView = getView().findViewById(R.id.header);
        // Bound for sliding the header: offsetHeader keeps its top padding between minus this
        // value and 0.
        tabHeight = DensityUtil.dip2px(activity, 38);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs before onActivityCreated, so searchBarMode comes from the constructor
        // or, once made again, from the arguments.
        if (getArguments() != null) {
            searchBarMode = getArguments().getBoolean("searchBarMode", searchBarMode);
        }
        int id = searchBarMode ? R.layout.pager_header_search_bar : R.layout.pager_header;
        return inflater.inflate(id, container, false);
    }

    /**
     * Adds delta to the header's top padding, clamps it to [-tabHeight, 0] and returns whether the
     * padding changed. Example with tabHeight 76: padding -70 and delta -10 give -80, clamped to
     * -76, so the padding is set and true returns. A further delta of -5 clamps to -76 again and
     * returns false. Returns false before the header has been found.
     */
    public boolean offsetHeader(int delta) {
        if (headerView == null) {
            return false;
        }
        int top = headerView.getPaddingTop();
        top += delta;
        if (top < -tabHeight) {
            top = -tabHeight;
        } else if (top > 0) {
            top = 0;
        }
        if (top != headerView.getPaddingTop()) {
            headerView.setPadding(0, top, 0, 0);
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only userId is saved; onActivityCreated reads it back.
        outState.putLong("userId", userId);
        super.onSaveInstanceState(outState);
    }
}
