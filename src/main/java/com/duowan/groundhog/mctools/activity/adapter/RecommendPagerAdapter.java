/*
 * Drives a looping banner carousel in a ViewPager. Setting entries rebuilds a list of image pages,
 * with an extra copy of the last entry in front and of the first entry at the end. When the pager
 * settles on either copy, the page change handler jumps without animation to the matching real
 * page, so swiping seems endless. Page indexes run one above entry indexes: getItemAt undoes that
 * shift for taps, and the listener is given the zero-based entry index.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.duowan.groundhog.mctools.activity.web.WebDirectionsActivity;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.McResourceRecommendItems;
import com.selbezo.model.entity.McResourceRecommendPictureEntity;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecommendPagerAdapter extends PagerAdapter implements OnPageChangeListener{
	protected Activity activity;
	private List<McResourceRecommendItems> items = new ArrayList<McResourceRecommendItems>();
	private ViewPager viewPager;
	private LinkedList<View> views = new LinkedList<View>();
	private Task listener;
	protected String sourceName;
	
	public RecommendPagerAdapter(Activity activity, String sourceName, ViewPager viewPager, Task listener){
		this.activity = activity;
		this.viewPager = viewPager;
		this.listener = listener;
		this.sourceName = sourceName;
		// Registering here makes the adapter the pager's page change listener, replacing any
		// listener set before.
		viewPager.setOnPageChangeListener(this);
	}

    /**
     * Example: items A, B, C give five pages C, A, B, C, A. A single item A gives pages A, A, A.
     */
    private void refreshViews() {
        views.clear();
        addImageView(items.get(items.size()-1));
        for(McResourceRecommendItems item : items) {
            addImageView(item);
        }
        addImageView(items.get(0));

        this.notifyDataSetChanged();
    }

	/**
	 * Maps a page index back to its item. The copy at 0 gives item N and the copy at N+1 gives
	 * item 1. Pages out of range give null.
	 */
	public McResourceRecommendItems getItemAt(int position) {
		McResourceRecommendItems result = null;
		try {
			// Real pages 1..N map to entries 0..N-1, so with three entries page 2 gives entry 1.
			int index = position - 1;
			if (position == 0) {
				index = items.size() - 1;
			} else if (position == items.size() + 1) {
				index = 0;
			}
			result = items.get(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Builds one stretched image page from an entry. The first ext field value is the image URL,
	 * so the entry needs at least one, and the related id becomes the view id.
	 */
	public void addImageView(McResourceRecommendItems items){
		String imageUrl = items.getExtFieldValueShowViews().get(0).getFieldValue();
		int id = items.getContentRecModuleItems().getRelatedId();
		ImageView imageView = new ImageView(this.activity);
		imageView.setScaleType(ScaleType.FIT_XY);
		imageView.setId(id);
		ImageLoader.displayUrl(activity, imageUrl, imageView);
		views.add(imageView);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pViewPager = ((ViewPager) container);
		pViewPager.removeView((ImageView) object);
	}
	@Override
	public int getCount() {
		return views.size();
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view =  views.get(position);
		// Each call attaches a new listener that carries the page index, so a tap reports the page
		// and not the entry. Views stay in the list and are re-added whenever the pager asks for
		// them again.
		view.setOnClickListener(new RecommendClickListener(this,position));
		((ViewPager) container).addView(view, 0);
		return view;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	@Override
	public void onPageScrollStateChanged(int state) { }
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
	@Override
	public void onPageSelected(int position) {
		// With entries A, B, C the pages are 0..4. Settling on page 4 jumps to page 1 and reports
		// entry 0; settling on page 0 jumps to page 3 and reports entry 2.
		if(views.size() > 1) {
			if (position < 1) { //首位之前，跳转到末尾（N）
				position = items.size();
				viewPager.setCurrentItem(position, false);
			} else if (position > items.size()) { //末位之后，跳转到首位（1）
				position = 1;
				viewPager.setCurrentItem(position, false);
			}
		}
		if(listener != null && position >= 1) {
			listener.execute(position - 1);
		}
	}
	protected void openItem(McResourceRecommendItems items, int position) {
		// A non-blank related URL goes to the app's URL handler. Otherwise the web activity opens
		// an article page, with the URL built from the related id and the id also passed as an
		// extra.
		if(items != null && items.getContentRecModuleItems()!=null&&!StringUtil.isBlank(items.getContentRecModuleItems().getRelatedUrl())) {
			AppHelper2.handleUrlClick(activity, items.getContentRecModuleItems().getRelatedUrl());
		}else if(items != null && items.getContentRecModuleItems()!=null){
			String id = items.getContentRecModuleItems().getRelatedId() + "";
			Intent intent = new Intent(activity, WebDirectionsActivity.class);
			if (!StringUtil.isBlank(id)) {
				String url = "http://app.example/box/article/app/" + id
						+ ".html";
				intent.putExtra("url", url);
				intent.putExtra("objectId", id);
				activity.startActivity(intent);
			}
		}

		// Recorded on every call, even for a null entry; with source name "home" and page 2 the
		// event is "banner_click/home->page:2".
		StatisticsUtil.recordEvent(activity, "banner_click/" + sourceName + "->page:" + position, "");
	}

	public void setItems(List<McResourceRecommendItems> items) {
		// Null or empty input is ignored, so the current pages stay and refreshViews never indexes
		// an empty list.
		if (items==null||items.size() <= 0) {
			return;
		}
		this.items.clear();
		this.items.addAll(items);
        refreshViews();
		
	}

}
