/*
 * Exports each texture pack in the activity's textureItems map as a zip file in the activity's
 * startDir, named after the resource's title. For each entry, it copies the pack file from the
 * manager's texture directory to the target. It then posts an ExportSuccessTask or ExportFailTask
 * to the UI thread with the batch size. Those tasks count finished items on the activity and show
 * one summary toast.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

class ZipExportTask implements Runnable {

    final TextureImportActivity activity;
    final TexturePackManager exporter;

    ZipExportTask(TextureImportActivity activity, TexturePackManager exporter) {
        this.activity = activity;
        this.exporter = exporter;
    }

    @Override
    public void run() {
        Set<Integer> set = activity.textureItems.keySet();
        Iterator<Integer> iterator = set.iterator();
        // The set size is the total that the posted tasks compare the shared counter with.
        int size = set.size();
        File targetFile = null;
        while (iterator.hasNext()) {
            int key = iterator.next();
            McResources mcResources = activity.textureItems.get(key);
            try {
                // zip包的绝对路径
                String targetFileName = activity.startDir.getAbsolutePath() + File.separator + mcResources.getTitle() + ".zip";

                // 纹理包文件名
                String textureFileName = exporter.getTexturePackFileName(mcResources);
                // 纹理包绝对路径
                String textureFilePath = exporter.getTextureDirectory().getAbsolutePath() + File.separator + textureFileName;

                File textureFile = new File(textureFilePath);
                targetFile = new File(targetFileName);
                FileUtil.copyFile(textureFile, targetFile);

                activity.runOnUiThread(new ExportSuccessTask(this, size, mcResources));

            } catch (Exception e) {
                // An exception during one copy is reported for that resource only, and the loop
                // continues with the next entry.
                activity.runOnUiThread(new ExportFailTask(this, mcResources, size));
                e.printStackTrace();
            }
        }
    }
}
