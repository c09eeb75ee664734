/*
 * Shows a skin's pictures in a full-screen pager built from two sources: ResourcesImages passed in
 * the Intent and bitmaps held by SkinBitmapCache under the skinId extra. The indicator dots are
 * numbered with the listed images first and the cached bitmaps after them, so the dot for bitmap i
 * has index imageCount + i. onCreate fills images, bitmaps, totalCount and imageCount before it
 * creates SkinBigImagePagerAdapter and SkinPageChangeListener with this activity, and
 * updateIndicators relies on those counts.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.skin.SkinBitmapCache;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.umeng.message.PushAgent;

import java.util.List;

public class SkinBigImageActivity extends Activity {
	SkinBigImageActivity activity;
	List<ResourcesImages> images;
	List<Bitmap> bitmaps;
	/**
	 * Taken from the "skinId" extra, 0 when absent, and used as the key for the SkinBitmapCache
	 * lookup.
	 */
	Integer skinId = null;
	int position = 0;
	LinearLayout indicatorLayout;
	/**
	 * Sum of both list sizes; for example, 2 images and 3 bitmaps give 5.
	 */
	int totalCount = 0;
	/**
	 * Size of images alone, which is the offset where the bitmap dots begin.
	 */
	int imageCount = 0;

	/**
	 * 初始化指示器
	 */
	final void updateIndicators() {
		if (indicatorLayout == null)
			return;
		// Goes on when at least one of the two lists has entries.
		if (!isEmpty(images) || !isEmpty(bitmaps)) {
			indicatorLayout.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(activity);
			// With fewer than two items in total no dots are drawn, but the row has already been
			// cleared.
			if (totalCount > 1) {
				if (images != null) {
					for (int i = 0; i < images.size(); i++) {
						ImageView imageView = (ImageView) inflater.inflate(R.layout.resource_image_indicator_item, null);
						if (position == i) {
							imageView.setImageResource(R.drawable.indicator_selected);
						} else {
							imageView.setImageResource(R.drawable.indicator);
						}
						indicatorLayout.addView(imageView);
					}
				}
				if (bitmaps != null) {
					for (int i = 0; i < bitmaps.size(); i++) {
						ImageView imageView = (ImageView) inflater.inflate(R.layout.resource_image_indicator_item, null);
						// Example: with imageCount 2 and position 3, the second bitmap dot (i = 1)
						// is highlighted.
						if (position == i + imageCount) {
							imageView.setImageResource(R.drawable.indicator_selected);
						} else {
							imageView.setImageResource(R.drawable.indicator);
						}
						indicatorLayout.addView(imageView);
					}
				}
			}
		}
	}

	/**
	 * True for a null list as well as for an empty one.
	 */
	private boolean isEmpty(List list) {
		return !(list != null && list.size() > 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_view_images);

		// 控制window的显示效果start
		getWindowManager();
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();

		// Only the animation style changes here; the window's size and padding stay as the theme
		// gives them.
		layoutParams.windowAnimations = R.style.resourcesImagesAnimation;
		window.setAttributes(layoutParams);
		// end

		activity = this;

		// 获取相关的图片list
		Intent intent = getIntent();
		images = (List<ResourcesImages>) intent.getSerializableExtra("imageList");
		// getIntExtra returns a primitive, which is boxed, so skinId is never null after this
		// line.
		skinId = intent.getIntExtra("skinId", 0);
		bitmaps = SkinBitmapCache.getInstance().getBitmapList(skinId);

		// Both counters start at 0 and onCreate runs once per instance, so the += sums are not
		// doubled.
		totalCount += (images == null ? 0 : images.size());
		totalCount += (bitmaps == null ? 0 : bitmaps.size());

		imageCount = (images == null ? 0 : images.size());

		intent.getStringExtra("title");
		// Read as an int extra; a caller that puts the position as a String gets the default 0.
		position = intent.getIntExtra("position", 0);

		ViewPager mPager = (ViewPager) findViewById(R.id.viewPager1);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
		mPager.setAdapter(new SkinBigImagePagerAdapter(this));
		mPager.setCurrentItem(position);
		mPager.setOnPageChangeListener(new SkinPageChangeListener(this));
		updateIndicators();

		PushAgent.getInstance(this).onAppStart();
	}
}
