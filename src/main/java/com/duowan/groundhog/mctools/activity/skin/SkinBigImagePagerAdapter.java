/*
 * Supplies the pages of a full-size image viewer. The first imageCount pages load big-image URLs
 * through ImageLoader with a square transform, and later pages show bitmaps held in memory. Every
 * page is a new ImageView whose click finishes the viewer.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.selbezo.app.util.ImageLoader;

class SkinBigImagePagerAdapter extends PagerAdapter {

	final SkinBigImageActivity activity;

    public SkinBigImagePagerAdapter( SkinBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return activity.totalCount;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = new ImageView(activity.activity);
        imageView.setOnClickListener(new SkinImageCloseListener(this));
        if (position < activity.imageCount) {
            String url = activity.images.get(position).getBigImageUrl();
            ImageLoader.displayUrlTransformed(activity.activity, url, new SquareImageTransform(this), imageView);
        } else {
            // Positions past the URL images map onto the bitmaps list: with imageCount 3, position
            // 4 gives bitmap index 1. An index outside the list leaves the page blank instead of
            // throwing.
            int bitmapIndex = position - activity.imageCount;
            if (bitmapIndex >= 0 && bitmapIndex < activity.bitmaps.size()) {
                imageView.setImageBitmap(activity.bitmaps.get(bitmapIndex));
            }
        }
        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the very ImageView it added to the pager.
        return view == object;
    }

}
