/*
 * Shows a skin's detail screen as a ViewPager paired with a ScrollTabpage whose two tabs are
 * labelled for the description and for player comments. Swiping a page moves the tab highlight
 * through onPageSelected, and tab taps go to a SkinTabSelectListener built with this activity.
 * setMapIndex and setMapId pass values on to mapCallback only once it has been assigned, and
 * setBottomBarVisible shows or removes the bottom bar.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.util.StatisticsUtil;

public class SkinDetailActivity extends ResourceDetailActivity implements ViewPager.OnPageChangeListener {
    private SkinDetailPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Null until assigned from outside; while it is null, setMapIndex and setMapId do nothing.
     */
    MapCommentFragment mapCallback;
    private ScrollTabpage tabPage;

    public void setMapIndex(int tabIndex) {
        if (mapCallback != null)
            mapCallback.setDetailMode(tabIndex);
    }

    public void setMapId(long resourceId) {
        if (mapCallback != null)
            mapCallback.setResourceUserId(resourceId);
    }

    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the bar from the layout, so the content above can take its space.
            findViewById(R.id.bottomLayout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_detail_activity);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        pagerAdapter = new SkinDetailPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps the neighbouring pages alive, so both tabs' pages are not rebuilt
        // when switching between them.
        viewPager.setOffscreenPageLimit(2);

        tabPage = (ScrollTabpage) findViewById(R.id.tabPage);
        tabPage.setVisibility(View.GONE);
        tabPage.setOnSelectedListener(new SkinTabSelectListener(this));
        tabPage.addTabs(new String[]{"详情介绍", "玩家评论"}, 2);
        tabPage.setVisibility(View.VISIBLE);
        // context is inherited from ResourceDetailActivity; the event is logged once per screen
        // creation.
        StatisticsUtil.onEvent(context, "skin_detail", (String) null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step with the page reached by swiping.
        tabPage.setCurrentItemIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
