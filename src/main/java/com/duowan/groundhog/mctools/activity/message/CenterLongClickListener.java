package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.AdapterView;

class CenterLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageCenterActivity activity;

    CenterLongClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MessageItem entry = activity.items.get(position);
        if (entry.type == 1) {
            return false;
        }
        activity.loadStatus.showPopupMenu(view, position);
        return true;
    }

}
