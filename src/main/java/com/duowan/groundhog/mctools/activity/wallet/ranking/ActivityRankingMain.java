/*
 * Presents the charge ranking as two swipeable pages, the current week's board
 * (BaseRankingFragment) and the cumulative board (TotalRankingFragment), kept in step with a
 * custom tab bar. setupPager connects the pager and the tab bar. Selecting a page moves the tab
 * highlight and logs an event when the cumulative page is shown. Being offline only produces a
 * toast here, because each fragment handles its own loading.
 */
package com.duowan.groundhog.mctools.activity.wallet.ranking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

public class ActivityRankingMain extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {
    private RankingPagerAdapter pagerAdapter;
    private MyHorizontalScrollView tabBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_charge_main);
        setActionBarTitle(getResources().getString(R.string.ranking_list_title_charge));
        // The toast does not stop setup; the pages are still built and show their own offline
        // state.
        if (!NetToolUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastRes(getApplicationContext(), R.string.connect_net);
        }
        setupPager();
        StatisticsUtil.onEvent(getApplicationContext(), "event_ranking_enter/@item:week", (String) null);
    }

    private void setupPager() {
        pagerAdapter = new RankingPagerAdapter(getSupportFragmentManager());
        ViewPager pagerView = (ViewPager) findViewById(R.id.pager);
        pagerView.setAdapter(pagerAdapter);
        pagerView.setOnPageChangeListener(this);
        pagerView.setCurrentItem(0);
        tabBar = (MyHorizontalScrollView) findViewById(R.id.tab_bar);
        // The tab count of 2 and these two titles line up with positions 0 and 1 of
        // RankingPagerAdapter.
        tabBar.initTabs(this, 2, new String[] {
                "本周榜单", "累计榜单"
        }, pagerView);
    }

    @Override
    public void onPageScrolled(int positionx, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab selection in step with swipes; only position 1 logs an event here, because
        // the week page's event is already sent once in onCreate.
        tabBar.setCurrentItem(position);
        if (position == 1) {
            StatisticsUtil.onEvent(getApplicationContext(), "event_ranking_enter/@item:total", (String) null);
        }
    }

    class RankingPagerAdapter extends FragmentPagerAdapter {

        public RankingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 map to the week and cumulative fragments; any other position
            // returns null, and getCount of 2 keeps such positions from being requested.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = BaseRankingFragment.newInstance();
                    break;
                case 1:
                    fragment = TotalRankingFragment.newInstance();
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }
}
