/*
 * Hosts the skin section as a swipeable CustomViewPager with a horizontal tab strip whose titles
 * come from the comma-separated skin_manager_tabs string. The map and skin layouts are hidden, and
 * controlImageView and the plugin, addon and texture layouts get click listeners built with this
 * activity. Each open* method clears a news flag in PrefsStore, logs an event, starts the target
 * manager with the back_in/back_out animation and finishes this screen. Registered through
 * setShowArrowListener, onArrowUp and onArrowDown show or hide progressView, and onResume resets
 * both on every return.
 */
package com.duowan.groundhog.mctools.activity.skin;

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
import com.duowan.groundhog.mctools.activity.plug.PluginManagerActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureManagerActivity;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.McResourceClassifyEntity;
import com.selbezo.util.StatisticsUtil;

import java.util.List;

/**
 * 皮肤管理界面
 */
public class SkinManagerActivity extends BaseActionBarActivity implements OnPageChangeListener, ArrowVisibilityListener {
    /**
     * Set to this in onCreate; used as the Context in the open* methods.
     */
    SkinManagerActivity activity;
    private SkinManagerPagerAdapter pagerAdapter;
    private CustomViewPager viewPager;
    private MyHorizontalScrollView tabScrollView;

    /**
     * Replaced in onCreate by the split string resource. onPageSelected indexes it with the page
     * number, so the string needs at least as many comma-separated entries as the adapter has
     * pages.
     */
    private String[] tabTitles = new String[4];
    int currentPage = 0;
    View progressView;
    //资源分类
    List<McResourceClassifyEntity> classifies;

    private void setupClickListeners() {
        // The arrow callbacks and hideAndResetArrow use progressView, so this lookup must happen
        // before they can be called.
        progressView = findViewById(R.id.progressView);
        findViewById(R.id.controlImageView).setOnClickListener(new ArrowHideClickListener(this));
        // The map and skin shortcuts are hidden; only the plugin, addon and texture layouts get
        // listeners.
        findViewById(R.id.mapLayout).setVisibility(View.GONE);
        findViewById(R.id.skinLayout).setVisibility(View.GONE);
        findViewById(R.id.pluginLayout).setOnClickListener(new ArrowHideClickListener3(this));
        findViewById(R.id.addonLayout).setOnClickListener(new ArrowHideClickListener4(this));
        findViewById(R.id.textureLayout).setOnClickListener(new ArrowHideClickListener2(this));
    }

    final void openMapManager() {
        // Clears the map news flag before leaving for the map manager.
        PrefsStore.setMapNewsPoint(activity, false);
        StatisticsUtil.onEvent((Context) activity, "map_download_entrane", (String) null);
        Intent mapManager = new Intent(activity, MapManagerActivity.class);
        startActivity(mapManager);
        // Called right after startActivity so the back_in/back_out pair applies to this
        // transition.
        activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
        // Finishing removes this screen, so Back from the target manager does not return here.
        finish();
    }

    final void openAddonManager() {
        PrefsStore.setMapNewsPoint(activity, false);
        StatisticsUtil.onEvent((Context) activity, "addon_download_entrane", (String) null);
        Intent mapManager = new Intent(activity, AddonManagerActivity.class);
        startActivity(mapManager);
        activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
        finish();
    }

    final void openTextureManager() {
        PrefsStore.setTextureNews(activity, false);
        StatisticsUtil.onEvent((Context) activity, "texture_download_entrane", (String) null);
        Intent mapManager = new Intent(activity, TextureManagerActivity.class);
        startActivity(mapManager);
        activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
        finish();
    }

    final void openPluginManager() {
        StatisticsUtil.onEvent((Context) activity, "plugin_download_entrane", (String) null);
        PrefsStore.setPluginNews(activity, false);
        Intent pluginManager = new Intent(activity, PluginManagerActivity.class);
        startActivity(pluginManager);
        activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
        finish();
    }


    @Override
    public void onArrowDown() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onArrowUp() {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides progressView and also sends the arrow back down through the inherited setArrowDown.
     */
    public void hideAndResetArrow() {
        progressView.setVisibility(View.GONE);
        setArrowDown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.nav_menu_skin_manager));
        setContentView(R.layout.skin_manager_activity);
        // The split does no trimming. For example, "a, b" gives "a" and " b", and the leading
        // space would stop the title checks in onPageSelected from matching.
        String[] temp = this.getResources().getString(R.string.skin_manager_tabs).split(",");
        tabTitles = temp;
        activity = this;

        setupClickListeners();
        // Registers this activity so onArrowUp and onArrowDown are called when the arrow state
        // changes.
        setShowArrowListener(this);
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.scrollView);
        tabScrollView.setVisibility(View.VISIBLE);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new SkinManagerPagerAdapter(this, getSupportFragmentManager());
        tabScrollView.initTabs(activity, 5, tabTitles, viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // Keeps up to 5 pages on each side alive, so tab fragments are not recreated while
        // swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCanScroll(true);
        showRightIcon(new SkinSearchClickListener(this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the page and moves the tab strip to the same position.
        currentPage = position;
        tabScrollView.setCurrentItem(currentPage);

        String tabTitle = tabTitles[position];
        // Only the tabs titled "专题" (topics) and "工作室" (studio) log click events; other tabs log
        // nothing.
        if (tabTitle != null && tabTitle.equals("专题")) {
            StatisticsUtil.onEvent((Context) activity, "resource_skin_project_click", (String) null);
        } else if (tabTitle != null && tabTitle.equals("工作室")) {
            StatisticsUtil.onEvent((Context) activity, "resource_skin_workroom_click", (String) null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen hides progressView and lowers the arrow.
        hideAndResetArrow();
        setArrowDown();
    }

}
