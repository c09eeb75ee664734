/*
 * Completion callback passed to ToolUtils.saveMapAs. It reaches MapSelectActivity through
 * ArchiveRunnable, ArchiveConfirmCallback and ArchiveButtonListener. It clears the checked rows
 * and hides progress first, then expects a result code and an output File. Code "0" adds the item
 * on the UI thread; any other code shows a failure toast and deletes the output file.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.app.Activity;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.log.Analytics;
import com.selbezo.util.FileUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

import java.io.File;

class ArchiveResultCallback implements Task {
    final ArchiveRunnable outer;

    ArchiveResultCallback(ArchiveRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void execute(Object... params) {
        outer.outer.outer.activity.adapter.getCheckedItems().clear();
        outer.outer.outer.activity.hideProgress();
        if (params == null || params.length != 2) {
            Analytics.getInstance().flush();
            return;
        }
        String resultCode = params[0].toString();
        File file = (File) params[1];
        String path = outer.outer.outer.activity.selectedItem.getFolder().getPath();
        if (resultCode.equals("0")) {
            ((Activity) outer.outer.outer.activity.context).runOnUiThread(new AddWorldItemRunnable(this, file));
        } else {
            ToastUtil.showResDirect(outer.outer.outer.activity.getApplicationContext(), R.string.download_failed);
            // The output is deleted only when its path differs from the source world's folder
            // path, so a failed save does not remove the source folder.
            if (file != null && !path.equals(file.getPath())) {
                FileUtil.deleteFile(file);//删除文件
            }
        }
        Analytics.getInstance().flush();
    }
}
