/*
 * Shows an add-on's detail screen as two pages, a description and player comments, in a ViewPager
 * backed by AddonPagerAdapter. A ScrollTabpage stays in step in both directions: swiping updates
 * the tab through onPageSelected, and tapping a tab moves the pager through
 * AddonTabSelectListener. The adapter stores the comment page in mapFragment, which
 * forwardIndexToMap and forwardIdToMap then feed.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.util.StatisticsUtil;

public class AddonDetailActivity extends ResourceDetailActivity implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    private AddonPagerAdapter pagerAdapter;
    /**
     * Assigned by AddonPagerAdapter when it creates page 1, so it stays null until then. The
     * forward methods skip their call while it is null.
     */
    MapCommentFragment mapFragment;
    private ScrollTabpage tabPage;

    public void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.loading_page).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.loading_page).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addon_detail_layout);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        pagerAdapter = new AddonPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other one is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        tabPage = (ScrollTabpage) findViewById(R.id.tab_page_view);
        tabPage.setVisibility(View.GONE);
        tabPage.setOnSelectedListener(new AddonTabSelectListener(this));
        // The count passed to addTabs matches the adapter's fixed count of 2. The titles read
        // "detail introduction" and "player comments", in page order.
        String[] tabs = new String[2];
        tabs[0] = "详情介绍";
        tabs[1] = "玩家评论";
        tabPage.addTabs(tabs, 2);
        tabPage.setVisibility(View.VISIBLE);
        StatisticsUtil.recordEvent(context, "addon_detail", null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabPage.setCurrentItemIndex(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Passes the index on as the comment fragment's detail mode. The call is ignored before page 1
     * has been created.
     */
    public void forwardIndexToMap(int index) {
        if (mapFragment != null) {
            mapFragment.setDetailMode(index);
        }
    }

    /**
     * Passes the user id on to the comment fragment. As with the index, it is dropped if the
     * comment page does not exist yet.
     */
    public void forwardIdToMap(long id) {
        if (mapFragment != null) {
            mapFragment.setResourceUserId(id);
        }
    }
}
