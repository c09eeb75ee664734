/*
 * Hosts the texture browsing tabs: a ViewPager filled by TexturePagerAdapter under a scrolling tab
 * strip whose labels come from one comma-separated string resource. The arrow callbacks show or
 * hide a panel view, and bindClickListeners wires four click areas to their listeners. Each
 * open*Manager method clears a notification flag, logs an event, starts another resource manager
 * and finishes this screen. Texture version items and clarity items are requested from ApiClient
 * only while the static lists that cache them are empty, and those lists are shared by every
 * instance.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.AddonManagerActivity;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.listener.ArrowVisibilityListener;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.duowan.groundhog.mctools.activity.plug.PluginManagerActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinManagerActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.McResourceClassifyEntity;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.enums.McResourceParentTypeEnums;
import com.selbezo.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class TextureManagerActivity extends BaseActionBarActivity implements
        ViewPager.OnPageChangeListener, ArrowVisibilityListener {
    /**
     * Static and initially null, so it outlives this screen; loadResourceList asks the server only
     * while it is null or empty.
     */
    public static List<VersionItemsEntity> textureList;
    /**
     * Starts as an empty list, so the first creation always requests clarity items, with
     * VersionItemsAppender as the callback.
     */
    public static List<VersionItemsEntity> clarityList = new ArrayList<VersionItemsEntity>();
    TextureManagerActivity self;
    private ViewPager viewPager;
    private TexturePagerAdapter pagerAdapter;
    private MyHorizontalScrollView tabScroll;
    String[] tabTitles;
    View loadingView;
    List<McResourceClassifyEntity> classifyList;
    int currentTab = 0;

    /**
     * loadingView is assigned here, so this must run before any arrow callback or
     * hideLoadingAndCollapse uses it; onCreate keeps that order.
     */
    private void bindClickListeners() {
        loadingView = findViewById(R.id.edit_list);
        findViewById(R.id.hidelist).setOnClickListener(new HideListClickListener(this));
        findViewById(R.id.jurisdiction).setOnClickListener(new HideListAndRefreshClickListener(this));
        findViewById(R.id.resourceFilter).setOnClickListener(new HideListAndReloadClickListener(this));
        findViewById(R.id.moreManager).setOnClickListener(new HideListAndUpdateClickListener(this));
    }

    // 打开地图管理
    final void openMapManager() {
        // Clears the flag before leaving; finish() then removes this screen, so Back from the
        // opened manager does not return here.
        PrefsStore.setMapNewsPoint(self, false);
        StatisticsUtil.onEvent(self, "map_download_entrane", null);
        final Intent intent = new Intent(self, MapManagerActivity.class);
        startActivity(intent);
        self.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        finish();
    }

    // 打开皮肤管理
    final void openSkinManager() {
        PrefsStore.setSkinNewsPoint(self, false);
        StatisticsUtil.onEvent(self, "skin_download_entrane", null);
        final Intent intent = new Intent(self, SkinManagerActivity.class);
        startActivity(intent);
        self.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        finish();
    }

    // 打开Addon管理
    final void openAddonManager() {
        PrefsStore.setMapNewsPoint(self, false);
        StatisticsUtil.onEvent(self, "addon_download_entrane", null);
        final Intent intent = new Intent(self, AddonManagerActivity.class);
        startActivity(intent);
        self.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        finish();
    }

    // 打开插件管理
    final void openPluginManager() {
        StatisticsUtil.onEvent(self, "plugin_download_entrane", null);
        PrefsStore.setPluginNews(self, false);
        final Intent intent = new Intent(self, PluginManagerActivity.class);
        startActivity(intent);
        self.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        finish();
    }

    /**
     * Both type codes come from the Texture enums and are sent as strings; nothing is requested
     * while the shared list already has entries.
     */
    private void loadResourceList() {
        if (textureList == null || textureList.size() <= 0) {
            ApiClient.getInstance().getVersionItems(String.valueOf(McResourceBaseTypeEnums.Texture.getCode()),
                    String.valueOf(McResourceParentTypeEnums.Texture.getCode()), new VersionItemsCallback(this));
        }
    }

    /** 获取清晰度 **/
    private void loadClarityList() {
        if (clarityList == null || clarityList.size() <= 0) {
            ApiClient.getInstance().getChildVersionItems(String.valueOf(McResourceBaseTypeEnums.Texture.getCode()),
                    String.valueOf(McResourceParentTypeEnums.TextureClarity.getCode()),
                    new VersionItemsAppender(this));
        }
    }

    @Override
    public void onArrowDown() {
        // Arrow down hides the panel and arrow up shows it again.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onArrowUp() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the panel and resets the arrow through setArrowDown, so the arrow state matches the
     * hidden panel.
     */
    public void hideLoadingAndCollapse() {
        loadingView.setVisibility(View.GONE);
        setArrowDown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.title_text_texture));
        setContentView(R.layout.activity_texturemanager);
        self = this;
        bindClickListeners();
        setShowArrowListener(this);
        tabScroll = (MyHorizontalScrollView) findViewById(R.id.pagertabhost);
        tabScroll.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TexturePagerAdapter(this, getSupportFragmentManager());
        // The tab count equals the number of comma-separated labels; for example "A,B,C" gives
        // three tabs.
        tabTitles = getResources().getString(R.string.type_labels_texture).split(",");
        tabScroll.initTabs(self, tabTitles.length, tabTitles, viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // A limit of 4 keeps up to four pages on each side of the current one alive, so tab
        // fragments are not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);
        showRightIcon(new SearchClickListener(this));
        loadResourceList();
        loadClarityList();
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
        String tabTitle = tabTitles[position];
        // Statistics are sent for only two tabs, matched by their exact label text, so a change to
        // those labels in the resource stops these events.
        if (tabTitle != null && tabTitle.equals("专题")) {
            StatisticsUtil.onEvent(self, "resource_texture_project_click", null);
        } else if (tabTitle != null && tabTitle.equals("工作室")) {
            StatisticsUtil.onEvent(self, "resource_texture_workroom_click", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen collapses the panel, so it never reappears expanded.
        hideLoadingAndCollapse();
        setArrowDown();
    }
}
