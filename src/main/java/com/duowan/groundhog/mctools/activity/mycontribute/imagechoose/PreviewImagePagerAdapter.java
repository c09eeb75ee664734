/*
 * Feeds a ViewPager one ImageView per entry in the activity's allFiles. Each entry is a URL or a
 * local path. GIFs get a GifImageView that a new background thread per page fills through
 * ImageLoadTask. Other URLs go to ImageLoader directly. Other local files are decoded at a size
 * derived from their bounds. Every page view fills the pager and is centered, and it serves as its
 * own page key for removal and lookup.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.gifsupport.GifImageView;

import java.io.File;

/**
 * 单张图片预览 适配器
 */
class PreviewImagePagerAdapter extends PagerAdapter {
    final PreviewImageActivity activity;

    public PreviewImagePagerAdapter(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return activity.allFiles == null ? 0 : activity.allFiles.size();
    }

    @Override
    public Object instantiateItem(View view, int position) {
        String fName = activity.allFiles.get(position);
        ImageView imageView = null;
        // The check is by extension only and is case-sensitive, so ".GIF" falls through to the
        // still-image path.
        if (fName.endsWith(".gif")) {
            imageView = new GifImageView(activity.activity);
            // Each time a GIF page is created, a new thread starts. Its result reaches the view
            // later on the UI thread, possibly after the view has been added.
            Thread task = new Thread(new ImageLoadTask(this, fName, imageView));
            task.start();
        } else {
            imageView = new ImageView(activity.activity);
            if (fName.startsWith("http")) {
                ImageLoader.displayUrl(activity.activity, fName, imageView, true);
            } else {
                BitmapFactory.Options opts = new BitmapFactory.Options(); // 先得到图片的大小
                // Only the dimensions are decoded and no bitmap is allocated.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fName, opts);
                int outWidth = opts.outWidth;
                int outHeight = opts.outHeight;
                // halve large images before loading them
                if (outWidth > 480 || outHeight > 480) {
                    outWidth = (int) (outWidth * 0.5F);
                    outHeight = (int) (outHeight * 0.5F);
                }
                ImageLoader.displayFileScaled(activity.activity, new File(fName), imageView, null, outWidth, outHeight,
                        new PreviewImageLoadCallback(this));
            }
        }
        // The layout and scale settings apply to all three kinds of view, whichever branch created
        // it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (activity.started) {
            activity.started = false;
        }
        ((ViewPager) view).addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the view it added as the page key.
        return view == object;
    }
}
