/*
 * Filters the device's worlds on a background thread down to those the current user may post,
 * stores them in FolderSelectActivity.selectedWorlds, then posts LoadWorldsRunnable. Each world is
 * tested in order: an id listed in Constant.special_map_can_post is accepted at once. Otherwise, a
 * world with a positive id or a valid folder needs its <id>.yydat file to hold the current user
 * id. Every other world is accepted only when its folder has no .level.key file.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.Constant;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.util.List;

class LoadWorldsThread extends Thread {
    final FolderSelectActivity activity;

    LoadWorldsThread(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<WorldItem> worldItems = WorldUtil.getWorldItems(activity.context);
        if (worldItems != null) {
            // A new McResourcesDao replaces resourceStore on each run that gets a non-null world
            // list.
            activity.resourceStore = new McResourcesDao(activity.context);
            activity.selectedWorlds.clear();
            for (WorldItem item : worldItems) {
                // The id is compared as a decimal string, for example "42" for id 42.
                if (Constant.special_map_can_post != null && Constant.special_map_can_post.contains(String.valueOf(item.getId()))) {
                    activity.selectedWorlds.add(item);
                    continue;
                }

                if (item.getId() > 0 || activity.isValidWorldFolder(item)) {
                    // Only worlds whose owner file names the current user may be posted
                    long currUserId = MyApplication.getInstance().getUserId();
                    File yyFile = new File(item.folder, item.getId() + ".yydat");
                    String userString = FileUtil.readFile(yyFile);
                    try {
                        // The contents are trimmed and parsed as a long, so " 12345\n" matches
                        // user 12345. Text that is not a number throws NumberFormatException and
                        // the world is left out.
                        if (!StringUtil.isBlank(userString) && Long.valueOf(userString.trim()).longValue() == currUserId) {
                            activity.selectedWorlds.add(item);
                        }
                    } catch (NumberFormatException e) {
                    }
                    // A world that reaches this branch never falls through to the .level.key
                    // check, even when its owner file is missing or does not match.
                    continue;
                }

                if (!new File(item.folder, ".level.key").exists()) {
                    activity.selectedWorlds.add(item);
                }
            }
        }
        activity.runOnUiThread(new LoadWorldsRunnable(this));
    }
}
