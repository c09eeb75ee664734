/*
 * Finishes a world rename once AppUtil.renameWorld reports back. A non-null result renames the
 * folder, swaps in a rebuilt WorldItem at the same row and shows a success toast; a null result
 * shows only the failure toast.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

import java.io.File;

class RenameResultCallback implements Task {
    final RenameConfirmCallback callback;
    final String newName;

    RenameResultCallback(RenameConfirmCallback callback, String newName) {
        this.callback = callback;
        this.newName = newName;
    }

    @Override
    public void execute(Object... objects) {
        if (null != objects) {
            File oldDir = callback.click.item.getFolder();
            String oldWorkPath = oldDir.getAbsolutePath();
            // Replaces the last path segment, so "/sdcard/worlds/abc" renamed to "Castle" gives
            // "/sdcard/worlds/Castle".
            String newWorkPath = oldWorkPath.substring(0, oldWorkPath.lastIndexOf("/")) + "/"
                    + newName;
            // If the old folder no longer exists, the rename is skipped and the item is rebuilt
            // straight from the new path.
            if (oldDir.exists()) {
                // A failed rename returns early, so the adapter still shows the old item.
                if (!oldDir.renameTo(new File(newWorkPath))) {
                    ToastUtil.showResDirect(callback.click.adapter.context.getApplicationContext(), R.string.cr_world_folder_rename_fail);
                    return;
                }
            }

            try {
                WorldItem newItem = new WorldItem(new File(newWorkPath));
                // The rebuilt item takes the old item's id and size, so the row keeps the same id
                // and shown size.
                newItem.id = callback.click.item.getId();
                newItem.size = callback.click.item.getSize();

                // Removing by object and then inserting at the saved position keeps the row in
                // place, as long as the item still sits at that index.
                callback.click.adapter.items.remove(callback.click.item);
                callback.click.adapter.items.add(callback.click.position, newItem);
                callback.click.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after the try block whether or not the item swap completed.
            ToastUtil.showResDirect(callback.click.adapter.context.getApplicationContext(), R.string.cr_world_folder_rename_success);
        } else {
            ToastUtil.showResDirect(callback.click.adapter.context.getApplicationContext(),R.string.cr_world_folder_rename_fail);
        }
    }
}
