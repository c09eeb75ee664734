/*
 * Shows skin search results in a layout chosen by the intent's "type" extra. Type 3 shows a single
 * SearchSkinFragment in listlayout. Any other value, including -1 when the extra is missing, shows
 * a ViewPager fed by SkinPagerAdapter with two tab buttons that share tabClickListener.
 * onPageSelected recolours those tabs. A banner shows the "notificaction" extra when that extra is
 * non-blank.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

public class SearchSkinListActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {
	private TextView firstTabText;
	private TextView secondTabText;

	private Button firstTabButton;
	private Button secondTabButton;
	private SkinPagerAdapter pagerAdapter;
	private Activity activity;
	ViewPager viewPager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin_search_list_layout);
		activity = this;
		notifyLayout = (LinearLayout) findViewById(R.id.notification_layout);
		notifyText = (TextView) findViewById(R.id.notificattionText);
		notifyClose = (ImageView) findViewById(R.id.notification_close);
		type = getIntent().getIntExtra("type", -1);
		searchContent = getIntent().getStringExtra("searchContent");
		title = getIntent().getStringExtra("title");
		setActionBarTitle(title);
		// A missing extra gives -1, so it falls into this tab branch as well.
		if (type != 3) {
			findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.listlayout).setVisibility(View.GONE);

			firstTabButton = (Button) findViewById(R.id.first_text);
			secondTabButton = (Button) findViewById(R.id.second_text);

			firstTabText = (TextView) findViewById(R.id.first_bottom_text);
			secondTabText = (TextView) findViewById(R.id.second_bottom_text);

			viewPager = (ViewPager) findViewById(R.id.viewpager);
			pagerAdapter = new SkinPagerAdapter(this, getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(0);
			// Pages up to two away from the current one stay created instead of being destroyed
			// when the user swipes.
			viewPager.setOffscreenPageLimit(2);
			secondTabButton.setOnClickListener(tabClickListener);
			firstTabButton.setOnClickListener(tabClickListener);
		} else {
			findViewById(R.id.search_layout).setVisibility(View.GONE);
			findViewById(R.id.listlayout).setVisibility(View.VISIBLE);
			// This constructor also stores type and searchContent in the fragment's arguments, so
			// a fragment the system rebuilds still loads the same search.
			Fragment fragment = new SearchSkinFragment(type, title,
					searchContent);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.listlayout, fragment).commit();
		}

		String notificationText = getIntent().getStringExtra("notificaction");
		// Missing, empty or whitespace-only text hides the banner, and no close listener is set
		// then.
		if (notificationText != null && notificationText.trim().length() != 0) {
			notifyText.setText(notificationText);
			notifyLayout.setVisibility(View.VISIBLE);
			notifyClose.setOnClickListener(new NotifyCloseListener(this));
		} else {
			notifyLayout.setVisibility(View.GONE);
		}
	}
	LinearLayout notifyLayout;
	private ImageView notifyClose;
	private TextView notifyText;
	int type;
	String searchContent;
	String title;
	View.OnClickListener tabClickListener = new TabClickListener2(this);
	/**
	 * Last index passed to onPageSelected; stays 0 until the first page change.
	 */
	int currentPage;
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int pageIndex, float pageTimes, int offsetPageIndex) {
	}

	@Override
	public void onPageSelected(int pageIndex) {
		currentPage = pageIndex;
		int selectColor = activity.getResources().getColor(R.color.mc_color);
		int normalColor = activity.getResources().getColor(R.color.line_color1);
		// Only indexes 0 and 1 are handled. The selected tab gets mc_color for its underline and
		// text, and the other tab gets line_color1 and black; any other index leaves the colours
		// as they were.
		if (pageIndex == 0) {
			secondTabText.setBackgroundColor(normalColor);
			firstTabText.setBackgroundColor(selectColor);

			firstTabButton.setTextColor(selectColor);
			secondTabButton.setTextColor(Color.BLACK);
		} else if (pageIndex == 1) {
			secondTabText.setBackgroundColor(selectColor);
			firstTabText.setBackgroundColor(normalColor);

			secondTabButton.setTextColor(selectColor);
			firstTabButton.setTextColor(Color.BLACK);
		}
	}
}
