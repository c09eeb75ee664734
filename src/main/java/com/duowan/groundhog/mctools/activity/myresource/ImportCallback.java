/*
 * Completion callback for ImportTask's saveMapAs call, which expects two values: a result code and
 * the target folder. On code "0" the new folder is added to the activity's world list as a
 * WorldItem, the list is refreshed and a success toast shows. On any other code a failure toast
 * shows, and the target folder is deleted unless its path equals the source world's folder.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.log.Analytics;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.FileUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

import java.io.File;

class ImportCallback implements Task {
    final ImportTask task;

    ImportCallback(ImportTask task) {
        this.task = task;
    }

    @Override
    public void execute(Object... values) {
        if (!task.fragment.isAdded()) return;
        task.fragment.dismissLoading();
        if (values != null && values.length == 2) {
            String result = values[0].toString();
            File folder = (File) values[1];
            String srcPath = task.item.getFolder().getPath();
            if (result.equals("0")) {
                task.fragment.activity.getWorldItems().add(new WorldItem(folder));
                task.fragment.refreshList();
                ToastUtil.showResDirect(task.fragment.activity.getApplicationContext(), R.string.map_restore_success);
            } else {
                ToastUtil.showResDirect(task.fragment.activity.getApplicationContext(), R.string.map_restore_failure);
                //delete same worlds
                if (folder == null || !srcPath.equals(folder.getPath()))
                    FileUtil.deleteFile(folder);
            }
        }
        // This flush runs even when the values are not the expected pair.
        Analytics.getInstance().flush();
    }
}
