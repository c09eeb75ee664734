/*
 * Removes an add-on from a world on a background thread. It deletes the two pack list files and
 * the behavior and resource pack folders from the item's folder. It then marks the item as having
 * no add-on and posts a DeletedAddOnsToast to the UI thread. The item and fragment are reached
 * through the callback's owner chain, and nothing happens if that fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.util.FileUtil;

import java.io.File;

class DeleteAddonFilesTask extends Thread {

    final ConfirmDialogCallback adapter;

    DeleteAddonFilesTask(ConfirmDialogCallback callback) {
        super();
        adapter = callback;
    }

    @Override
    public void run() {
        if(adapter.owner.owner.isAdded()) {
            try {
                FileUtil.deleteFile(new File(adapter.owner.item.getFolder(), "world_behavior_packs.json"));
                FileUtil.deleteFile(new File(adapter.owner.item.getFolder(), "world_resource_packs.json"));
                FileUtil.deleteFile(new File(adapter.owner.item.getFolder(), "behavior_packs"));
                FileUtil.deleteFile(new File(adapter.owner.item.getFolder(), "resource_packs"));
                // Reached only if all four deletes return without throwing; an exception skips
                // both the flag and the toast.
                adapter.owner.item.hasAddon = false;
                if(adapter.owner.owner.activity != null) {
                    adapter.owner.owner.activity.runOnUiThread(new DeletedAddOnsToast(this));
                }
            }
            catch(Exception exception){
                exception.printStackTrace();
            }
        }
    }
}
