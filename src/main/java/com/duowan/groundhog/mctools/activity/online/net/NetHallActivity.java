/*
 * Hosts the online hall: a tab strip over a swipeable pager whose pages come from
 * HallPagerAdapter. onCreate builds the article address with a timestamp, wires the tab strip and
 * pager to each other, and starts the shared tag cache load. It also registers a receiver for
 * finished downloads, which onDestroy unregisters. Page swipes report back through onPageSelected,
 * which moves the tab highlight.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.brocast.DownloadCompleteReceiver;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.util.StatisticsUtil;

import java.util.HashMap;

/**
 * 网络大厅
 */
public class NetHallActivity extends BaseActionBarActivity implements OnPageChangeListener {

    private MyHorizontalScrollView tabScrollView;
    private int currentPage = 0;
    private String[] tabTitles;
    /**
     * Static, so it outlives this activity and is shared by every instance; initCache leaves it
     * empty and hands loading to TagLoadCallback.
     */
    public static HashMap<String, String> cache;
    private CustomViewPager viewPager;
    private NetHallActivity self;

    public void initCache() {
        // A null or empty cache triggers a new request, while a filled one is kept, so reopening
        // the screen does not request tags again.
        if (cache == null || cache.size() <= 0) {
            cache = new HashMap<String, String>();
            ApiClient.getInstance().loadTagList(new TagLoadCallback(this));
        }
    }

    private HallPagerAdapter pagerAdapter;
    private DownloadCompleteReceiver downloadReceiver;
    /**
     * Read by NetApplyEnterFragment as the page to load.
     */
    String articleUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_hall);
        setActionBarTitle(getResources().getString(R.string.net_hall_rank));
        // The timestamp makes the address differ on each creation of the activity.
        articleUrl = "http://app.example/box/article/app/70837.html?t=" + System.currentTimeMillis();
        self = this;
        // Tab titles come from one comma-separated string resource, one title per entry.
        tabTitles = getResources().getString(R.string.net_hall_tabslist).split(",");

        viewPager = (CustomViewPager) findViewById(R.id.idViewPager);
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.tab_scrollView);
        tabScrollView.initTabs(self, 2, tabTitles, viewPager);
        pagerAdapter = new HallPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCanScroll(true);
        initCache();
        final IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new DownloadCompleteReceiver();
        self.registerReceiver(downloadReceiver, filter);
        StatisticsUtil.onEvent((Context) self, "online_detail", (String) null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null)
            self.unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step when the user swipes the pager.
        currentPage = position;
        tabScrollView.setCurrentItem(currentPage);

    }
}
