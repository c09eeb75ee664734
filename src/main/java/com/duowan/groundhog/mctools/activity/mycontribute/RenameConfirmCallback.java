package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Dialog;

import com.selbezo.core.world.AppUtil;
import com.selbezo.util.Task;

class RenameConfirmCallback implements Task {
    final RenameClickListener click;

    RenameConfirmCallback(RenameClickListener click) {
        this.click = click;
    }

    @Override
    public void execute(Object... objects) {
        // Expects the entered name and the dialog that produced it
        if (null != objects && objects.length == 2) {
            String newName = objects[0].toString();
            ((Dialog) objects[1]).dismiss();
            // A name equal to the current show name skips the rename.
            if (!newName.equals(click.item.getShowName())) {
                try {
                    // Rename errors are only printed, with no toast.
                    AppUtil.renameWorld(click.adapter.activity, click.item, newName, new RenameResultCallback(this, newName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
