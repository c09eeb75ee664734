package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.model.entity.workshop.WorkshopCreatePermissionResult;

/**
 * On click, shows the desc of the result captured at construction in the activity's message
 * dialog.
 */
class PermissionDescClickListener implements View.OnClickListener {
    final  CreatePermissionCallback outer;
    final WorkshopCreatePermissionResult result;

    PermissionDescClickListener(CreatePermissionCallback outer, WorkshopCreatePermissionResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        outer.activity.showMessageDialog(result.desc);
    }
}
