/*
 * Saves the image on screen to a "Pictures/mctools" folder on external storage by streaming it
 * from its URL. It then asks the media scanner to index the file and posts a success toast to the
 * UI thread. It runs on its own thread, started by ReadClickListener.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

class ImageDownloadRunnable implements Runnable {
    final ReadClickListener clickListener;

    ImageDownloadRunnable(ReadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        File dirpictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // mkdir creates one level only, so "Pictures" must exist before its "mctools" subfolder is
        // made.
        if (!dirpictures.exists()) {
            dirpictures.mkdir();
        }
        String dirs = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator
                + "mctools" + File.separator;
        File dir = new File(dirs);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // currentIndex is read when the thread runs, so it picks the page shown at that moment.
        String url = clickListener.activity.pageItems.get(clickListener.activity.currentIndex).imageUrl;
        // The file name is the URL text after the last slash, e.g. ".../a/b.jpg" gives "b.jpg";
        // saving the same image again overwrites it.
        String filename = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(dir, filename);

        try {
            FileOutputStream fout = new FileOutputStream(file);
            BufferedInputStream bin = new BufferedInputStream(new URL(url).openStream(), 1024);
            int r = 0;
            byte[] buf = new byte[1024];
            while ((r = bin.read(buf)) != -1) {
                fout.write(buf, 0, r);
            }
            bin.close();
            fout.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Scanning makes the new file visible to gallery apps.
        clickListener.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        clickListener.activity.runOnUiThread(new DownloadDoneRunnable(this));
    }
}
