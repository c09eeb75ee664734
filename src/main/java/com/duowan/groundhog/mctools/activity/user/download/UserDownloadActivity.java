/*
 * Hosts a user's download history as five swipeable tabs, one per resource kind. onCreate reads
 * the user id, name and starting tab from the launching intent and sets the title. It then wires a
 * tab strip and a view pager to a pager adapter that builds one UserDownloadFragment per tab. That
 * adapter reads tabTitles and userId from this activity, so both must be set before it is created.
 * Page changes are mirrored onto the tab strip.
 */
package com.duowan.groundhog.mctools.activity.user.download;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.util.StringUtil;

/**
 * 用户下载
 */

public class UserDownloadActivity extends BaseActionBarActivity implements  OnPageChangeListener {
    private UserDownloadPagerAdapter pagerAdapter;
    private CustomViewPager viewPager;
    private MyHorizontalScrollView tabScrollView;
    /**
     * Boxed, but always assigned in onCreate before the pager adapter unboxes it; it is -1 when
     * the intent carries no id.
     */
    Long userId = null;
    String[] tabTitles = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order must match the index-to-type switch in UserDownloadPagerAdapter.getItem: map,
        // script, texture, skin, addon.
        tabTitles = new String[]{
                getResources().getString(R.string.map), getResources().getString(R.string.script),
                getResources().getString(R.string.tu_pack), getResources().getString(R.string.skin),
                getResources().getString(R.string.mo_addon)};

        setContentView(R.layout.activity_user_download);
        userId = getIntent().getLongExtra("userId", -1L);
        String userName = getIntent().getStringExtra("userName");
        if (StringUtil.isBlank(userName)) {
            setActionBarTitle("下载记录");
        } else {
            setActionBarTitle(String.format(getString(R.string.user_dl_title), userName));
        }
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.mode_scroll);
        tabScrollView.setVisibility(View.VISIBLE);
        viewPager = (CustomViewPager) findViewById(R.id.pager);

        tabScrollView.initTabs(this, tabTitles.length, tabTitles, viewPager);
        pagerAdapter = new UserDownloadPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
        // A limit equal to the tab count keeps every off-screen tab's fragment and loaded list
        // alive instead of rebuilding them when swiped back into view.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setCanScroll(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabScrollView.setCurrentItem(position);
    }
}
