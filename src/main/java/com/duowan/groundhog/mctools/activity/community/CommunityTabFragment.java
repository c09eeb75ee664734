/*
 * Hosts the community tab: a pager of three child fragments, a matching horizontal tab strip and a
 * refresh icon. The pager is built lazily by the first non-manual loadData call. initPager reads
 * getView and mainActivity, so the view must exist and onActivityCreated must have run first. A
 * manual load goes only to the join page, while the hot page is refreshed separately through
 * refreshHotFragment. Each page selection logs a per-tab statistics event, moves the tab strip and
 * asks the activity to check for new messages.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.base.DataLoadingFragment;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.util.StatisticsUtil;

public class CommunityTabFragment extends DataLoadingFragment implements OnPageChangeListener {
    private ImageView refreshIcon;
    CommunityPagerAdapter pagerAdapter;
    /**
     * Set by the pager adapter when it creates page 0 and null until then, hence the null check in
     * refreshHotFragment.
     */
    CommunityHotFragment hotFragment;
    /**
     * Set by the pager adapter for page 2; it receives manual reloads from loadData.
     */
    AddCommunityFragment joinFragment;
    LayoutInflater inflater;
    private MyHorizontalScrollView tabScrollView;
    private MainActivity mainActivity;

    private void initPager() {
        // The null check makes initPager run its setup only once, so later loadData calls reuse
        // the existing adapter and tab strip.
        if (pagerAdapter == null) {
            pagerAdapter = new CommunityPagerAdapter(this, getChildFragmentManager());
            CustomViewPager viewPager = (CustomViewPager) getView().findViewById(R.id.viewpager);
            tabScrollView = (MyHorizontalScrollView) getView().findViewById(R.id.tabs_view);

            tabScrollView.initTabs(mainActivity, 3, new String[] { "热帖", "关注", "社区" }, viewPager);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
            viewPager.setCurrentItem(0);
            // With three pages, a limit of 3 keeps every page attached once created instead of
            // destroying the ones off screen.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCanScroll(true);
        }
    }

    public void showIcon() {
        refreshIcon.setVisibility(View.VISIBLE);
    }

    public void hideIcon() {
        refreshIcon.setVisibility(View.GONE);
    }

    public void refreshHotFragment() {
        if (hotFragment != null) {
            hotFragment.refreshData();
        }
    }

    @Override
    public boolean loadData(boolean isManually) {
        // A non-manual load only builds the pager. A manual one only reloads the join page and
        // does nothing if that page has not been created yet.
        if (!isManually) {
            initPager();
        } else {
            if (joinFragment != null) {
                joinFragment.loadData(isManually);
            }
        }
        // Reports true on both branches.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        inflater = LayoutInflater.from(mainActivity);
        refreshIcon = (ImageView) getView().findViewById(R.id.iv_refresh);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params of the XML root are not applied by
        // a container.
        return inflater.inflate(R.layout.common_list_layout, null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Indices follow the tab order set in initPager: 0 hot, 1 attention, 2 join; any other
        // index falls into the last branch.
        if (position == 0) {
            StatisticsUtil.onEvent(mainActivity, "click_tab_hot", "M社_热帖tab点击");
        } else if (position == 1) {
            StatisticsUtil.onEvent(mainActivity, "click_tab_attention", "M社_关注tab点击");
        } else {
            StatisticsUtil.onEvent(mainActivity, "click_tab_add_community", "M社_入社tab点击");
        }
        // Keeps the tab strip highlight in step when the page is changed by swiping.
        tabScrollView.setCurrentItem(position);
        if (mainActivity != null) {
            mainActivity.checkNewMessages();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The badge state decides whether the refresh icon is shown each time this tab becomes
            // visible; nothing here hides it when the badge is off.
            if (mainActivity.isCommunityBadgeShown()) {
                showIcon();
            }
            EmoticonManager.initPacks();
        }
    }
}
