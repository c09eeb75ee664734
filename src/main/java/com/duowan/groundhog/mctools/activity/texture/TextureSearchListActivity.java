/*
 * Shows texture search results or a group listing, chosen by the "type" extra. Type 1 builds a
 * two-tab pager of SearchPagerAdapter pages and hides the single fragment container. Any other
 * type hides the tab strip and puts one TextureListFragment, built from the title, search text and
 * groupId, into that container.
 */
package com.duowan.groundhog.mctools.activity.texture;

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

public class TextureSearchListActivity extends BaseActionBarActivity implements
        ViewPager.OnPageChangeListener {
    private CustomViewPager viewPager;
    private SearchPagerAdapter pagerAdapter;
    private MyHorizontalScrollView tabScroll;
    private String groupId;
    private Activity activity;
    String searchContent;
    String title;
    private int type;
    private String[] tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_texturesearchlist);
        activity = this;
        // The type may arrive as an int or as a string; -1 from getIntExtra triggers the string
        // parse, which also falls back to -1. Example: the string extra "1" yields 1.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            type = StringUtil.parseIntOrDefault(getIntent().getStringExtra("type"), -1);
        }
        searchContent = getIntent().getStringExtra("searchContent");
        groupId = getIntent().getStringExtra("groupId");
        title = getIntent().getStringExtra("title");
        setActionBarTitle(title);
        // Labels come from the Mod help resource, while initTabs is given a fixed count of 2
        // regardless of how many labels it holds.
        tabTitles = getResources().getString(R.string.type_help_labels_Mod).split(",");
        tabScroll = (MyHorizontalScrollView) findViewById(R.id.pagertabhost);
        if (type == 1) {
            findViewById(R.id.fragment).setVisibility(View.GONE);
            viewPager = (CustomViewPager) findViewById(R.id.pager);
            tabScroll.initTabs(activity, 2, tabTitles, viewPager);
            pagerAdapter = new SearchPagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCanScroll(true);
        } else {
            // groupId must be a decimal integer string here, because Integer.valueOf parses it
            // before it is passed to the background task; the action bar is hidden for group
            // listings.
            if (groupId != null) {
                hideActionBar();
                ToolUtils.startBackgroundTask(activity, 1, Integer.valueOf(groupId), 110, 1, null);
            }
            tabScroll.setVisibility(View.GONE);
            findViewById(R.id.fragment).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, new TextureListFragment("", "", title, searchContent, null, groupId)).commit();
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
        tabScroll.setCurrentItem(position);
    }
}
