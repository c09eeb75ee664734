/*
 * Hosts a two-tab screen: a ScrollTabpage header with two titles sits above a ViewPager fed by
 * WorkRoomPagerAdapter. onCreate sets the layout and title, then initViews wires both widgets to
 * this activity's fields. Tab taps go to TabSelectListener, while pager swipes reach
 * onPageSelected, which moves the tab highlight to the same index.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.ScrollTabpage;

/**
 * 工作室列表
 */
public class WorkRoomListActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    private ScrollTabpage tabPage;
    private WorkRoomPagerAdapter pagerAdapter;

    /**
     * 设置右侧图标
     */
    private void addRightIcon() {
        showRightIcon(new SearchClickListener(this));
    }

    public void initViews() {
        addRightIcon();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabPage = (ScrollTabpage) findViewById(R.id.scrollTabPage);
        tabPage.setOnSelectedListener(new TabSelectListener(this));
        // The tab titles must stay in the same order as the adapter's pages, because
        // onPageSelected passes the pager index straight to the tab strip.
        tabPage.addTabs(new String[]{"工作室列表", "热门工作室排行"}, 2);

        pagerAdapter = new WorkRoomPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // With two pages, a limit of 2 keeps both fragments alive while swiping between them.
        viewPager.setOffscreenPageLimit(2);


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_main_page);
        setActionBarTitle("盒子工作室");
        initViews();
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
