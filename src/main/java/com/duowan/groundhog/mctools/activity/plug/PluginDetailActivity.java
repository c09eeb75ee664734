/*
 * Resource detail screen with two swipeable pages, an introduction and player comments, supplied
 * by PluginDetailPagerAdapter. Swipes move the tab strip through onPageSelected, and tab taps go
 * through PluginDetailTabListener, so the strip and the pager stay in step. setMapPage and
 * setMapId forward settings to the comment fragment held in mapFragment and do nothing while it is
 * null.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.util.StatisticsUtil;

public class PluginDetailActivity extends ResourceDetailActivity implements OnPageChangeListener {

    ViewPager viewPager;
    private PluginDetailPagerAdapter adapter;
    private ScrollTabpage tabs;

    MapCommentFragment mapFragment;

    public void setMapPage(int type) {
        if (mapFragment != null) {
            mapFragment.setDetailMode(type);
        }
    }

    public void setMapId(long resourceId) {
        if (mapFragment != null) {
            mapFragment.setResourceUserId(resourceId);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden progress bar takes no layout space.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.progressbar).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_detail_tab_layout);

        viewPager = (ViewPager) findViewById(R.id.viewpage);
        adapter = new PluginDetailPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // recreate either.
        viewPager.setOffscreenPageLimit(2);
        tabs = (ScrollTabpage) findViewById(R.id.resource_detail_title);
        tabs.setVisibility(View.GONE);
        tabs.setOnSelectedListener(new PluginDetailTabListener(this));
        // Two titles, matching the two pages the adapter provides.
        tabs.addTabs(new String[]
                { "详情介绍", "玩家评论" }, 2);
        tabs.setVisibility(View.VISIBLE);
        StatisticsUtil.logEvent(context, "plugin_detail", (String) null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight on the page reached by swiping.
        tabs.setCurrentItemIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
