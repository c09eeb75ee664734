/*
 * Shows studio works in two tabs, newest and ranking, with a ScrollTabpage header over a ViewPager
 * fed by WorkListPagerAdapter. onCreate reads the newest extra (default true), runs initViews,
 * then selects page 0 or 1. Swipes reach onPageSelected, which moves the tab highlight to match.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.ScrollTabpage;

/**
 * 工作室作品列表
 */
public class WorkRoomWorkListActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    private ScrollTabpage tabPage;
    private WorkListPagerAdapter pagerAdapter;


    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabPage = (ScrollTabpage) findViewById(R.id.scrollTabPage);
        tabPage.setOnSelectedListener(new TabPageChangeListener(this));
        tabPage.addTabs(new String[]{"最新", "排行"}, 2);
        pagerAdapter = new WorkListPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // With two pages, a limit of 2 keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(2);


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_main_page);
        setActionBarTitle("工作室作品");
        boolean newest = getIntent().getBooleanExtra("newest", true);
        initViews();
        // setCurrentItem has to follow initViews, because the pager has no adapter before then.
        // newest=false, sent by the home screen's hot button, opens the ranking tab.
        if (newest) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrolled(int position, float v, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabPage.setCurrentItemIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
