/*
 * Copies the stored PNG of each selected skin into the activity's work directory and reports each
 * outcome back through runOnUiThread. Each outcome becomes a CopySuccessRunnable or a
 * CopyFailureRunnable, and both get the total key count so the UI side can tell when the batch is
 * finished.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.selbezo.core.skin.SkinBitmapCache;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.util.Set;

class CopyResourcesTask implements Runnable {
    final SkinImportActivity activity;
    final SkinBitmapCache storageHelper;

    CopyResourcesTask(SkinImportActivity activity, SkinBitmapCache storageHelper) {
        this.activity = activity;
        this.storageHelper = storageHelper;
    }

    @Override
    public void run() {
        Set<Integer> keys = activity.skinItem.keySet();
        // The total includes keys whose value is null, which are skipped below and post no
        // outcome.
        int size = keys.size();
        for (Integer key : keys) {
            McResources resource = activity.skinItem.get(key);
            if (resource != null) {
                try {
                    String targetFileName = activity.workDir.getAbsolutePath()
                            + File.separator + resource.getTitle() + ".png";
                    String physicPath = storageHelper.getSkinDirectory().getAbsolutePath()
                            + File.separator + storageHelper.getSkinFileName(resource);
                    FileUtil.copyFile(new File(physicPath), new File(targetFileName));
                    activity.runOnUiThread(new CopySuccessRunnable(this, size, resource));
                } catch (Exception e) {
                    activity.runOnUiThread(new CopyFailureRunnable(this, resource, size));
                    e.printStackTrace();
                }
            }
        }
    }

}
