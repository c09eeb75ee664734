/*
 * Supplies the pages of the full-screen image viewer, one view per entry of the hosting activity's
 * image list: a GifImageView for sources ending in ".gif" and a ZoomImageView for anything else.
 * The adapter keeps no state of its own and reads and writes the activity's fields directly: the
 * list for the count and sources, the shared progress bar, the screen size for fitting, and the
 * list of GIF views. instantiateItem adds to that list and destroyItem removes from it, so the
 * activity can stop whatever animations remain when it is destroyed.
 */
package com.duowan.groundhog.mctools.activity.web;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbezo.app.util.ImageCallback;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.ClickCallback;
import com.selbezo.app.widget.ZoomImageView;
import com.selbezo.app.widget.gifsupport.GifImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

class ImagePageAdapter extends PagerAdapter {
    private final WebBigImageActivity activity;


    public ImagePageAdapter(WebBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Only GIF pages were added to the shared list, so only they are removed from it and have
        // their animation stopped before the view leaves the pager.
        if (object instanceof GifImageView) {
            activity.mGifImageView.remove(object);
            ((GifImageView) object).stopAnimation();
        }
        ((ViewPager) container).removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return activity.mImageSmallImageList == null ? 0 : activity.mImageSmallImageList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        final String src = activity.mImageSmallImageList.get(position).getSrc();
        final ImageView view1;
        // The view type is chosen by suffix only: "a/b.gif" gets the animated view, while
        // "a/b.GIF" or "a/b.gif?x=1" falls to the zoomable branch.
        if (src.endsWith(".gif")) {
            view1 = new GifImageView(activity.mContext);
            activity.mGifImageView.add(view1);
            // The GIF bytes are fetched on a plain background thread and read fully into memory
            // through 1024-byte buffers. They are then handed to the UI thread, because view calls
            // must run there.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        BufferedInputStream bis = new BufferedInputStream(new URL(src).openStream(), 1024);
                        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                        BufferedOutputStream out = new BufferedOutputStream(dataStream, 1024);
                        WebBigImageActivity.copy(bis, out);
                        out.flush();
                        final byte[] data = dataStream.toByteArray();
                        activity.mContext.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    ((GifImageView)view1).setBytes(data);
                                    ((GifImageView)view1).startAnimation();
                                    activity.mProgressBar.setVisibility(View.GONE);
                                } catch (Exception e) {

                                    Log.e("WebBigImageActivity", e.toString());

                                }

                            }
                        });

                    } catch (IOException e) {
                        // A failed download still hides the progress bar, on the UI thread, and
                        // leaves the GIF view blank.
                        activity.mContext.runOnUiThread(new Runnable() {
                            public void run() {
                                activity.mProgressBar.setVisibility(View.GONE);
                            }
                        });
                        Log.e("WebBigImageActivity", e.toString());

                    }

                }
            }).start();
        } else {
            // 自定义ImageView

            view1 = new ZoomImageView(activity.mContext);
            view1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            view1.setScaleType(ImageView.ScaleType.FIT_CENTER);

            ((ZoomImageView) view1).setOnClickListenerNative(new ClickCallback() {

                // Tapping the zoomable image toggles the title and tool bars.
                @Override
                public void onClick() {
                    activity.disappearTitleView();
                }
            });
            // The progress bar is shown only in this branch; both loader callbacks hide it again.
            activity.mProgressBar.setVisibility(View.VISIBLE);

            ImageLoader.displayUrl(activity.mContext, src, view1, new ImageCallback() {

                @Override
                public void onSuccess() {
                    // On success the image is scaled to the screen size measured in the activity's
                    // onCreate.
                    activity.mProgressBar.setVisibility(View.GONE);
                    ((ZoomImageView) view1).fitScreen(activity.mScreenWidth, activity.mScreenHeight);

                }

                @Override
                public void onError() {
                    activity.mProgressBar.setVisibility(View.GONE);
                }
            });
        }
        ((ViewPager) container).addView(view1, 0);
        // The view was inserted at child index 0 of the pager and is returned as the page key,
        // which isViewFromObject compares by identity.
        return view1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
