/*
 * Background work behind the safe-mode confirmation. It marks safe mode on, resets the texture
 * packs and reimports them asynchronously, clears the opened-script state and disables plugins. It
 * then deletes the global behavior-pack folder, all rows of the add-on store, and the pack files
 * and folders inside every listed world. Finally it posts ResetDoneToastRunnable to the UI thread,
 * since this plain thread has no Looper to show a toast.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.GamePaths;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.util.List;

class ResetSafeModeTask implements Runnable {
    final GameToolsFragment fragment;

    ResetSafeModeTask(GameToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Safe mode is stored before the clearing starts; an exception in a later step ends the
        // thread without the completion toast.
        PrefsStore.setSafeMode(fragment.activity, true);
        TexturePackManager.getInstance().resetTexturePacks();
        TextureActionHandler.importPacksAsync(fragment.activity);
        AppHelper.clearJsOpened();
        PrefsStore.enablePlugin(fragment.activity, false);
        FileUtil.deleteFile(new File(GamePaths.behaviorPacksDir));
        fragment.persistenceHelper.deleteAll();
        List<WorldItem> worldItems = WorldUtil.getWorldItemsOrdered(fragment.activity);
        // A null list skips the per-world clearing but still shows the toast.
        if (worldItems != null) {
             for (WorldItem worldItem : worldItems) {
                 FileUtil.deleteFile(new File(worldItem.getFolder(), "world_behavior_packs.json"));
                 FileUtil.deleteFile(new File(worldItem.getFolder(), "resource_packs"));
                 FileUtil.deleteFile(new File(worldItem.getFolder(), "world_resource_packs.json"));
                 FileUtil.deleteFile(new File(worldItem.getFolder(), "behavior_packs"));
              }
        }
        fragment.activity.runOnUiThread(new ResetDoneToastRunnable(this));
    }
}
