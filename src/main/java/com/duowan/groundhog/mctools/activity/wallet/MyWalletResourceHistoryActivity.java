/*
 * Shows unlocked resources in a paged view with a tab strip. The tab titles and filter types are
 * parallel arrays, one page per index, handed together to ResourceHistoryPagerAdapter and the tab
 * strip.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;

public class MyWalletResourceHistoryActivity extends BaseActionBarActivity {

    MyHorizontalScrollView tabScroll;

    private void initTabs() {
        setActionBarTitle("已解锁资源");

        String[] tabTitles = {"资源"};
        // Filter types line up by index with the titles, so adding a tab means adding an entry to
        // both arrays.
        int[] tabFilterTypes = {-1};

        CustomViewPager pager = (CustomViewPager) findViewById(R.id.container);
        pager.setAdapter(new ResourceHistoryPagerAdapter(this,
                                                         getSupportFragmentManager(),
                                                         tabFilterTypes,
                                                         tabTitles));
        pager.addOnPageChangeListener(new ResourcePageChangeListener(this));
        // Keeps up to four pages on each side of the current one alive.
        pager.setOffscreenPageLimit(4);
        pager.setCanScroll(true);

        tabScroll = (MyHorizontalScrollView) findViewById(R.id.tab_scroll);
        tabScroll.initTabs(this, tabTitles.length, tabTitles, pager);

        // With the single tab defined here the strip is hidden, leaving only the one page.
        if (tabTitles.length <= 1) {
            tabScroll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet_resource_history);
        initTabs();
    }
}
