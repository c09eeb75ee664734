/*
 * Background body of the save-as. It calls ToolUtils.saveMapAs with the typed name and the
 * selected world, passing an ArchiveResultCallback for the result. Any exception thrown by
 * saveMapAs is reported with the download_failed toast.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.util.ToastUtil;

class ArchiveRunnable implements Runnable {
    final ArchiveConfirmCallback outer;
    final String path;

    ArchiveRunnable(ArchiveConfirmCallback outer, String path) {
        this.outer = outer;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            ToolUtils.saveMapAs(outer.outer.activity.context, path,
                    outer.outer.activity.selectedItem, new ArchiveResultCallback(this));
        } catch (Exception e) {
            ToastUtil.showResDirect(outer.outer.activity.getApplicationContext(), R.string.download_failed);
            e.printStackTrace();
        }
    }
}
