/*
 * When a row's star icon is clicked, asks the owner fragment to toggle that row's selection; the
 * adapter shows the star icon only in edit mode.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

class ItemAvatarClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final ReplyItem message;

    ItemAvatarClickListener(MessageListAdapter adapter, ReplyItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.toggleSelected(message);
    }

}
