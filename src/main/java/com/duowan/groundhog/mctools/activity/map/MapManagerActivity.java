/*
 * Hub for map resources: a ViewPager of map categories with a horizontal tab strip narrowed to
 * leave room for an arrow button. Four menu entries jump to the addon, texture, skin or plugin
 * manager. Each one clears that section's news flag, logs an event, and finishes this screen.
 * onCreate sends an API request for map classifies, answered through VersionItemsCallback. The
 * arrow callbacks show or hide an overlay view, and on each page change the tab follows.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.AddonManagerActivity;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.listener.ArrowVisibilityListener;
import com.duowan.groundhog.mctools.activity.map.resource.MapReadRecords;
import com.duowan.groundhog.mctools.activity.plug.PluginManagerActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinManagerActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureManagerActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.McResourceClassifyEntity;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.enums.McResourceParentTypeEnums;
import com.selbezo.util.StatisticsUtil;

import java.util.List;

public class MapManagerActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener,
		ArrowVisibilityListener {
	private MyHorizontalScrollView tabScrollView;
	View overlayView;
	private ImageButton arrowButton;
	private String[] tabTitles;
	CustomViewPager viewPager;
	private MapManagerPagerAdapter pagerAdapter;
	/**
	 * Index of the page on screen, updated in onPageSelected.
	 */
	int currentPage = 0;
	MapManagerActivity activity;
	List<McResourceClassifyEntity> classifies;
	/**
	 * Gap in dp left beside the tab strip; the same value is passed to initTabs.
	 */
	private int sideMarginDp = 30;
	/**
	 * Static, so it is shared by every instance and outlives this activity.
	 */
	public static List<VersionItemsEntity> versionItems;

	private void bindMenuClicks() {
		// The search menu and the new-resource dot are hidden on this screen.
		findViewById(R.id.resource_search_menu).setVisibility(View.GONE);
		findViewById(R.id.newResourcePoint).setVisibility(View.GONE);
		// Mapping: addonId goes to option 4, textureId to 2, skinId to 1 and pluginId to 3. Each
		// listener is given this activity.
		findViewById(R.id.addonId).setOnClickListener(new FilterOption4ClickListener(this));
		findViewById(R.id.textureId).setOnClickListener(new FilterOption2ClickListener(this));
		findViewById(R.id.skinId).setOnClickListener(new FilterOption1ClickListener(this));
		findViewById(R.id.pluginId).setOnClickListener(new FilterOption3ClickListener(this));
	}

	/**
	 * Each open method clears the news flag, logs, starts its manager with a zoom transition, then
	 * finishes, so pressing back does not return to this screen.
	 */
	final void openAddonManager() {
		PrefsStore.setMapNewsPoint(activity, false);
		StatisticsUtil.onEvent((Context) activity, "addon_download_entrane", (String) null);
		Intent intent = new Intent(activity, AddonManagerActivity.class);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		finish();
	}

	final void openSkinManager() {
		PrefsStore.setSkinNewsPoint(activity, false);
		StatisticsUtil.onEvent((Context) activity, "skin_download_entrane", (String) null);
		Intent intent = new Intent(activity, SkinManagerActivity.class);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		finish();
	}

	final void openTextureManager() {
		PrefsStore.setTextureNews(activity, false);
		StatisticsUtil.onEvent((Context) activity, "texture_download_entrane", (String) null);
		Intent intent = new Intent(activity, TextureManagerActivity.class);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		finish();
	}
	
	final void openPluginManager() {
		StatisticsUtil.onEvent((Context) activity, "plugin_download_entrane", (String) null);
		PrefsStore.setPluginNews(activity, false);
		Intent intent = new Intent(activity, PluginManagerActivity.class);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		finish();
	}

	private void loadClassifies() {
		// Both enum codes are sent as strings by appending an empty string. The reply is handled
		// later by VersionItemsCallback.
		ApiClient.getInstance().requestResourceClassify(McResourceBaseTypeEnums.Map.getCode() + "",
				McResourceParentTypeEnums.Map.getCode() + "",
				new VersionItemsCallback(this));
	}

	@Override
	public void onArrowDown() {
		// The overlay is visible only while the arrow is up.
		overlayView.setVisibility(View.GONE);

	}

	@Override
	public void onArrowUp() {
		overlayView.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_manager_main);
		activity = this;
		setActionBarTitle(getResources().getString(R.string.resource_menu_map));
		// Titles come from one comma-separated string resource. onPageSelected indexes this array
		// by page, so its order and length must match the pager's pages.
		tabTitles = getResources().getString(R.string.map_resource_types).split(
				",");
		bindMenuClicks();
		// Registers this activity with the base class so that onArrowUp and onArrowDown get
		// called.
		setShowArrowListener(this);
		tabScrollView = (MyHorizontalScrollView) findViewById(R.id.tabscrollview);
		tabScrollView.setVisibility(View.VISIBLE);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Example: on a 1080px-wide screen, if dip2px turns 30dp into 90px, the strip is 990px
		// wide.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width
				- DisplayUtil.dip2px(activity, sideMarginDp),
				FrameLayout.LayoutParams.MATCH_PARENT);
		tabScrollView.setLayoutParams(params);
		viewPager = (CustomViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new MapManagerPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		// Keeps up to five pages on each side of the current one in memory.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setCanScroll(true);
		// The action bar's right icon opens search through MapSearchClickListener.
		showRightIcon(new MapSearchClickListener(this));
		overlayView = findViewById(R.id.overlayView);
		// The classify request goes out before the tabs are set up; its callback runs later.
		loadClassifies();
		arrowButton = (ImageButton) findViewById(R.id.tab_arrow);
		arrowButton.setOnClickListener(new NextPageClickListener(this));
		tabScrollView.initTabs(activity, 5, tabTitles,null,viewPager,null,sideMarginDp);

		arrowButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Any page change first hides the overlay and puts the arrow down.
		resetArrow();
		this.currentPage = index;
		tabScrollView.setCurrentItem(index);
		// Throws if the pager has more pages than tabTitles has entries.
		String tabTile = tabTitles[index];
		// Only the tabs titled 专题 (topics) and 工作室 (studio) log events. The match is on the exact
		// Chinese text, so a renamed resource string stops the events without any error.
		if (tabTile != null && tabTile.equals("专题")) {
			StatisticsUtil
					.onEvent((Context) activity, "resource_map_project_click", (String) null);
		} else if (tabTile != null && tabTile.equals("工作室")) {
			StatisticsUtil.onEvent((Context) activity, "resource_map_workroom_click",
					(String) null);
		}
	}

	public void resetArrow() {
		overlayView.setVisibility(View.GONE);
		setArrowDown();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resetArrow();
		setArrowDown();
		// The return value is ignored; the call is made on every resume.
		MapReadRecords.getInstance().getNames();
		ToolUtils.recoverSavedMap((Context) activity);

	}

}
