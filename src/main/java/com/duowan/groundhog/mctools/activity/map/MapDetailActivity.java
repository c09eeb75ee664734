/*
 * Detail screen for a map resource with two pages, an introduction and player comments. The pages
 * sit in a ViewPager mirrored by a ScrollTabpage: swiping a page updates the tab index, and tab
 * picks go through MapTabSelectListener. setDetailMode and setDetailId forward to detailFragment
 * when it is set, and setLoadingVisible toggles the progress view.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.util.StatisticsUtil;

public class MapDetailActivity extends ResourceDetailActivity implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    private MapDetailPagerAdapter pagerAdapter;
    /**
     * While this is null, setDetailMode and setDetailId silently do nothing.
     */
    MapCommentFragment detailFragment;
    private ScrollTabpage tabPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_detail);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new MapDetailPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both alive, so neither is rebuilt on a swipe.
        viewPager.setOffscreenPageLimit(2);
        tabPage = (ScrollTabpage) findViewById(R.id.tabPage);
        // The tab bar stays hidden while its listener and tabs are added, then it is shown.
        tabPage.setVisibility(View.GONE);
        tabPage.setOnSelectedListener(new MapTabSelectListener(this));
        // Two tabs, introduction and player comments, matching the pager's two pages by index.
        tabPage.addTabs(new String[] { "详情介绍", "玩家评论", }, 2);
        tabPage.setVisibility(View.VISIBLE);
        // Logs a "map_detail" statistics event with no value each time the screen is created.
        StatisticsUtil.onEvent(context, "map_detail", (String) null);
    }

    public void setDetailMode(int type) {
        if (detailFragment != null) {
            detailFragment.setDetailMode(type);
        }
    }

    public void setDetailId(long resourceUserId) {
        if (detailFragment != null) {
            detailFragment.setResourceUserId(resourceUserId);
        }
    }

    public void setLoadingVisible(boolean isShow) {
        if (isShow) {
            findViewById(R.id.main_progress_content).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.main_progress_content).setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the tab highlight in step with swipes.
        tabPage.setCurrentItemIndex(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToolUtils.recoverSavedMap(context);
    }
}
