/*
 * Shows a GIF on its preview page. It runs on the UI thread with the bytes that ImageLoadTask read
 * in the background, then starts the animation.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import com.selbezo.app.widget.gifsupport.GifImageView;

class GifSetTask implements Runnable {
    final ImageLoadTask loader;
    final byte[] data;

    GifSetTask(ImageLoadTask loader, byte[] data) {
        this.loader = loader;
        this.data = data;
    }

    @Override
    public void run() {
        // The casts hold because the pager creates a GifImageView for each .gif name. A failure is
        // only printed.
        try {
            ((GifImageView) loader.imageView).setBytes(data);
            ((GifImageView) loader.imageView).startAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
