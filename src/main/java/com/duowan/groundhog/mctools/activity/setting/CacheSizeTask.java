/*
 * Measures the picasso-cache folder under the app cache directory in the background. It writes the
 * formatted size, wrapped in parentheses, into the settings screen's cache label.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.os.AsyncTask;

import java.io.File;

class CacheSizeTask extends AsyncTask<Void, Long, Long> {
   final SystemSettings settings;

   CacheSizeTask(SystemSettings settings) {
      this.settings = settings;
   }

   /**
    * Adds up file lengths depth-first; directories add nothing of their own, so a folder holding
    * files of 100 and 250 bytes yields 350.
    */
   private long sizeOf(File file) {
      long size = 0L;
      if(file != null) {
         if(file.isFile()) {
            size += file.length();
         } else if(file.isDirectory()) {
            File children[] = file.listFiles();
            if(children != null && children.length > 0) {
               for(File child : children) {
                  size += this.sizeOf(child);
               }
            }
         }
      }

      return size;
   }

   @Override
   protected Long doInBackground(Void... params) {
      File cacheDir = this.settings.getCacheDir();
      File dailyCacheDir = new File(cacheDir, "picasso-cache");
      long size = 0L;
      // A missing folder leaves the size at 0.
      if(dailyCacheDir.exists() && dailyCacheDir.isDirectory()) {
         size += this.sizeOf(dailyCacheDir);
      }

      return size;
   }

   @Override
   protected void onPostExecute(Long size) {
      this.settings.cacheSizeText.setText("(" + this.settings.formatSize(size.longValue(), true) + ")");
   }

   @Override
   protected void onProgressUpdate(Long... values) {
   }
}
