package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

class OfficialItemClickListener implements View.OnClickListener {
    final OfficialAdapter adapter;
    final OfficialMessageItem item;

    OfficialItemClickListener(OfficialAdapter adapter, OfficialMessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.toggleSelection(item);
    }
}
