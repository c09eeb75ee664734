/*
 * Shows a texture resource's detail screen as a two-page ViewPager under a tab bar, with the pager
 * built by DetailPagerAdapter and tab taps handled by DetailTabListener. The detail mode and the
 * resource owner's user id reach the comment fragment through showFragmentPage and showFragmentId,
 * which do nothing while mapFragment is null. A "texture_detail" statistics event is logged each
 * time the screen is created.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.util.StatisticsUtil;

public class TextureDetailActivity extends ResourceDetailActivity implements
        ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    private DetailPagerAdapter pagerAdapter;
    MapCommentFragment mapFragment;
    private ScrollTabpage tabPage;

    public void showFragmentPage(int detailMode) {
        if (mapFragment != null) {
            mapFragment.setDetailMode(detailMode);
        }
    }

    public void showFragmentId(long resourceUserId) {
        if (mapFragment != null) {
            mapFragment.setResourceUserId(resourceUserId);
        }
    }

    public void setProgressVisible(boolean show) {
        if (show) {
            findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.loadingView).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapdetail);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both alive, so neither fragment is rebuilt when
        // the user switches pages.
        viewPager.setOffscreenPageLimit(2);
        tabPage = (ScrollTabpage) findViewById(R.id.tab_bar);
        // The bar stays hidden while its listener and two tab labels are set up, and becomes
        // visible once both tabs exist.
        tabPage.setVisibility(View.GONE);
        tabPage.setOnSelectedListener(new DetailTabListener(this));
        tabPage.addTabs(new String[] {
                "详情介绍", "玩家评论"
        }, 2);

        tabPage.setVisibility(View.VISIBLE);
        StatisticsUtil.onEvent(context, "texture_detail", null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe moves the tab highlight to the same index as the page now showing.
        tabPage.setCurrentItemIndex(position);
    }

}
