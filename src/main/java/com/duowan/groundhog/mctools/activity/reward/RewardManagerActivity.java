/*
 * Hosts the reward management screen: a two-page ViewPager holding a detail fragment and an
 * extract fragment, kept in step with a tab bar. Tapping a tab moves the pager, and swiping the
 * pager moves the tab highlight through onPageSelected. The action bar's right button opens the
 * reward settings screen.
 */
package com.duowan.groundhog.mctools.activity.reward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

/**
 * <p/>
 * 投币页面管理
 */
public class RewardManagerActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ScrollTabpage tabBar;
    private RewardPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_manager_activity);
        setActionBarTitle("投币管理");
        showRightButton(" 设 置 ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RewardManagerActivity.this, RewardSettingActivity.class));
            }
        });

        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.reward_viewpager);
        // Uses the support fragment manager, so the adapter creates each page's fragment through
        // it.
        pagerAdapter = new RewardPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        viewPager.setOffscreenPageLimit(2);

        tabBar = (ScrollTabpage) findViewById(R.id.tab_bar);
        tabBar.setOnSelectedListener(new TabpageSelectListener() {
            @Override
            public void onTabSelected(ScrollTabpage tabBar, int index) {
                viewPager.setCurrentItem(index);
            }
        });

        // The labels must stay in adapter order: index 0 is the detail page and index 1 the
        // extract page.
        tabBar.addTabs(new String[]{"明细", "提现"}, 2);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reflects swipes onto the tab bar; tab taps go the other way, through the listener set in
        // initViews.
        tabBar.setCurrentItemIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class RewardPagerAdapter extends FragmentPagerAdapter {

        public RewardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            // Only positions 0 and 1 produce fragments. getCount returns 2, so the pager never
            // asks for any other position.
            if (position == 0) {
                fragment = new RewardDetailFragment();
            } else if (position == 1) {
                fragment = new RewardExtractFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
