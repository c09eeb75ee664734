/*
 * Rebuilds FolderSelectActivity.addonResources on a background thread from the script store's
 * local items, then posts LoadJsItemsRunnable to the UI thread. Items with a non-zero encrypt type
 * are skipped. Each kept item becomes an McResources, gets its file size when the file exists, and
 * is compared with selectedPath to find the row to preselect.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.model.persistence.JsItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.util.List;

class LoadJsItemsThread extends Thread {
    final FolderSelectActivity activity;

    LoadJsItemsThread(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<JsItem> originItems = activity.scriptStore.findAllLocal();
        // The index is taken after add, so it counts kept items only. For example, if the first of
        // three items is skipped and the third matches, the index is 1. If no item matches it
        // stays -1, and the activity's selectedPosition keeps its old value.
        int selectedIndex = -1;
        if (originItems != null) {
            // The list is cleared only when the store returned one, so a null result keeps the old
            // entries.
            activity.addonResources.clear();
            for (JsItem item : originItems) {
                if (item.getEncryptType() != 0)
                    continue;

                McResources resources = item.toMCResources();
                if (!StringUtil.isBlank(resources.getOriginalAddress())) {
                    File file = new File(resources.getOriginalAddress());
                    if (file != null && file.exists())
                        resources.setObjectSize(file.length());
                }
                activity.addonResources.add(resources);

                // When several items match, the last one wins.
                if (!StringUtil.isBlank(activity.selectedPath) && activity.selectedPath.equals(resources.getOriginalAddress()))
                    selectedIndex = activity.addonResources.size() - 1;
            }
        }

        if (selectedIndex >= 0)
            activity.selectedPosition = selectedIndex;
        activity.runOnUiThread(new LoadJsItemsRunnable(this));
    }
}
