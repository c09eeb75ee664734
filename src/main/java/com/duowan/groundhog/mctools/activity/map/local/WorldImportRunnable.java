/*
 * Imports each checked entry into the worlds folder on external storage, on a background thread. A
 * .zip is first extracted next to itself, and the top folder of its contents becomes the world. An
 * entry counts as a world only if it holds level.dat. The folder is copied under a name not
 * already taken, the extracted copy is deleted, and ids from numeric .yydat file names are
 * collected. Results go to runnables posted to the UI thread, which read the activity's shared
 * counters.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.os.Environment;

import com.selbezo.core.settings.WorldUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.Set;

class WorldImportRunnable implements Runnable {
    final MapFolderSelectActivity activity;

    WorldImportRunnable(MapFolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.successCount = 0;
        activity.failedNames = "";
        Set<Integer> ids = activity.adapter.getCheckedItems().keySet();
        activity.processedCount = 0;
        // Fixed here and passed to each result runnable, which compares it with processedCount to
        // find the last entry.
        int total = ids.size();
        try {
            for (Integer id : ids) {
                // Set for each entry, so startImport refuses another run in the meantime.
                activity.importing = true;
                File sourceFile = new File(activity.adapter.getCheckedItems().get(id));
                activity.currentName = sourceFile.getName();
                String dataPath = sourceFile.getPath();
                try {
                    boolean isZip = false;
                    if (activity.currentName.endsWith(".zip")) {
                        // Extracts into the zip's own directory; "/sdcard/x/world.zip" extracts
                        // into "/sdcard/x/". The returned entry name is used to find the extracted
                        // top folder.
                        String zipName = ZipUtil.unzip(dataPath, dataPath.substring(0, dataPath.lastIndexOf(activity.currentName)), "GBK");
                        // Strips one leading slash, so "/MyWorld/level.dat" becomes
                        // "MyWorld/level.dat".
                        if (zipName.startsWith("/") && zipName.length() > 2) {
                            int slashIndex = zipName.indexOf("/");
                            zipName = zipName.substring(slashIndex + 1, zipName.length());
                        }
                        // Keeps the text before the first slash as the world folder, so
                        // "MyWorld/level.dat" gives "MyWorld". A name with no slash makes
                        // substring throw, and the per-entry catch reports it.
                        int slashIndex = zipName.indexOf("/");
                        zipName = zipName.substring(0, slashIndex);
                        // For example, "/sdcard/x/world.zip" becomes "/sdcard/x/MyWorld".
                        dataPath = dataPath.substring(0, dataPath.lastIndexOf("/")) + "/" + zipName;
                        File extractDir = sourceFile.getParentFile();
                        activity.currentName = zipName;
                        sourceFile = new File(dataPath);
                        // Rejects a folder name that resolves outside the zip's directory, such as
                        // "..".
                        if (extractDir == null || !isInside(extractDir, sourceFile)) {
                            throw new IOException("Invalid archive entry: " + zipName);
                        }
                        isZip = true;
                    }
                    File levelFile = new File(sourceFile, "level.dat");
                    // Without level.dat, the entry is counted and reported as failed, and nothing
                    // is copied.
                    if (!levelFile.exists()) {
                        activity.processedCount++;
                        activity.runOnUiThread(new ImportFailureRunnable(this, total));
                        continue;
                    }
                    File worldsDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
                    String targetPath = worldsDir.getPath() + File.separator + activity.currentName;
                    File targetFile = new File(targetPath);
                    if (targetFile.exists()) {
                        // Appends dashes until the name is free: if "MyWorld" is taken, try
                        // "MyWorld-", then "MyWorld--".
                        do {
                            targetPath = targetPath + "-";
                            targetFile = new File(targetPath);
                        } while (targetFile.exists());
                    }
                    // Checks the final path after the dashes are added, because the world name
                    // came from the archive or folder name.
                    if (!isInside(worldsDir, targetFile)) {
                        throw new IOException("Invalid world name: " + activity.currentName);
                    }
                    WorldUtil.copyFolder(dataPath, targetPath);
                    if (isZip) {
                        // Only the extracted folder is removed; the .zip is not touched here.
                        FileUtil.deleteFile(sourceFile);
                    }
                    targetFile = new File(targetPath);
                    if (targetFile != null) {
                        if (targetFile.exists()) {
                            File[] files = targetFile.listFiles();
                            for (File f : files) {
                                // A name like "123.yydat" appends "123," to importedIds.
                                // Non-numeric ids throw and are skipped, and ids of 0 or below are
                                // ignored.
                                if (f.getName().endsWith(".yydat")) {
                                    try {
                                        String idStr = f.getName().split("\\.")[0];
                                        int dataId = Integer.valueOf(idStr);
                                        if (dataId > 0) {
                                            activity.importedIds.append(dataId).append(",");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    // Success and per-entry failure are handed to runnables on the UI thread; an
                    // error that escapes the loop posts one cancel runnable instead.
                    activity.runOnUiThread(new ArchiveCompleteRunnable(this, total));
                } catch (Exception e) {
                    activity.runOnUiThread(new ArchiveProgressRunnable(this, total));
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            activity.runOnUiThread(new ArchiveCancelRunnable(this, total));
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so a sibling sharing a prefix fails:
     * base "/a/b" accepts "/a/b/c" but not "/a/bc", and the base itself is rejected.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.startsWith(prefix);
    }
}
