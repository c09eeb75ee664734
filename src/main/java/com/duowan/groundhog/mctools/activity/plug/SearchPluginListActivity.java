/*
 * Shows a plugin list screen configured by the starting intent. When the type extra is 1, it hides
 * the fragment container and sets up a two-tab ViewPager fed by SearchPluginPagerAdapter, keeping
 * the tab strip and the pager in step through onPageSelected. Any other type hides the tabs and
 * adds a single PluginListFragment built from the attribute id, title, search text and group id
 * extras. A present group id also hides the action bar and starts a background task with it.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.util.StringUtil;

public class SearchPluginListActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {

    private SearchPluginPagerAdapter pagerAdapter;
    private MyHorizontalScrollView tabScrollView;
    private CustomViewPager viewPager;

    String attributeId;
    String searchText;
    private int type;
    private String[] tabTitles;
    private String groupId;
    String title;
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbox_search_list_layout);

        tabTitles = new String[]{getResources().getString(R.string.plugin),getResources().getString(R.string.map_playground)};
        activity=this;
        // Read as an int extra first. If that yields -1, the string extra of the same key is
        // parsed, with -1 as the default.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            type = StringUtil.parseIntOrDefault(getIntent().getStringExtra("type"), -1);
        }
        attributeId = getIntent().getStringExtra("attributeId");
        searchText = getIntent().getStringExtra("searchContent");
        groupId = getIntent().getStringExtra("groupId");
        title = getIntent().getStringExtra("title");

        setActionBarTitle(title);
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.horizontalScrollView);

        if (type == 1) {
            findViewById(R.id.fragmentContainer).setVisibility(View.GONE);
            viewPager = (CustomViewPager) findViewById(R.id.viewPager);
            // Two tabs, matching the two titles in tabTitles.
            tabScrollView.initTabs(activity, 2, tabTitles, viewPager);
            this.pagerAdapter = new SearchPluginPagerAdapter(this, this.getSupportFragmentManager());
            viewPager.setAdapter(this.pagerAdapter);
            viewPager.setOnPageChangeListener(this);
            viewPager.setCurrentItem(0);
            // A limit of 2 keeps both pages alive while switching.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCanScroll(true);
        } else {
            if(groupId!=null) {
                hideActionBar();
                // groupId must be numeric here, or Integer.valueOf throws NumberFormatException.
                ToolUtils.startBackgroundTask(activity, 1, Integer.valueOf(groupId), 110, 1, null);
            }
            tabScrollView.setVisibility(View.GONE);
            findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, new PluginListFragment("",attributeId,title,searchText,null,groupId)).commit();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the tab strip to match a page chosen by swiping.
        tabScrollView.setCurrentItem(position);
    }
}
