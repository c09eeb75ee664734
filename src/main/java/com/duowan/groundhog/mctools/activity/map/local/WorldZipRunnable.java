/*
 * Zips each world passed to MapFolderSelectActivity into targetDir as the world's display name
 * plus ".zip", on a background thread. It posts one success or failure runnable per world to the
 * UI thread, which does the counting. When a world's folder path does not contain its display
 * name, the folder is first renamed to that name before zipping.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.ZipUtil;

import java.io.File;
import java.util.Set;

class WorldZipRunnable implements Runnable {
    final MapFolderSelectActivity activity;

    WorldZipRunnable(MapFolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Set<Integer> ids = activity.worldItems.keySet();
        int total = ids.size();//多个id
        activity.successCount = 0;
        activity.failedNames = "";
        for (Integer id : ids) {
            WorldItem i = activity.worldItems.get(id);
            try {
                String targetFile = activity.targetDir.getPath() + File.separator + i.getShowName();
                String sourceFolder = i.getFolder().getPath();
                // For example, folder "/w/abc123" with display name "My World" is renamed to
                // "/w/My World". If the rename fails while the old folder still exists, the old
                // path is zipped instead.
                if (!i.getFolder().getPath().contains(i.getShowName())) {
                    int separatorIndex = i.getFolder().getPath().lastIndexOf("/") + 1;
                    sourceFolder = i.getFolder().getPath().substring(0, separatorIndex) + i.getShowName();
                    File oldFile = new File(i.getFolder().getPath());
                    File newFile = new File(sourceFolder);
                    if (!oldFile.renameTo(newFile) && oldFile.exists()) {
                        sourceFolder = i.getFolder().getPath();
                    }
                }
                targetFile = targetFile + ".zip";
                ZipUtil.zipFile(new File(sourceFolder), new File(targetFile), "");

                // Copied into finals for the posted runnable; processedCount is advanced on the UI
                // thread, not here.
                final int finalTotal = total;
                final WorldItem finalWorldItem = i;
                final String finalTargetFile = targetFile;
                activity.runOnUiThread(new ZipSuccessRunnable(this, finalTotal, finalWorldItem, finalTargetFile));
            } catch (Exception e) {
                final WorldItem finalWorldItem = i;
                final int finalTotal = total;
                activity.runOnUiThread(new ZipFailureRunnable(this, finalWorldItem, finalTotal));
                e.printStackTrace();
            }
        }
    }
}
