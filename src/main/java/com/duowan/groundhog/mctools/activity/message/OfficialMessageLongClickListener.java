/*
 * Long-press handler for the official message list. In edit mode it returns false, so the press is
 * not consumed. Otherwise it asks the activity's stateHelper to show the popup menu at the pressed
 * row, and it consumes the press.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.AdapterView;

class OfficialMessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final SystemOfficialActivity activity;

    OfficialMessageLongClickListener(SystemOfficialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        boolean handled;
        if (activity.editMode) {
            handled = false;
        } else {
            activity.stateHelper.showPopupMenu(view, position);
            handled = true;
        }
        return handled;
    }
}
