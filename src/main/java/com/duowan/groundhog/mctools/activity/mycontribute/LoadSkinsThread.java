/*
 * Rebuilds addonResources on a background thread from the mapStore entries, then posts
 * LoadSkinsRunnable to the UI thread. Entries with a non-zero encrypt type are skipped, and so are
 * converted resources whose base type id is not 102. Kept resources get their file size when the
 * file exists, and a match with selectedPath marks the row to preselect.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.model.persistence.LocalSkin;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.util.List;

class LoadSkinsThread extends Thread {
    final FolderSelectActivity activity;

    LoadSkinsThread(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<LocalSkin> originSkins = activity.mapStore.findAll();
        // The index stays -1 when nothing matches, so the activity's selectedPosition is left as
        // it was.
        int selectedIndex = -1;
        if (originSkins != null) {
            activity.addonResources.clear();
            for (LocalSkin skin : originSkins) {
                if (skin.getEncryptType() != 0)
                    continue;

                McResources resources = skin.toMCResources();
                if (resources.getBaseTypeId() != 102)
                    continue;

                // Only a null address skips the File here, and the size is set only when the file
                // exists.
                File file = resources.getOriginalAddress() == null ? null : new File(resources.getOriginalAddress());
                if (file != null && file.exists())
                    resources.setObjectSize(file.length());
                activity.addonResources.add(resources);
                // The index comes from addonResources after the add, so skipped entries do not
                // count, and a later match replaces an earlier one.
                if (!StringUtil.isBlank(activity.selectedPath) && activity.selectedPath.equals(resources.getOriginalAddress()))
                    selectedIndex = activity.addonResources.size() - 1;
            }
        }

        if (selectedIndex >= 0)
            activity.selectedPosition = selectedIndex;
        activity.runOnUiThread(new LoadSkinsRunnable(this));
    }
}
