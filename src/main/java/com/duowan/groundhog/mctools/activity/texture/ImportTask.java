/*
 * Imports the zip files chosen in the activity's file adapter as local textures. Each selected
 * path is checked, extracted through TextureImportActivity.runExtractTexture, and saved as a
 * LocalTexture record named after the copied file without its .zip suffix. The activity's
 * selectedCount, importIndex and importState track processed items, successes and failed names
 * across the loop. Only the item that brings selectedCount to the set size shows the summary
 * toast. Progress is hidden and the activity is finished however the loop ends.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.util.Log;

import com.duowan.groundhog.mctools.R;
import com.selbezo.apiutil.MD5;
import com.selbezo.model.persistence.LocalTexture;
import com.selbezo.pesdk.mcfloat.util.EncryptUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

class ImportTask implements Runnable {

    final TextureImportActivity activity;

    ImportTask(TextureImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // These counters live on the activity and are also used by the export tasks, so they must
        // be reset before this batch starts counting.
        activity.selectedCount = 0;
        activity.importIndex = 0;
        activity.importState = "";
        // The keys of the selected-path map identify the chosen files, and size fixes the batch
        // total that selectedCount is compared with.
        Set<Integer> set = activity.fileAdapter.getSelectedPaths().keySet();
        Iterator<Integer> iterator = set.iterator();
        int size = set.size();
        try {
            while (iterator.hasNext()) {
                int key = iterator.next();
                File skinFile = new File(activity.fileAdapter.getSelectedPath(key));
                try {
                    // A missing path or a directory counts as processed and failed: its name joins
                    // importState. If it is the last item of a batch of more than one, the failure
                    // summary is shown before moving on.
                    if (skinFile == null || !skinFile.exists() || skinFile.isDirectory()) {
                        ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(R.string.import_file_error));
                        if (skinFile != null)
                            activity.importState += (skinFile.getName() + ",");
                        activity.selectedCount++;
                        // size > 1 limits the summary to batches; a single failed file gets only
                        // the toast above.
                        if (activity.selectedCount == size && size > 1) {
                            ToastUtil.showShort(activity.getApplicationContext(),
                                    String.format(activity.context.getResources().getString(R.string.import_failure_hint), activity.importState));
                        }
                        continue;
                    }
                    // Only names ending in .zip are accepted. Anything else is counted as failed
                    // in the same way as a missing file.
                    if (!skinFile.getName().endsWith(".zip")) {
                        activity.importState += (skinFile.getName() + ",");
                        activity.selectedCount++;
                        Log.e("TextureImportActivity", "Selected skin file is not a png file! file=" + skinFile.getAbsolutePath());
                        ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(R.string.import_not_png_resource));
                        if (activity.selectedCount == size && size > 1) {
                            ToastUtil.showShort(activity.getApplicationContext(),
                                    String.format(activity.context.getResources().getString(R.string.import_failure_hint), activity.importState));
                        }
                        continue;
                    }
                    // The result is read as a two-element array: index 0 becomes the remark and
                    // index 1 the copied file. A null result or any other length leaves copyFile
                    // null.
                    Object[] object = TextureImportActivity.runExtractTexture(activity, skinFile);

                    File copyFile = null;
                    String mapRemark = "";
                    if (object != null && object.length == 2) {
                        copyFile = (File) object[1];
                        mapRemark = object[0].toString();
                    }

                    // A null copy means extraction gave no file. The item is counted and recorded
                    // as failed, without the per-file toast the earlier checks show.
                    if (copyFile == null) {
                        activity.selectedCount++;
                        activity.importState += (skinFile.getName() + ",");
                        Log.e("TextureImportActivity", "Fail to copy skin file! file=" + skinFile.getAbsolutePath());
                        if (activity.selectedCount == size && size > 1) {
                            ToastUtil.showShort(activity.getApplicationContext(),
                                    String.format(activity.context.getResources().getString(R.string.import_failure_hint), activity.importState));
                        }
                        continue;
                    }

                    String resourceTitle = copyFile.getName();
                    String resourceTitle2 = resourceTitle;
                    // Strips the four-character .zip suffix, e.g. "pack.zip" gives "pack", so the
                    // name matches the stored record.
                    if (resourceTitle.endsWith(".zip")) {
                        resourceTitle2 = resourceTitle.substring(0, resourceTitle2.length() - 4);
                    }
                    // An existing record with this name is updated in place rather than
                    // duplicated; otherwise a new one is created.
                    LocalTexture texture = activity.persistence.findByName(resourceTitle2);
                    if (texture == null) {
                        texture = new LocalTexture();
                        texture.setName(resourceTitle2);
                    }
                    // Encryption type and MD5 are taken from the source file the user chose, not
                    // from the copy.
                    int encryptType = EncryptUtil.isEcrypteFile(skinFile, 2);
                    texture.setEncryptType(encryptType);
                    MD5 md5 = new MD5();
                    String md5Value = md5.getMD5(skinFile);
                    texture.md5 = md5Value;

                    texture.setRemark(mapRemark);
                    texture.setAddress(copyFile.getAbsolutePath());
                    activity.persistence.save(texture);

                    // A success counts toward both selectedCount and importIndex, so importIndex
                    // ends as the number of textures saved.
                    activity.selectedCount++;
                    activity.importIndex++;
                    // With three files selected and one failing, the third processed item reports.
                    // If it succeeds, the toast names it with the count 2; if it fails, the
                    // failure branch above lists the bad names instead.
                    if (activity.selectedCount == size) {
                        if (size > 1) {
                            ToastUtil.showShort(activity.getApplicationContext(),
                                    String.format(activity.context.getResources().getString(R.string.select_import_skin_success_hint), "'" + resourceTitle2
                                            + "'", activity.importIndex));
                        } else {
                            ToastUtil.showShort(activity.getApplicationContext(),
                                    String.format(activity.context.getResources().getString(R.string.import_skin_success_hint), "'" + resourceTitle2 + "'"));
                        }
                    }
                } catch (Exception e) {
                    // An exception inside one item only toasts that file's name. selectedCount is
                    // not advanced here, so if this was the last item, no summary toast follows.
                    ToastUtil.showShort(activity.getApplicationContext(), "'" + skinFile.getName() + "'" + activity.getResources().getString(R.string.import_fail));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, so the progress is always hidden and the import screen
            // closed, even when the loop throws.
            activity.hideProgress();
            activity.finish();
        }

    }
}
