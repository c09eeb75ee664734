/*
 * Three-tab map download screen: a ViewPager fed by MapDownloadPagerAdapter, with three buttons
 * and three indicator bars above it. All three buttons share one MapDownloadTabClickListener that
 * holds this activity. onPageSelected records the page in currentPage and repaints the tabs. It
 * colors the chosen button text and indicator with deep_btn_green_color, paints the other
 * indicators portrait_modify_bg and sets the other button text black. Opening the screen logs the
 * "map_download_entrane" statistics event.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.util.StatisticsUtil;

public class MapDownloadActivity extends BaseActionBarActivity implements
		OnPageChangeListener {
    private Button firstTabButton;
    private Button secondTabButton;
    private Button thirdTabButton;

    private TextView firstIndicator;
    private TextView secondIndicator;
    private TextView thirdIndicator;
	ViewPager pager;
	MapDownloadActivity activity;
	private MapDownloadPagerAdapter pagerAdapter;

	/**
	 * Index last reported by onPageSelected; starts at 0 to match setCurrentItem(0).
	 */
	int currentPage = 0;
    /**
     * A field initializer, so the listener is created with this before onCreate has found any
     * views.
     */
    View.OnClickListener tabClickListener = new MapDownloadTabClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_download);
		this.setActionBarTitle(this.getResources().getString(R.string.sidebar_item_map_download));
		activity = this;
		firstTabButton = (Button) this.findViewById(R.id.tab_button_main);
		secondTabButton = (Button) this
				.findViewById(R.id.tab_button_my_download);
		thirdTabButton = (Button) this.findViewById(R.id.tab_button_category);
		
		firstIndicator = (TextView) this.findViewById(R.id.tab_indicator_main);
		secondIndicator = (TextView) this
				.findViewById(R.id.tab_indicator_my_download);
		thirdIndicator = (TextView) this.findViewById(R.id.tab_indicator_category);
		// 获取显示内容的viewpager
		pager = (ViewPager) this.findViewById(R.id.pager);
		// 创建一个数据适配器
		pagerAdapter = new MapDownloadPagerAdapter(
				this,getSupportFragmentManager());
		// 把数据适配器设置给viewpager
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// viewpager的默认显示时是第一个view
		pager.setCurrentItem(0);
		// A limit of 3 keeps every page within three positions of the current one alive, which
		// covers all three tabs, so their fragments are not torn down when switching.
		pager.setOffscreenPageLimit(3);
		
		
		thirdTabButton.setOnClickListener(tabClickListener);
		firstTabButton.setOnClickListener(tabClickListener);
		secondTabButton.setOnClickListener(tabClickListener);

        this.showRightIcon(new MapDownloadRightIconListener(this));
        StatisticsUtil.onEvent(this,"map_download_entrane",null);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	/**
	 * Each branch sets all three buttons and all three indicators, so no earlier highlight is left
	 * behind; a position outside 0 to 2 only updates currentPage. Example: position 1 gives
	 * secondIndicator and secondTabButton the green color, paints the first and third indicators
	 * portrait_modify_bg and makes their buttons' text black.
	 */
	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		int selectColor = activity.getResources().getColor(
				R.color.deep_btn_green_color);
		int unSelectColor = activity.getResources().getColor(
				R.color.portrait_modify_bg);
		if (position == 0) {
			
			firstIndicator.setBackgroundColor(selectColor);
			thirdIndicator.setBackgroundColor(unSelectColor);
			secondIndicator.setBackgroundColor(unSelectColor);
			firstTabButton.setTextColor(selectColor);
			thirdTabButton.setTextColor(Color.BLACK);
			secondTabButton.setTextColor(Color.BLACK);
		} else if (position == 1) {
			thirdIndicator.setBackgroundColor(unSelectColor);
			firstIndicator.setBackgroundColor(unSelectColor);
			secondIndicator.setBackgroundColor(selectColor);
			firstTabButton.setTextColor(Color.BLACK);
			thirdTabButton.setTextColor(Color.BLACK);
			secondTabButton.setTextColor(selectColor);
		} else if (position == 2) {
			thirdIndicator.setBackgroundColor(selectColor);
			firstIndicator.setBackgroundColor(unSelectColor);
			secondIndicator.setBackgroundColor(unSelectColor);
			thirdTabButton.setTextColor(selectColor);
			firstTabButton.setTextColor(Color.BLACK);
			secondTabButton.setTextColor(Color.BLACK);
		}
	}
	
	

}
