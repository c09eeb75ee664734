/*
 * Copies every entry of the activity's existingItems into importDir on a worker thread. total is
 * fixed from the key set before the loop. For each item it copies the file and then posts either
 * an ImportSuccessRunnable or an ImportFailureRunnable to the UI thread, and those runnables keep
 * the shared counts.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.app.util.AppHelper;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.util.Set;

class ImportRunnable implements Runnable {

    final PluginImportActivity activity;

    ImportRunnable(PluginImportActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void run() {
        Set<Integer> keys = activity.existingItems.keySet();
        final int total = keys.size();
        for (Integer key : keys) {
            final McResources item = activity.existingItems.get(key);
            try {
                // The target name is the title with an extension from AppHelper.appendExtension,
                // taken from the item's address.
                final String destFile = activity.importDir.getAbsolutePath() + File.separator
                        + AppHelper.appendExtension(item.getTitle(), item.getAddress());
                // Local items with an original address copy from that path; all other items copy
                // from the same file name inside the activity's script directory.
                String srcFile = item.isLocal && item.getOriginalAddress() != null ? item.getOriginalAddress()
                        : (activity.getScriptDir().getAbsolutePath() + File.separator
                        + AppHelper.appendExtension(item.getTitle(), item.getAddress()));
                File srcFileObj = new File(srcFile);
                FileUtil.copyFile(srcFileObj, new File(destFile));
                activity.runOnUiThread(new ImportSuccessRunnable(this, total, item));
            } catch (Exception e) {
                // A failure is reported per item and the loop goes on, so each item is posted
                // exactly once.
                activity.runOnUiThread(new ImportFailureRunnable(this, item, total));
                e.printStackTrace();
            }
        }
    }
}
