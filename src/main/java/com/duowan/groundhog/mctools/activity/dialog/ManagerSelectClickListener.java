package com.duowan.groundhog.mctools.activity.dialog;

import android.view.View;

class ManagerSelectClickListener implements View.OnClickListener {
    final ManagerSelectDialog dialog;

    ManagerSelectClickListener(ManagerSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The checked id is the index set in populateManagers.
        if (v.equals(dialog.confirmButton)) {
            int chosen = dialog.managerGroup.getCheckedRadioButtonId();
            // Passes null when there are no managers or the id lies outside the list. Confirm leaves
            // the dialog open.
            if (dialog.managers == null || chosen < 0 || chosen >= dialog.managers.size()) {
                dialog.selectListener.onManagerSelected(null);
                return;
            }
            dialog.selectListener.onManagerSelected(dialog.managers.get(chosen));
        } else if (v.equals(dialog.cancelButton)) {
            dialog.dismiss();
        }
    }
}
