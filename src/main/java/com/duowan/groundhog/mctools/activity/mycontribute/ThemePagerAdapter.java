/*
 * Builds every banner page up front in setThemes and serves them from pageViews. getCount is the
 * list size, and instantiateItem only attaches the stored view. Each page is a frame holding a
 * spinning placeholder with the theme image layered above it. The image loader stops and hides the
 * spinner through ThemeImageLoadListener.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.ContributeTheme;

import java.util.LinkedList;
import java.util.List;

class ThemePagerAdapter extends PagerAdapter {
	/**
	 * Each index equals a pager position. For n greater than 1 themes the list holds n + 2 views.
	 */
	LinkedList<View> pageViews = new LinkedList<View>();
	List<ContributeTheme> themeList;
	final MyContributeFragment fragment;

	public ThemePagerAdapter(MyContributeFragment fragment) {
		this.fragment = fragment;
	}

	private void addThemePage(ContributeTheme theme) {
		FrameLayout fl = new FrameLayout(fragment.activity);
		int size = AppHelper2.dpToPx(fragment.activity, 24);
		// The placeholder is a 24dp square, centered, that spins with a linear interpolator until
		// the load callback clears it.
		FrameLayout.LayoutParams rs = new FrameLayout.LayoutParams(size, size);
		rs.gravity = Gravity.CENTER;
		final ImageView loadImg = new ImageView(fragment.activity);
		loadImg.setImageResource(R.drawable.ic_user_loading);
		fl.addView(loadImg, rs);
		Animation animation = AnimationUtils.loadAnimation(fragment.activity,
				R.anim.rotate_indefinitely);
		LinearInterpolator linearInterpolater = new LinearInterpolator();
		animation.setInterpolator(linearInterpolater);
		loadImg.startAnimation(animation);
		ImageView pageImg = new ImageView(fragment.activity);
		pageImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Because it is added after the placeholder, the page image is drawn on top of it.
		fl.addView(pageImg);
		ImageLoader.displayUrlIfNotEmpty(fragment.activity,
				theme.buttonImageUrl, pageImg, true, null, null,
				new ThemeImageLoadListener(this, loadImg));
		pageViews.add(fl);
	}

	void setThemes(List<ContributeTheme> themes) {
		// Every call rebuilds all pages from scratch, so old views are dropped before the new list
		// is filled.
		pageViews.clear();
		themeList = themes;
		// with more than one theme, copies of the last and first pages wrap the list for endless paging
		if (themes != null && themes.size() > 0) {
			if (themes.size() > 1)
				addThemePage(themes.get(themes.size() - 1));
			for (ContributeTheme theme : themes) {
				addThemePage(theme);
			}
			if (themes.size() > 1)
				addThemePage(themes.get(0));
		}
		// Without this notification the pager would keep the old page count.
		this.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = pageViews.get(position);
		// Attaches a fresh ThemeNavClickListener carrying this page's position each time the view
		// is attached.
		v.setOnClickListener(new ThemeNavClickListener(this, position));
		container.addView(v, 0);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The stored view itself serves as the page key, so a page matches only its own view.
		return view.equals(object);
	}
}
