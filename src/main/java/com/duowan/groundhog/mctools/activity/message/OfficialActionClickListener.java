package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

class OfficialActionClickListener implements View.OnClickListener {
    final OfficialAdapter adapter;
    final OfficialMessageItem item;

    OfficialActionClickListener(OfficialAdapter adapter, OfficialMessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.editMode) {
            adapter.activity.toggleSelection(item);
        }
    }
}
