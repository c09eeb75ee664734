/*
 * Entry screen for publishing resources: a pager with three pages, tied to a horizontal tab strip
 * labelled publish, review progress, and rules and tutorials. MyContributePagerAdapter supplies
 * the pages. Page changes move the tab strip through onPageSelected. A static field holds the
 * running instance from onCreate until onDestroy.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;

/**
 * 发布资源入口Activity
 */
public class MyContributeActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener{

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    private static MyContributeActivity instance;

    private CustomViewPager viewPager;
    private MyContributePagerAdapter pagerAdapter;
    private MyHorizontalScrollView tabScrollView;
    
    private TextView titleText;

    public void initViews() {
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.horscroview);
        // The tab count 3 must match the three labels and the pages the adapter provides.
        tabScrollView.initTabs(this, 3, new String[] {"发布资源", "审核进度", "规范与教程" },  viewPager);

        pagerAdapter = new MyContributePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        // A limit of 3 is more than the two neighbours three pages can have, so no page is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCanScroll(true);
    }

    // ------------------------------------------------------------------------
    // Basic Activity life cycles
    // ------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycontribute);
        setActionBarTitle(getResources().getString(R.string.mygroundhog_contribute_logo_item));

        // Assigned before initViews, so the instance is already reachable while the pages are
        // being created.
        instance=this;
        titleText=(TextView)findViewById(R.id.contribute_title_rg);

        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

// ------------------------------------------------------------------------

    // ------------------------------------------------------------------
    // Override implements
    // ------------------------------------------------------------------
    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the static field does not keep a destroyed activity.
        instance=null;
        super.onDestroy();
    }

// ------------------------------------------------------------------------

    @Override
    public void onPageSelected(int argPos) {
        // Keeps the tab strip's highlight on the page the pager settled on, whether it was reached
        // by swipe or by tab.
        tabScrollView.setCurrentItem(argPos);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
