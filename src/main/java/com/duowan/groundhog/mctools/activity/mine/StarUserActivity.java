/*
 * Shows star users with one pager page per category tab. onCreate first runs loadTabs, which fills
 * the parallel tabNames and tabIds arrays. It takes them from the application's cached tab list,
 * else from tab JSON saved in preferences, else a single "全部" tab with id 0. Only then does
 * initViews build the tab strip and pager. createFragment makes a UserListFragment for the
 * category id at a page index, and swipes update the static selectedTab.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.google.gson.Gson;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.StarUserTabEntity;
import com.selbezo.model.entity.StarUserTabRespone;
import com.selbezo.util.StringUtil;

import java.util.List;

public class StarUserActivity extends BaseActionBarActivity implements OnPageChangeListener {
    CustomViewPager viewPager;
    private Context context;
    private StarUserPagerAdapter pagerAdapter;
    String[] tabNames = null;
    /**
     * Index-aligned with tabNames; createFragment reads tabIds[index], so both arrays must have
     * the same length.
     */
    private int[] tabIds = new int[]{};
    private MyHorizontalScrollView tabScrollView;
    private ImageButton moreButton;
    /**
     * Static, so it outlives the activity and is shared by all instances; onPageSelected writes
     * it.
     */
    public static int selectedTab = 0;

    Fragment createFragment(int index) {
        Fragment fragment = new UserListFragment(tabIds[index]);
        return fragment;
    }

    private void initViews() {
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.horizontalScrollView);

        // With more than five tabs, the strip width becomes the screen width minus 30 dp to leave
        // room for the more button, which is shown only in this case.
        if (null != tabNames && tabNames.length > 5) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth - DisplayUtil.dpToPx(
                    context, 30.0F), FrameLayout.LayoutParams.MATCH_PARENT);
            tabScrollView.setLayoutParams(params);
            moreButton = (ImageButton) findViewById(R.id.moreButton);
            moreButton.setOnClickListener(new StarUserNextListener(this));
            moreButton.setVisibility(View.VISIBLE);
        }

        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        // tabNames must be non-null here. loadTabs falls back to the default tab when stored JSON
        // parses to no types.
        tabScrollView.initTabs(this, tabNames.length, tabNames, viewPager);
        // The adapter is created once; a second initViews call reuses it and skips the pager
        // setup.
        if (pagerAdapter == null) {
            pagerAdapter = new StarUserPagerAdapter(this, getSupportFragmentManager());

            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
            viewPager.setCurrentItem(0);
            // Keeps up to five pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(5);//在内存中加载的数量
            viewPager.setCanScroll(true);//全屏换页开关
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void setTabsFromEntities(List<StarUserTabEntity> tabList) {
        // Sizes both arrays to the list and fills them in list order, so tab i is entity i; a list
        // of three entities gives both arrays three slots.
        tabNames = new String[tabList.size()];
        tabIds = new int[tabList.size()];
        int i = 0;
        for (StarUserTabEntity entity : tabList) {
            tabNames[i] = entity.name;
            tabIds[i] = entity.id;
            i++;
        }
    }

    private void loadTabs() {
        MyApplication myapp = (MyApplication) getApplication();
        List<StarUserTabEntity> tabList = MyApplication.starUserTabs;
        // The in-memory list wins over stored JSON, and an empty list counts as missing.
        if (tabList != null && tabList.size() > 0) {
            setTabsFromEntities(tabList);
        } else {
            String tabs = PrefsStore.getStarTabInfo(getApplication());
            if (!StringUtil.isEmpty(tabs)) {
                Gson gson = new Gson();
                // Parsed with the type from StarUserTabTypeToken. A null result, missing types or
                // an empty list falls back to the single default tab.
                StarUserTabRespone tabRespone = gson.fromJson(tabs, new StarUserTabTypeToken(this).getType());
                if (tabRespone != null && tabRespone.types != null && tabRespone.types.size() > 0) {
                    setTabsFromEntities(tabRespone.types);
                } else {
                    tabNames = new String[]{"全部"};
                    tabIds = new int[]{0};
                }
            } else {
                tabNames = new String[]{"全部"};
                tabIds = new int[]{0};
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_user_layout);
        setActionBarTitle("盒子明星用户");
        context = this;
        // loadTabs must run first, because initViews reads tabNames.length.
        loadTabs();
        initViews();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Moves the strip to match the page chosen by a swipe or a tab tap.
        selectedTab = index;
        tabScrollView.setCurrentItem(selectedTab);
    }
}
