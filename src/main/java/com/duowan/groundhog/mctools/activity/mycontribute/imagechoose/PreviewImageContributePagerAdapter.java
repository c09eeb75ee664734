/*
 * Feeds a ViewPager one full-size ImageView per file path in the activity's allFiles. Each page's
 * view is created on demand. A bounds-only decode sizes it to a fixed 200dp height at the image's
 * own aspect ratio, and ImageLoader then loads the scaled file into it. The view itself is the
 * page key, so destroyItem and isViewFromObject work on that same object.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbezo.app.util.ImageLoader;
import com.selbezo.util.DensityUtil;

import java.io.File;

/**
 * 单张图片预览 适配器
 */
class PreviewImageContributePagerAdapter extends PagerAdapter {
    final PreviewImageContributeActivity activity;

    public PreviewImageContributePagerAdapter(PreviewImageContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager shows nothing until the activity sets one.
        return activity.allFiles == null ? 0 : activity.allFiles.size();
    }

    @Override
    public Object instantiateItem(View view, int position) {

        ImageView imageView = new ImageView(activity.activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        String fName = activity.allFiles.get(position);
        // The activity's started flag is cleared whenever any page is built.
        if (activity.started) {
            activity.started = false;
        }
        int height = DensityUtil.dip2px(activity.activity, 200);
        BitmapFactory.Options opts = new BitmapFactory.Options(); // 先得到图片的大小
        // Only the dimensions are decoded and no bitmap is allocated. An unreadable file reports
        // -1 for both sides, which gives a ratio of 1.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fName, opts);
        float ratio = (float) opts.outWidth / opts.outHeight;
        // For example, an 800x600 image at a density of 2 gives a height of 400px, a ratio of
        // 1.333 and a width of 533px.
        int width = (int) (ratio * height);
        ImageLoader.displayFileScaled(activity.activity, new File(fName), imageView, null, width, height,
                new PreviewImageContributeLoadCallback(this));

        ((ViewPager) view).addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the view it added as the page key.
        return view == object;
    }

}
