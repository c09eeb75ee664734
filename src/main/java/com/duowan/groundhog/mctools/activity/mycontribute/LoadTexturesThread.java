/*
 * Rebuilds addonResources on a background thread from the texture entries that skinStore returns,
 * then posts LoadTexturesRunnable to the UI thread. Textures with a non-zero encrypt type are
 * skipped. Each kept texture gets a file size, and its row is preselected when selectedPath names
 * either its original address or its zip under /mctools/texture on external storage.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Environment;

import com.selbezo.model.persistence.LocalTexture;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.util.List;

class LoadTexturesThread extends Thread {
    final FolderSelectActivity activity;

    LoadTexturesThread(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<LocalTexture> originTextures = activity.skinStore.findAll();
        // Stays -1 when nothing matches, which keeps the activity's selectedPosition.
        int selectedIndex = -1;
        if (originTextures != null) {
            // A null result from the store keeps the old list, because clearing happens only here.
            activity.addonResources.clear();
            for (LocalTexture texture : originTextures) {
                if (texture.getEncryptType() != 0)
                    continue;

                McResources resources = texture.toMCResources();
                if (!StringUtil.isBlank(resources.getOriginalAddress())) {
                    File file = new File(resources.getOriginalAddress());
                    if (file != null && file.exists())
                        resources.setObjectSize(file.length());
                }

                // Textures installed into the game keep their archive under /mctools/texture
                if (!StringUtil.isBlank(resources.getOriginalAddress()) && resources.getOriginalAddress().contains("com.mojang")) {
                    // For a title "Stone" this is <external storage>/mctools/texture/Stone.zip.
                    // When both files exist, this zip's length replaces the size set just above.
                    File file = new File(Environment.getExternalStorageDirectory() + "/mctools/texture/" + resources.getTitle() + ".zip");
                    if (file != null && file.exists()) {
                        resources.setObjectSize(file.length());
                    }
                }
                activity.addonResources.add(resources);

                // Either path form matches, and a later match overwrites an earlier one.
                if (!StringUtil.isBlank(activity.selectedPath) && (activity.selectedPath.equals(Environment.getExternalStorageDirectory() + "/mctools/texture/" + resources.getTitle() + ".zip")
                        || activity.selectedPath.equals(resources.getOriginalAddress())))
                    selectedIndex = activity.addonResources.size() - 1;
            }
        }

        if (selectedIndex >= 0)
            activity.selectedPosition = selectedIndex;
        activity.runOnUiThread(new LoadTexturesRunnable(this));
    }
}
