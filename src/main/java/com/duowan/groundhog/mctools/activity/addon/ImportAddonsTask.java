/*
 * Imports the files chosen in fileAdapter. Each .zip becomes an AddonItem passed to
 * resourceManager.delete; a true result adds the item to importedItems and counts a success.
 * Missing paths, directories and other file types are reported by toast. The activity's counters
 * are reset first and drive the summary toasts, and at the end the progress is hidden and the
 * activity finishes.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.List;
import java.util.Set;

class ImportAddonsTask implements Runnable {

    final AddonExportAndImportActivity activity;
    /**
     * List supplied by the caller; it receives each accepted item.
     */
    final List importedItems;

    ImportAddonsTask(AddonExportAndImportActivity activity, List items) {
        this.activity = activity;
        this.importedItems = items;
    }

    @Override
    public void run() {
        Set<Integer> set = this.activity.fileAdapter.getSelectedPaths().keySet();
        StringBuffer sb = new StringBuffer();
        // all is the number of selected entries; a summary toast fires when progressCount reaches
        // it.
        int all = set.size();
        this.activity.progressLabel = "";
        this.activity.progressCount = 0;
        this.activity.progressTotal = 0;
        for (Integer index : set) {
            File file = new File(this.activity.fileAdapter.getSelectedPaths().get(index));
            try {
                if (file == null || !file.exists() || file.isDirectory()) {
                    ToastUtil.showLong(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.import_addons_task_text));
                    if (file != null) {
                        this.activity.progressLabel += file.getName() + ",";
                    }
                    this.activity.progressCount++;
                    // The failure summary only appears for batches of more than one file; a single
                    // failed file gets just the toast above.
                    if (this.activity.progressCount == all && all > 1) {
                        ToastUtil.showLong(this.activity.getApplicationContext(), String.format(this.activity.context.getResources().getString(R.string.import_addons_task_text_2), this.activity.progressLabel));
                    }
                } else if (file.getName().endsWith(".zip")) {
                    // replace removes every ".zip", not just the suffix, e.g. "a.zip.b.zip"
                    // becomes "a.b".
                    String name = file.getName().replace(".zip", "");
                    AddonItem item = new AddonItem();
                    // The id is the path's hash code widened to long, so it can be negative, and
                    // equal paths give equal ids.
                    item.setId((long) file.getAbsolutePath().hashCode());
                    item.setAddress(file.getAbsolutePath());
                    item.setZipPath(file.getAbsolutePath());
                    item.setCreateTime(System.currentTimeMillis());
                    item.setName(name);
                    item.setDatabaseTime(System.currentTimeMillis());
                    item.setComeFrom(1);
                    this.activity.progressCount++;
                    if (this.activity.resourceManager.delete(item)) {
                        this.importedItems.add(item);
                        this.activity.progressTotal++;
                    } else {
                        sb.append(file.getName() + ",");
                    }
                    // The success summary needs at least one accepted item and, like the other
                    // summaries, is decided by whichever file is counted last.
                    if (this.activity.progressCount == all && this.activity.progressTotal > 0) {
                        if (all > 1) {
                            ToastUtil.showLong(this.activity.getApplicationContext(), String.format(this.activity.context.getResources().getString(R.string.import_addons_task_text_3), "'" + name + "'", Integer.valueOf(this.activity.progressTotal)));
                        } else {
                            ToastUtil.showLong(this.activity.getApplicationContext(), String.format(this.activity.context.getResources().getString(R.string.import_addons_task_text_4), "'" + name + "'"));
                        }
                    }
                } else {
                    Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.import_addons_task_text_5), Toast.LENGTH_SHORT).show();
                    this.activity.progressLabel += file.getName() + ",";
                    this.activity.progressCount++;
                    if (this.activity.progressCount == all && all > 1) {
                        ToastUtil.showLong(this.activity.getApplicationContext(), String.format(this.activity.context.getResources().getString(R.string.import_addons_task_text_2), this.activity.progressLabel));
                    }
                }
            } catch (Exception e) {
                // An exception here skips the counter, so progressCount may never reach all and no
                // summary is shown for this batch.
                ToastUtil.showLong(this.activity.getApplicationContext(), "'" + file.getName() + "'" + this.activity.getResources().getString(R.string.import_addons_task_text_6));
            }
        }
        // sb holds only the zips that resourceManager.delete refused, so missing or non-zip files
        // trigger this toast without their names in it.
        if (set.size() > this.activity.progressTotal) {
            ToastUtil.showLong(this.activity.getApplicationContext(), "'" + sb.toString() + "'" + this.activity.getResources().getString(R.string.import_addons_task_text_7));
        }
        this.activity.hideProgress();
        this.activity.finish();
    }
}
