/*
 * Acts on the button chosen in the backup info dialog of MapBackupDetailListActivity. Rollback
 * passes the activity's backupFile path and the selected backup's map folder to
 * SaveMapView.recoveryMap. Delete shows a text dialog with the backup's name, and the answer goes
 * to DeleteConfirmCallback. The info dialog is dismissed afterwards for every index.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.mcfloat.SaveMapView;
import com.selbezo.app.widget.IndexListener;

class BackupMenuCallback implements IndexListener{
        @Override
        public void onIndexChanged(int ix) {
            // The index is matched against view ids, so the caller must pass the id of the tapped
            // button, not a position.
            switch (ix) {
                case R.id.bt_rollback:
                    SaveMapView.recoveryMap(activity.activity,
                            activity.backupFile.getAbsolutePath(),
                            activity.selectedBackup.mapFolder, false);
                    break;
                case R.id.bt_delete:
                    String prompt = String.format(activity.activity.getResources()
                                    .getString(R.string.backup_delete_prompt),
                            activity.selectedBackup.name);
                    DialogFactory.showTextDialog(activity.activity, prompt, new DeleteConfirmCallback(this));
                    break;
                default:
                    break;
            }
            // Runs for unknown indexes too, so the dialog closes even when no action was taken.
            activity.backupInfoDialog.dismiss();
        }

        final MapBackupDetailListActivity activity;

        BackupMenuCallback(MapBackupDetailListActivity activity) {
            this.activity = activity;
        }
    }
