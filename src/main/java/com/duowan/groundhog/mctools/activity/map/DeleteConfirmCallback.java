/*
 * Deletes the activity's selected backup after the confirmation dialog answers. Confirmation means
 * exactly one argument whose text is "1"; null args, other counts or other values do nothing. The
 * steps are: remove the database row, delete the backup archive and the cover image, drop the
 * entry from the in-memory list, and refresh the adapter so that the row disappears.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.selbezo.core.settings.StoragePaths;
import com.selbezo.util.FileUtil;
import com.selbezo.util.Task;

import java.io.File;

class DeleteConfirmCallback implements Task {
    @Override
    public void execute(Object... args) {
        boolean result = (args != null && args.length == 1 && args[0].toString()
                .equals("1"));
        if (!result) {
            return;
        }
        File coverImage;
        // Cover names follow the same rules as BackupListAdapter: type 1 tries <createTime>.jpg
        // and then .png, and other types use autoImg.jpg.
        if (owner.activity.selectedBackup.type == 1) {
            coverImage = new File(StoragePaths.getBackupDir() + File.separator + owner.activity.selectedBackup.mapFolder + File.separator
                    + owner.activity.selectedBackup.createTime + ".jpg");
            if (!coverImage.exists()) {
                coverImage = new File(StoragePaths.getBackupDir() + File.separator + owner.activity.selectedBackup.mapFolder + File.separator
                        + owner.activity.selectedBackup.createTime + ".png");
            }
        } else {
            coverImage = new File(StoragePaths.getBackupDir() + File.separator + owner.activity.selectedBackup.mapFolder + File.separator
                    + "autoImg.jpg");
        }
        // The id is unboxed with intValue, so the selected backup must have a non-null id.
        owner.activity.backupDao.deleteBackup(owner.activity.selectedBackup.id.intValue());
        FileUtil.deleteFile(owner.activity.backupFile);
        FileUtil.deleteFile(coverImage);
        // The list change must come before notifyDataSetChanged; otherwise the adapter would still
        // report the removed backup.
        owner.activity.backups.remove(owner.activity.selectedBackup);
        owner.activity.adapter.notifyDataSetChanged();
    }

    final BackupMenuCallback owner;

    DeleteConfirmCallback(BackupMenuCallback owner) {
        this.owner = owner;
    }
}
