/*
 * Deletes the picasso-cache folder under the app cache directory off the main thread. A cleaning
 * progress is shown before the work; afterwards that dialog is dismissed and SystemSettings
 * recomputes the shown cache size.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.os.AsyncTask;

import java.io.File;

class CacheClearTask extends AsyncTask<Void, String, Boolean> {
   final SystemSettings settings;

   CacheClearTask(SystemSettings settings) {
      this.settings = settings;
   }

   /**
    * Children are removed before their directory, because File.delete fails on a directory that
    * still has entries; delete results are not checked.
    */
   private void deleteRecursively(File file) {
      if(file != null) {
         if(file.isFile()) {
            file.delete();
         } else if(file.isDirectory()) {
            File children[] = file.listFiles();
            if(children != null && children.length > 0) {
               for(File child : children) {
                  this.deleteRecursively(child);
               }
            }

            file.delete();
         }
      }

   }

   @Override
   protected Boolean doInBackground(Void ... params) {
      File cacheDir = this.settings.getCacheDir();
      File dailyCacheDir = new File(cacheDir, "picasso-cache");
      if(dailyCacheDir.exists() && dailyCacheDir.isDirectory()) {
         this.deleteRecursively(dailyCacheDir);
      }

      // The result is true whatever the deletions did.
      return Boolean.valueOf(true);
   }

   @Override
   protected void onProgressUpdate(String... values) {
   }

   @Override
   protected void onPostExecute(Boolean result) {
      this.settings.dismissCleanDialog();
      this.settings.calculateCacheSize();
   }

   @Override
   protected void onPreExecute() {
      this.settings.showCleaningProgress();
   }
}
