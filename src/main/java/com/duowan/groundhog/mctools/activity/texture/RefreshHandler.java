/*
 * Redraws the fragment's lists on any message: whatever the message carries, it notifies the
 * expandable and grid adapters, skipping any that has not been created yet.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final TextureFragment owner;

    RefreshHandler(TextureFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.expandableAdapter != null) {
            owner.expandableAdapter.notifyDataSetChanged();
        }
        if (owner.gridAdapter != null) {
            owner.gridAdapter.notifyDataSetChanged();
        }
    }
}
