/*
 * An abstract base for resource-type manager screens. Subclasses supply the tab names, a fragment
 * per tab title, the base type id and reload. loadTabs must run before setupTabs, because
 * setupTabs reads tabTitles. loadTabs drops three optional tabs unless a stored config lists this
 * type, and it registers the step listener that onDestroy removes. setupTabs connects a ViewPager
 * and a tab strip; each fragment that implements RefreshCallbackHolder gets a callback so that
 * list touches, like page changes, hide the title bar. The selected tab index survives recreation
 * through onSaveInstanceState and onCreate.
 */
package com.duowan.groundhog.mctools.activity.resource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.AddonManagerActivity;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.callback.ListTouchCallback;
import com.duowan.groundhog.mctools.activity.codemao.CodemaoMainActivity;
import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;
import com.duowan.groundhog.mctools.activity.listener.ArrowVisibilityListener;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.duowan.groundhog.mctools.activity.plug.PluginManagerActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinManagerActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureManagerActivity;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.base.BaseApp;
import com.selbezo.core.prefs.AppPreferences;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 单个资源管理页面的基类，显示一个 TEXTURE/MAP/SKIN/等资源类型的列表
public abstract class ResourceManagerActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener, BaseApp.StepListener {
    private ViewPager pager;
    private MyHorizontalScrollView tabScrollView;
    /**
     * Filled by loadTabs. The adapter count, the offscreen limit and the tab strip all read it.
     */
    private List<String> tabTitles;
    /**
     * Restored in onCreate and applied to the tab strip only at the end of setupTabs.
     */
    private int currentIndex;
    private List<String> recommendIds;
    private List<String> addonIds;
    private List<String> memberIds;

    // 返回某个 fragment 在孩子 ViewPager 中的标题
    public String getTabTitle(int position) {
        return tabTitles.get(position);
    }

    /**
     * Handed to every pager fragment that accepts it, so a touch on any list hides the top menu.
     */
    protected ListTouchCallback refreshListener = new ListTouchCallback() {
        @Override
        public void onListTouch() {
            hideTopMenu();
        }
    };

    // 第0步完成时重新加载
    @Override
    public void onStepChanged(int finishedStep, int prevStep, int msUsed) {
        // Reloads only when step 0 is ready according to the application's step state.
        if (MyApplication.getInstance().isStepReady(0, finishedStep)) {
            reload();
        }
    }

    // 刷新方法
    public abstract void reload();

    public void attachRefreshListener(Fragment fragment, int position) {
        if (fragment instanceof RefreshCallbackHolder) {
            RefreshCallbackHolder holder = (RefreshCallbackHolder) fragment;
            holder.setRefreshCallback(refreshListener);
        }
    }

    // 配置一个ViewPager的标题及选项卡切换侦听器
    public void setupTabs(MyHorizontalScrollView scrollView, final ViewPager pager, ImageButton forwardButton) {
        // The tab strip gets 30 padding and a narrower width only when a forward button is
        // supplied.
        int titlePadding = 0;
        this.pager = pager;
        this.tabScrollView = scrollView;
        if (forwardButton != null) {
            titlePadding = 30;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            // The strip is the screen width minus 30dp, which leaves room for the button. For
            // example, 1080px at density 3 gives 1080 - 90 = 990px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - DisplayUtil.dpToPx(this, 30), ViewGroup.LayoutParams.MATCH_PARENT);
            scrollView.setLayoutParams(layoutParams);
            forwardButton.setVisibility(View.VISIBLE);
            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = ResourceManagerActivity.this.pager.getCurrentItem();
                    // Moves one tab forward from the current page.
                    if (index < tabTitles.size()) {
                        ResourceManagerActivity.this.pager.setCurrentItem(index + 1);
                    }
                }
            });
        }
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(0);
        // Setting the offscreen limit to the tab count keeps every created fragment alive instead
        // of letting distant pages be destroyed.
        pager.setOffscreenPageLimit(tabTitles.size());
        if (pager instanceof CustomViewPager) {
            ((CustomViewPager) pager).setCanScroll(true);
        }


        FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                String what = getTabTitle(position);
                return createFragment(what);
            }

            // Attaching here, and not in getItem, also covers fragments that the FragmentManager
            // restores, because getItem is not called for those.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment pagerItem = (Fragment) super.instantiateItem(container, position);
                attachRefreshListener(pagerItem, position);
                return pagerItem;
            }
        };
        pager.setAdapter(mPagerAdapter);
        scrollView.setVisibility(View.VISIBLE);
        // At most 5 tabs are visible at once; for example, 7 titles give 5 and 3 titles give 3.
        int visibleCount = Math.min(5, tabTitles.size());
        scrollView.initTabs(this, visibleCount, tabTitles.toArray(new String[tabTitles.size()]), null, pager, null, titlePadding);
        scrollView.setCurrentItem(currentIndex);

    }

    public abstract Fragment createFragment(String what);

    public void initActionBar(String actionbarTitle, View titleBar) {
        // Must be set before hideTopMenu runs, since page selection and list touches both use it.
        this.titleBar = titleBar;
        setActionBarTitle(actionbarTitle);
        setShowArrowListener(new ArrowVisibilityListener() {
            @Override
            public void onArrowUp() {
                ResourceManagerActivity.this.titleBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onArrowDown() {
                ResourceManagerActivity.this.titleBar.setVisibility(View.GONE);
            }
        });
        addCustomRightButton(R.drawable.white_search_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(ResourceManagerActivity.this, McResourceSearchActivity.class);
                intent1.putExtra("baseTypeId", getBaseTypeId());
                startActivity(intent1);
            }
        });
        // The extra button appears only on the Script type page and only when the preference has
        // not disabled it.
        if (getBaseTypeId() ==  McResourceBaseTypeEnums.Script.getCode()&&!AppPreferences.isCodemaoDisabled(this)) {
            addCustomRightButton(R.drawable.ic_codemao, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(ResourceManagerActivity.this, CodemaoMainActivity.class);
                    startActivity(intent1);
                }
            });
        }
        initTopMenu(titleBar);
    }

    // 返回当前页面对应的资源类型
    public abstract int getBaseTypeId();

    /**
     * Reads comma-separated entries of the form [id-flag] and adds the id only when the flag is
     * "1". For example, "[3-1],[5-0], 7" adds "3": [5-0] has flag 0, and 7 has no brackets. An
     * entry with other than one hyphen is skipped, and a null list adds nothing.
     */
    private void parseIdList(String idList, List<String> desinationList) {
        if (idList != null) {
            String[] elementArray = idList.split(",");
            for (String s : elementArray) {
                s = s.trim();
                if (s.startsWith("[") && s.endsWith("]")) {
                    String idAndPriv = s.substring(1, s.length() - 1);
                    String id = null;
                    String isVip = null;
                    String[] idAndPrivData = idAndPriv.split("-");
                    if(idAndPrivData.length == 2) {
                        id = idAndPrivData[0];
                        isVip = idAndPrivData[1].trim();
                        if (isVip.equals("1")) {
                            desinationList.add(id);
                        }
                    }
                }
            }
        }
    }

    // 装载 tab名字
    public final void loadTabs(int selectindex) {
        // Rebuilt from getTabNames on each call, so removals never build up.
        tabTitles = new ArrayList<>();
        tabTitles.addAll(Arrays.asList(getTabNames()));
        // 如果推荐tab列表没有定义，则不允许使用推荐tab
        String recommendIdList = AppPreferences.getRecommendTabConfig(getApplicationContext());
        recommendIds = new ArrayList();
        parseIdList(recommendIdList, recommendIds);
        // Each of the three optional titles is removed unless this page's base type id appears
        // with flag 1 in the matching config. For example, type 2 keeps the tab only if that
        // config contains [2-1].
        if (tabTitles.contains("\u63A8\u8350") && !recommendIds.contains(String.valueOf(getBaseTypeId()))) {
            tabTitles.remove("\u63A8\u8350");
        }

        // 如果拓展包tab列表没有定义，则不允许使用拓展包tab
        String addonIdList = AppPreferences.getExpandPackageConfig(getApplicationContext());
        addonIds = new ArrayList();
        parseIdList(addonIdList, addonIds);
        if (tabTitles.contains("\u62D3\u5C55\u5305") && !addonIds.contains(String.valueOf(getBaseTypeId()))) {
            tabTitles.remove("\u62D3\u5C55\u5305");
        }

        // 如果会员tab列表没有定义，则不允许使用会员tab
        String memberIdList = AppPreferences.getVipResourceConfig(getApplicationContext());
        memberIds = new ArrayList();
        parseIdList(memberIdList, memberIds);
        if (tabTitles.contains("\u4F1A\u5458") && !memberIds.contains(String.valueOf(getBaseTypeId()))) {
            tabTitles.remove("\u4F1A\u5458");
        }

        // Registered here and removed in onDestroy, so onStepChanged can trigger reload.
        MyApplication.getInstance().addStepListener(this);

    }

    // 由子类返回tab名字
    public abstract String[] getTabNames();

    /**
     * Each open method clears a news indicator, reports a statistic, starts the target screen with
     * a fade and finishes this one.
     */
    public void openMapManager() {
        AppPreferences.setMapNewsPoint(this, false);
        StatisticsUtil.reportEvent(this, "map_download_entrane", null);
        Intent resourceIntent = new Intent(this, MapManagerActivity.class);
        startActivity(resourceIntent);
        overridePendingTransition(R.anim.faded_in, R.anim.faded_out);
        finish();
    }

    public void openAddonManager() {
        AppPreferences.setMapNewsPoint(this, false);
        StatisticsUtil.reportEvent(this, "addon_download_entrane", null);
        Intent resourceIntent = new Intent(this, AddonManagerActivity.class);
        startActivity(resourceIntent);
        overridePendingTransition(R.anim.faded_in, R.anim.faded_out);
        finish();
    }

    public void openSkinManager() {
        AppPreferences.setSkinNewsPoint(this, false);
        StatisticsUtil.reportEvent(this, "skin_download_entrane", null);
        Intent resourceIntent = new Intent(this, SkinManagerActivity.class);
        startActivity(resourceIntent);
        overridePendingTransition(R.anim.faded_in, R.anim.faded_out);
        finish();
    }

    public void openTextureManager() {
        AppPreferences.setTextureNews(this, false);
        StatisticsUtil.reportEvent(this, "texture_download_entrane", null);
        Intent resourceIntent = new Intent(this, TextureManagerActivity.class);
        startActivity(resourceIntent);
        overridePendingTransition(R.anim.faded_in, R.anim.faded_out);
        finish();
    }

    public void openPluginManager() {
        StatisticsUtil.reportEvent(this, "plugin_download_entrane", null);
        AppPreferences.setPluginNews(this, false);
        Intent resourceIntent = new Intent(this, PluginManagerActivity.class);
        startActivity(resourceIntent);
        overridePendingTransition(R.anim.faded_in, R.anim.faded_out);
        finish();
    }

    private View titleBar;

    public void selectRecommendTab() {
        if (pager != null) {
            // Only position 1 is examined; the pager switches only when that tab carries the title
            // matched against the recommend config.
            if ("\u63a8\u8350".equals(getTabTitle(1))) {
                pager.setCurrentItem(1);
            }
        }
    }

    /**
     * An empty hook that receives the title bar at the end of initActionBar for subclasses to
     * override.
     */
    public void initTopMenu(View titleBar) {
    }


    public boolean isRecommendSelected() {
        return (pager != null && "\u63a8\u8350".equals(getTabTitle(1)));
    }

    public void hideTopMenu() {
        titleBar.setVisibility(View.GONE);
        setArrowDown();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeStepListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        hideTopMenu();
        tabScrollView.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the strip's index; onCreate reads it back into currentIndex.
        if (tabScrollView != null) {
            outState.putInt("currentIndex", tabScrollView.getCurrentIndex());
        }
    }

}
