/*
 * Reads a GIF's bytes off the UI thread, from a URL or from a local path. It then hands them to
 * GifSetTask on the UI thread of the activity that owns the pager.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.widget.ImageView;

import com.selbezo.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class ImageLoadTask implements Runnable {
    final PreviewImagePagerAdapter adapter;
    final String source;
    final ImageView imageView;

    ImageLoadTask(PreviewImagePagerAdapter adapter, String source, ImageView imageView) {
        this.adapter = adapter;
        this.source = source;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        byte[] buf = null;
        try {
            // Any source starting with http, https included, is downloaded. Everything else is
            // read as a file path.
            if (source.startsWith("http")) {
                InputStream inputStream = new URL(source).openStream();
                try {
                    BufferedInputStream in = new BufferedInputStream(inputStream, 1024);
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    BufferedOutputStream bout = new BufferedOutputStream(buffer, 1024);
                    PreviewImageActivity.copyStream(in, bout);
                    // Flushing moves bytes still held in the 1024-byte output buffer into the
                    // array before toByteArray copies it.
                    bout.flush();
                    buf = buffer.toByteArray();
                } finally {
                    inputStream.close();
                }
            } else {
                buf = FileUtil.readBytes(source);
            }
            // Views may be changed only on the UI thread, so the bytes are posted there rather
            // than set here.
            adapter.activity.activity.runOnUiThread(new GifSetTask(this, buf));
        } catch (IOException e) {
            // If the read fails, nothing is posted and the page stays blank.
            e.printStackTrace();
        }
    }
}
