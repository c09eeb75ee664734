/*
 * Shows skin search or list results in one of two layouts, chosen by the "type" intent extra. Type
 * 1 sets up a two-tab view pager whose tab strip follows the pager through onPageSelected. Any
 * other type hides the tabs and adds a single SkinListFragment built from the title, search text
 * and group id. When a group id is present, the action bar is hidden and a background task is
 * started for that group.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.util.StringUtil;

public class SkinSearchListActivity extends BaseActionBarActivity implements OnPageChangeListener {
	private CustomViewPager pager;
	private SkinSearchPagerAdapter pagerAdapter;
	private String[] tabTitles;
	private MyHorizontalScrollView tabScroll;
	private Activity activity;
	String searchContent;
	String title;
	private int type;
	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin_search_list);
		activity=this;
		// The type may arrive as an int extra or as text: a missing int gives -1, the text form is
		// then parsed, and anything unparsable also stays -1, which falls to the list layout.
		type=getIntent().getIntExtra("type", -1);
		if(type==-1){
			type=StringUtil.parseIntOrDefault(getIntent().getStringExtra("type"), -1);
		}
		this.searchContent=getIntent().getStringExtra("searchContent");
		this.groupId=getIntent().getStringExtra("groupId");
		this.title=getIntent().getStringExtra("title");
		setActionBarTitle(title);
		// The tab titles come from one comma-separated string resource.
		tabTitles = getResources().getString(R.string.tab_title_resource).split(",");
		tabScroll = (MyHorizontalScrollView) findViewById(R.id.tabScroll);
		if(type==1){
			findViewById(R.id.resourceLayout).setVisibility(View.GONE);
			pager = (CustomViewPager) findViewById(R.id.pager);
			tabScroll.initTabs(activity, 2, tabTitles, pager);
			pagerAdapter = new SkinSearchPagerAdapter(this, getSupportFragmentManager());
			pager.setAdapter(pagerAdapter);
			pager.setOnPageChangeListener(this);
			pager.setCurrentItem(0);
			// An offscreen limit of 2 keeps both pages alive while the user switches tabs.
			pager.setOffscreenPageLimit(2); 
			pager.setCanScroll(true);
		}else{
			if(groupId!=null){
				this.hideActionBar();
				// The group id must be numeric text, because Integer.valueOf throws on anything
				// else.
				ToolUtils.startBackgroundTask(activity, 1,Integer.valueOf(groupId), 110, 1,null);
			}
			tabScroll.setVisibility(View.GONE);
			findViewById(R.id.resourceLayout).setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction().add(R.id.resourceLayout, new SkinListFragment("", "", this.title,searchContent,null,groupId)).commit();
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
		// Keeps the tab strip in step with swipes; taps on tabs reach the pager through initTabs.
		tabScroll.setCurrentItem(position);
	}
}
