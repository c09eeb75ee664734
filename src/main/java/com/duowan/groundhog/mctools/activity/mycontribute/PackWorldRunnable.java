/*
 * Packs the world at FolderSelectActivity.selectedPosition into <outputDir>/<shown name>.zip. On
 * success it posts PackSuccessRunnable with the zip and folder paths; if any exception escapes, it
 * posts PackFailureRunnable and writes a log entry. Before zipping, it renames the world folder to
 * the shown name when the two differ, and it stops with a toast if the shown name is not valid.
 * The <id>.yydat file is never packed; when addonAllowed is false, the behavior and resource pack
 * folders and their two JSON lists are left out too.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.log.PushManager;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.ZipUtil;

import java.io.File;

class PackWorldRunnable implements Runnable {
    final FolderSelectActivity activity;
    final File outputDir;

    PackWorldRunnable(FolderSelectActivity activity, File outDir) {
        this.activity = activity;
        outputDir = outDir;
    }

    @Override
    public void run() {
        WorldItem selectedWorld = activity.worldItems.get(activity.selectedPosition);
        try {
            String dstPath = outputDir.getPath() + File.separator + selectedWorld.getShowName();
            String worldPath = selectedWorld.getFolder().getPath();
            // Make the folder name match the world's shown name before packing
            if (!selectedWorld.getFolder().getPath().endsWith("/" + selectedWorld.getShowName())) {
                // Keeps the path through its last slash and appends the shown name, so
                // "/worlds/abc" with shown name "My World" becomes "/worlds/My World".
                String newName = selectedWorld.getFolder().getPath().substring(0, selectedWorld.getFolder().getPath().lastIndexOf("/") + 1) + selectedWorld.getShowName();
                // If the rename fails, worldPath keeps the old folder and packing goes on from
                // there.
                if (new File(selectedWorld.getFolder().getPath()).renameTo(new File(newName))) {
                    worldPath = newName;
                }
            }

            // Runs after the rename step; on an invalid name neither result runnable is posted,
            // and the activity stays open.
            if (!StringUtil.isValidName(selectedWorld.getShowName())) {
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.name_not_valid);
                return;
            }

            dstPath = dstPath + ".zip";
            File srcFile = new File(worldPath);
            if (activity.addonAllowed) {
                ZipUtil.zipFileExcluding(srcFile, new File(dstPath), "", selectedWorld.getId() + ".yydat");
            } else {
                ZipUtil.zipFileExcluding(srcFile, new File(dstPath), "",
                        "behavior_packs", "resource_packs", "world_behavior_packs.json",
                        "world_resource_packs.json", selectedWorld.getId() + ".yydat");
            }

            activity.runOnUiThread(new PackSuccessRunnable(this, dstPath, worldPath));
        } catch (Exception e) {
            activity.runOnUiThread(new PackFailureRunnable(this));
            e.printStackTrace();
            // Along with the printed stack trace, the exception message and stack trace string go
            // to the log file named by exportLogFileName.
            PushManager.getInstance().writeLog("打包失败异常:" + e.getMessage() + " " + PushManager.getInstance().getStackTraceString(e), activity.exportLogFileName);
        }
    }
}
