/*
 * Tabbed hub for plugin resources: four pages from PluginPagerAdapter behind a scrollable tab
 * strip, plus a menu that jumps to the map, skin, texture and add-on managers. Each jump clears a
 * "new" marker in PrefsStore, logs an event and finishes this screen. On creation it requests the
 * version list and category list through VersionItemsCallback and ClassifyCallback into public
 * static fields, and onDestroy clears and nulls both so the next visit requests them again. The
 * arrow view follows the ArrowVisibilityListener callbacks.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.AddonManagerActivity;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.listener.ArrowVisibilityListener;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinManagerActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureManagerActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.McResourceClassifyEntity;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.enums.McResourceParentTypeEnums;
import com.selbezo.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class PluginManagerActivity extends BaseActionBarActivity implements OnPageChangeListener, ArrowVisibilityListener {
    private PluginPagerAdapter pagerAdapter;
    private CustomViewPager viewPager;
    private String[] tabTitles;
    private MyHorizontalScrollView tabScroll;
    View arrowView;
    /**
     * Set in onCreate and cleared in onDestroy; the open methods use it as their Context, so they
     * must run between those two.
     */
    public PluginManagerActivity self;
    private int currentTab = 0;

    /**
     * Static, so both lists outlive one activity instance until onDestroy clears them.
     */
    public static List<McResourceClassifyEntity> classifyList;
    public static List<VersionItemsEntity> versionList;

    private void initViews() {
        arrowView = findViewById(R.id.arrow);
        findViewById(R.id.menu_option1).setOnClickListener(new MapManagerClickListener(this));
        findViewById(R.id.menu_option2).setOnClickListener(new SkinManagerClickListener(this));
        findViewById(R.id.menu_option3).setOnClickListener(new TextureManagerClickListener(this));
        // Options 4 and 5 are hidden; the other four each open a different manager.
        findViewById(R.id.menu_option4).setVisibility(View.GONE);
        findViewById(R.id.menu_option5).setVisibility(View.GONE);
        findViewById(R.id.menu_option6).setOnClickListener(new AddonManagerClickListener(this));

    }

    final void openMapManager() {
        PrefsStore.setMapNewsPoint(self, false);
        StatisticsUtil.logEvent((Context) self, "map_download_entrane", (String) null);
        Intent i = new Intent(self, MapManagerActivity.class);
        startActivity(i);
        self.overridePendingTransition(R.anim.next_in, R.anim.back_out);
        this.finish();
    }

    final void openSkinManager() {
        PrefsStore.setSkinNewsPoint(self, false);
        StatisticsUtil.logEvent((Context) self, "skin_download_entrane", (String) null);
        Intent i = new Intent(self, SkinManagerActivity.class);
        startActivity(i);
        self.overridePendingTransition(R.anim.next_in, R.anim.back_out);
        this.finish();
    }

    final void openTextureManager() {
        PrefsStore.setTextureNews(self, false);
        StatisticsUtil.logEvent((Context) self, "texture_download_entrane", (String) null);
        Intent i = new Intent(self, TextureManagerActivity.class);
        startActivity(i);
        self.overridePendingTransition(R.anim.next_in, R.anim.back_out);
        this.finish();

    }

    final void openAddonManager() {
        // The add-on entry clears the same map marker that openMapManager clears.
        PrefsStore.setMapNewsPoint(self, false);
        StatisticsUtil.logEvent((Context) self, "addon_download_entrane", (String) null);
        Intent i = new Intent(self, AddonManagerActivity.class);
        startActivity(i);
        self.overridePendingTransition(R.anim.next_in, R.anim.back_out);
        this.finish();
    }

    private void loadScriptClassify() {
        // Requests versions only when none are cached; versionList is not filled in this class.
        if (versionList == null || versionList.size() <= 0) {
            ApiClient.getResourceApi().loadVersionItems(String.valueOf(McResourceBaseTypeEnums.Script.getCode()),
                    String.valueOf(McResourceParentTypeEnums.Script.getCode()), new VersionItemsCallback(this));
        }
    }

    private void loadScriptResources() {
        if (classifyList == null || classifyList.size() <= 0) {
            // The empty list is put in place before the request; while it stays empty the
            // condition still holds, so another call requests again.
            classifyList = new ArrayList<McResourceClassifyEntity>();
            ApiClient.getClassifyApi().loadClassifies(McResourceBaseTypeEnums.Script.getCode(), new ClassifyCallback(this));
        }
    }


    @Override
    public void onArrowDown() {
        arrowView.setVisibility(View.GONE);
    }

    @Override
    public void onArrowUp() {
        arrowView.setVisibility(View.VISIBLE);
    }

    /**
     * Called from onResume so each visit starts with the arrow hidden.
     */
    public void resetArrow() {
        arrowView.setVisibility(View.GONE);
        setArrowDown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.plugin_title));
        setContentView(R.layout.plugin_manager);

        // Four titles, matching the count of 4 passed to initTabs and the off-screen limit of 4.
        tabTitles = new String[]
                { getResources().getString(R.string.plugin_tab_1), getResources().getString(R.string.plugin_tab_2),
                getResources().getString(R.string.addon_tab_2), getResources().getString(R.string.plugin_tab_4) };

        initViews();
        this.setShowArrowListener(this);
        // self must be set before initTabs, which receives it, and before any menu tap reaches the
        // open methods.
        self = this;
        tabScroll = (MyHorizontalScrollView) findViewById(R.id.scroll_tab);
        tabScroll.setVisibility(View.VISIBLE);
        viewPager = (CustomViewPager) findViewById(R.id.viewpage);
        tabScroll.initTabs(self, 4, tabTitles, viewPager);
        pagerAdapter = new PluginPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // A limit of 4 keeps every page alive while switching.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCanScroll(true);
        this.showRightIcon(new SearchClickListener(this));

        // Each load is skipped when data from an earlier visit is still cached.
        loadScriptClassify();
        loadScriptResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static lists here makes the next instance request fresh data.
        if (classifyList != null) {
            classifyList.clear();
            classifyList = null;
        }
        if (versionList != null) {
            versionList.clear();
            versionList = null;
        }
        self = null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        tabScroll.setCurrentItem(currentTab);
        // Two specific titles trigger extra analytics events; the match is on the literal text, so
        // a changed title string stops those events.
        String placeName = tabTitles[position];
        if (placeName != null && placeName.equals("专题")) {
            StatisticsUtil.logEvent((Context) self, "resource_plugin_project_click", (String) null);
        } else if (placeName != null && placeName.equals("工作室")) {
            StatisticsUtil.logEvent((Context) self, "resource_plugin_workroom_click", (String) null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetArrow();
        setArrowDown();
        // Requests the script list from ScriptResourceManager on every resume; the return value is
        // not used here.
        ScriptResourceManager.getInstance().getScripts();
    }

}
