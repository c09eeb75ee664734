/*
 * Ends FolderSelectActivity after a world is zipped. It returns the zip path, the world folder
 * path and the world's shown name as extras under result code 3, then shows a success toast and
 * finishes.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class PackSuccessRunnable implements Runnable {
    final PackWorldRunnable packTask;
    final String zipPath;
    final String folderPath;

    PackSuccessRunnable(PackWorldRunnable task, String dstPath, String worldPath) {
        packTask = task;
        zipPath = dstPath;
        folderPath = worldPath;
    }

    @Override
    public void run() {
        Intent retData = new Intent();
        retData.putExtra("path", zipPath);
        // folderPath is the folder after any rename made before packing, not necessarily the
        // world's first folder path.
        retData.putExtra("src_path", folderPath);
        // The name is read again from worldItems at selectedPosition, so that list and index must
        // still point at the packed world when this runs.
        retData.putExtra("name", packTask.activity.worldItems.get(packTask.activity.selectedPosition).getShowName());
        packTask.activity.setResult(3, retData);
        ToastUtil.showShortDirect(packTask.activity.context, packTask.activity.getResources().getString(R.string.pack_world_success));
        packTask.activity.finish();
    }
}
