/*
 * Hosts the headline tabs: a horizontal bar of tab titles above a ViewPager whose pages are built
 * by tab type. onActivityCreated finds the views, sizes the bar to the screen width minus the nav
 * button, restores any saved tab list and wires the nav button. When the base class calls
 * loadData(false), readLocalData fills the shared MyApplication.headLineTabs from a cached file or
 * a bundled asset, filters it, copies it into topBarList and sets count and the bar's tabs; the
 * pager adapter is then created once. Page changes update the static currentPage, move the bar and
 * log a statistics event.
 */
package com.duowan.groundhog.mctools.activity.headlines;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.DataLoadingFragment;
import com.duowan.groundhog.mctools.activity.video.VideoHeadlineFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.HeadLineNewsTabs;
import com.selbezo.model.entity.HeadLineNewsTabsRespone;
import com.selbezo.model.enums.McResourceHeadlineBarTypeEnums;
import com.selbezo.model.enums.McResourceHeadlineUmengEnums;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 新闻主界面
 */
public class HeadlinesFragment extends DataLoadingFragment  implements OnPageChangeListener{

	/**
	 * Static, so every instance and the nav button share the last selected page index.
	 */
	public static int currentPage = 0;
	private Activity mContext;
	private final String TAG = "HeadlinesFragment";
	
	private HeadlinesFragment.ClassFragment fragmentAdapter;
	CustomViewPager detailViewpager;
	private MyHorizontalScrollView topBar;
	public List<HeadLineNewsTabs> topBarList = new ArrayList<HeadLineNewsTabs>();
	/**
	 * Number of tabs, set only by readLocalData; it is both the adapter's page count and the nav
	 * button's bound.
	 */
	int count; 
	private ImageButton navTabbtn;
	/**
	 * Width in dp kept free for the nav button, subtracted from the bar width and passed to
	 * initTabs.
	 */
	private int navTabbtnWidth = 30;
	
	private void loadData() {  
		// Runs before the adapter is created so count and topBarList are filled when the pager
		// first asks for pages.
		readLocalData();
		
		if (fragmentAdapter == null) {
			fragmentAdapter = new ClassFragment(getChildFragmentManager());
			detailViewpager.setAdapter(fragmentAdapter);
			detailViewpager.setOnPageChangeListener(this);
			detailViewpager.setCurrentItem(0);
			// The limit equals the tab count, so every page stays alive once it has been created.
			detailViewpager.setOffscreenPageLimit(topBarList.size());
			detailViewpager.setCanScroll(true);
		}  
		HeadlineHandler.getInstance().getReadList();
	}

	public HeadlinesFragment() {
	 
	}


    
    public Fragment initFragment(int index) {
    	if (topBarList.size() > 0) { 
			HeadLineNewsTabs tabs = topBarList.get(index);
			// The code "sp" is checked before the type, so such a tab becomes a video page
			// whatever its type; no tabs or an unmatched type give null.
			if (tabs.getCode().equals("sp")) {
				return VideoHeadlineFragment.newInstance(tabs.getBannerUrl());
			} else if (tabs.getType() == McResourceHeadlineBarTypeEnums.Artical
					.getCode()) {
				return new HeadlinesNormalFragment(tabs.getUrl());
			} else if (tabs.getType() == McResourceHeadlineBarTypeEnums.Banner
					.getCode()) {
				return new HeadlinesBannerFragment(tabs.getUrl(),
						tabs.getBannerUrl(), tabs.getCode());
			} else if (tabs.getType() == McResourceHeadlineBarTypeEnums.Project
					.getCode()) {
				return new HeadlinesProjectFragment(tabs.getUrl());
			} else if (tabs.getType() == McResourceHeadlineBarTypeEnums.Web.getCode()) {    
				return new HeadlinesWebFragment(tabs.getUrl(),tabs.getBannerUrl(),false,detailViewpager);
			} else if (tabs.getType() == McResourceHeadlineBarTypeEnums.Comic.getCode()) {     
				return HeadlinesComicFragment.newInstance(tabs.getUrl());
			}
		}
    	return null;
    }
	
	@Override
	public boolean loadData(boolean isLoaded) {  
		// Loads only when the base class reports no earlier load, and always reports success.
		if(!isLoaded){		
			loadData();	
		}
		return true;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		topBar = (MyHorizontalScrollView) getView().findViewById(R.id.top_bar); 
		topBar.setVisibility(View.VISIBLE);
        
		DisplayMetrics dm = new DisplayMetrics();
	    mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int width = dm.widthPixels;  
		// Example: a 1080 px screen at density 3 gives 30 dp as 90 px, so the bar is 990 px wide.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width-DisplayUtil.dip2px(mContext, navTabbtnWidth),
				ViewGroup.LayoutParams.MATCH_PARENT);
		topBar.setLayoutParams(flp);
		detailViewpager = (CustomViewPager) getView().findViewById(R.id.viewpager);
		
		if(savedInstanceState!=null){
			try{
				// Saved tabs are restored only into an empty list; readLocalData later overwrites
				// topBarList whenever the shared tab list is non-empty.
				if (topBarList.size() == 0) {
					List<HeadLineNewsTabs> savedTabs = (List<HeadLineNewsTabs>)savedInstanceState.getSerializable("topBarList");
					if(savedTabs!=null&&savedTabs.size()>0){
						topBarList.addAll(savedTabs); 
					}
				} 
			}catch (Exception e) {
				e.printStackTrace();
			}	
		}
		
		navTabbtn = (ImageButton)getView().findViewById(R.id.nav_tab_btn);
		navTabbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Advances one tab per tap while the current index is below count.
				if(currentPage < count){
					detailViewpager.setCurrentItem(currentPage + 1); 
				}
				
			}
		});
		navTabbtn.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.headlines_tabs, null);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {   
		currentPage = index;		
		topBar.setCurrentItem(currentPage);
		// The page title is mapped to a statistics code, and the event is sent only when the
		// mapping gives a non-blank code.
		String umengPageName=fragmentAdapter.getPageTitle(currentPage);
		String code=McResourceHeadlineUmengEnums.getTitle(umengPageName);
		if(!StringUtil.isBlank(code)){
			StatisticsUtil.onEvent(mContext, "headline_"+code+"_click", null);
		}
	} 
	@Override
	public void onPause() { 
		super.onPause();
	}

	@Override
	public void onResume() { 
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved so onActivityCreated can restore the tabs after the fragment is recreated.
		if (topBarList.size() > 0) {
			outState.putSerializable("topBarList", (Serializable) topBarList);
		} 
		super.onSaveInstanceState(outState);
	}
	
    /**
     * Pages come from initFragment, the count from the count field and the titles from topBarList;
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for that position.
     */
    private class ClassFragment extends FragmentPagerAdapter {

		public ClassFragment(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Fragment getItem(int index) {
			return initFragment(index);
		}

		@Override
		public String getPageTitle(int position) {
			try{
				if(topBarList!=null&&topBarList.size()>0){
					return topBarList.get(position).getTitle();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return "";
		}
	}
    
    public void readLocalData() {
    	try { 
    		String filePath = mContext.getFilesDir().getPath() + File.separator
					+ "headline_tabs";
			File file = new File(filePath); 
			String tabsJsonStr = FileUtil.readFile(file);
			// The shared tab list is parsed only while empty, so later calls and other instances
			// reuse the first result.
			if (MyApplication.headLineTabs.size() == 0) { 
				// A blank cached file falls back to the tab JSON bundled in assets.
				if (StringUtil.isBlank(tabsJsonStr)) {
					InputStream is = null;
					try { 
						is = mContext.getResources().getAssets()
								.open("headlines_bar.txt");
						int size = is.available();
						byte[] buffer = new byte[size];
						is.read(buffer);
						is.close();
						tabsJsonStr = new String(buffer);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (is != null) {
							is.close();
						}
					}
				}

				Gson gson = new Gson();
				try {
					// Installed Minecraft PE version code, compared with each tab's minimum.
					int versionCode = McInstallInfoUtil.getVersionCode(mContext,
							"com.mojang.minecraftpe");
					if (!StringUtil.isBlank(tabsJsonStr)) {
						HeadLineNewsTabsRespone newsTabsRespone = gson
								.fromJson(tabsJsonStr,
										new TypeToken<HeadLineNewsTabsRespone>() {
										}.getType());
						if (newsTabsRespone != null
								&& newsTabsRespone.getNewsTabs().getItem()
										.size() > 0) {
							MyApplication.headLineTabs.clear();
							for (HeadLineNewsTabs headLineNewsTabs : newsTabsRespone
									.getNewsTabs().getItem()) {
								// Example: a shown tab with versionCode 500 is kept when the
								// installed code is 510 and dropped when it is 500; a null
								// versionCode always passes.
								if (headLineNewsTabs.getShow() == 1
										&& (headLineNewsTabs.getVersionCode() == null
												|| versionCode > headLineNewsTabs
														.getVersionCode()
														.intValue())) {
									MyApplication.headLineTabs
											.add(headLineNewsTabs);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}						
			}
			if(MyApplication.headLineTabs.size()>0){
				// With the recommendation channel disabled, tabs coded "mh" and "zb" are collected
				// first and then removed, avoiding changes to the list while iterating it; the
				// removal affects the shared list too.
				if(!PrefsStore.isAppsRecommendChannelEnabled(mContext)){
					List<HeadLineNewsTabs> removeTemp = new ArrayList<HeadLineNewsTabs>(); 
					for (HeadLineNewsTabs headLineNewsTabs : MyApplication.headLineTabs) {
						if(headLineNewsTabs.getCode().equals("mh")){
							removeTemp.add(headLineNewsTabs);
						}else if(headLineNewsTabs.getCode().equals("zb")){
							removeTemp.add(headLineNewsTabs);
						}
					}
					for (Iterator<HeadLineNewsTabs> iterator = removeTemp.iterator(); iterator
							.hasNext();) {
						HeadLineNewsTabs headLineNewsTabs = iterator.next();
						MyApplication.headLineTabs.remove(headLineNewsTabs);
					}
				} 
				topBarList.clear();   				
				topBarList.addAll(MyApplication.headLineTabs);   
				count = topBarList.size();
				// The bar shows at most five tabs at once, fewer when there are fewer tabs;
				// example: 3 tabs give 3.
				int positions = 5;
				if(topBarList.size()< 5){
					positions = topBarList.size();
				}
				if(positions > 0){ 
					topBar.initTabs(mContext, positions, null, topBarList, detailViewpager,null,navTabbtnWidth);
				}
			}
			// Notifying lets an existing pager pick up a changed count and titles.
			if (fragmentAdapter != null){   
				fragmentAdapter.notifyDataSetChanged();
			} 
		}catch (Exception e) {
			e.printStackTrace();
		} 
	}

	
}
