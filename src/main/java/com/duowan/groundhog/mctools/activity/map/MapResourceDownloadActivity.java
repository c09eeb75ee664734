/*
 * Map resource list screen configured by intent extras. "type" is read as an int, or parsed from a
 * string when no int is present, along with title, search text and group id. Type 1 builds a
 * two-tab ViewPager from a string resource. Any other type hides the tabs and adds one
 * MapResourceFragment2 into model_layout. When a group id is present, it first hides the action
 * bar and starts a background task.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.map.resource.MapReadRecords;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.util.StringUtil;

public class MapResourceDownloadActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {

	private MyHorizontalScrollView tabScrollView;
	private CustomViewPager viewPager;
	private MapResourcePagerAdapter pagerAdapter;
	private String[] tabTitles;
	private int type;
	private int currentPage = 0;
	String title;
	String searchContent;
	private String groupId;

	private MapResourceDownloadActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_manager_main);
		tabScrollView = (MyHorizontalScrollView) findViewById(R.id.tabscrollview);
		// Example: an intent carrying type as the string "1" has no int extra, so this gives -1
		// and the string is then parsed to 1, with -1 as the fallback.
		type = getIntent().getIntExtra("type", -1);
		if (type == -1) {
            type = StringUtil.parseIntOrDefault(getIntent().getStringExtra("type"), -1);
		}
		searchContent = getIntent().getStringExtra("searchContent");
		groupId = getIntent().getStringExtra("groupId");
		title = getIntent().getStringExtra("title");
		setActionBarTitle(title);
		tabTitles = getResources().getString(R.string.map_resource_download_types).split(",");
		activity = this;
		if (type == 1) {
			viewPager = (CustomViewPager) findViewById(R.id.viewPager);
			// The tabs are bound to the pager before the pager gets its adapter.
			tabScrollView.initTabs(activity, 2, tabTitles, viewPager);
			pagerAdapter = new MapResourcePagerAdapter(this, getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(0);
			viewPager.setOffscreenPageLimit(2);
			viewPager.setCanScroll(true);
		} else {
			// Integer.valueOf throws for a non-numeric groupId. The catch then skips adding the
			// fragment as well, leaving model_layout empty.
			try {
				if (groupId != null) {
					hideActionBar();
					ToolUtils.startBackgroundTask(activity, 1, Integer.valueOf(groupId), 110, 1, null);
				}
				tabScrollView.setVisibility(View.GONE);
				findViewById(R.id.model_layout).setVisibility(View.VISIBLE);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.model_layout, new MapResourceFragment2("", "", title, searchContent, null, groupId));
				ft.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Keeps the tab strip in step with the pager.
		this.currentPage = index;
		tabScrollView.setCurrentItem(index);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The return value is ignored; the call runs on every resume.
		MapReadRecords.getInstance().getNames();
	}

}
