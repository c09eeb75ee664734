/*
 * Opens an edit dialog prefilled with the world's shown name. Confirming goes to
 * RenameConfirmCallback, which reaches the adapter, the item and its position through this
 * listener.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.pesdk.archive.WorldItem;

class RenameClickListener implements View.OnClickListener {
    final WorldItemAdapter adapter;
    final WorldItem item;
    final int position;

    RenameClickListener(WorldItemAdapter adapter, WorldItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogFactory.showDefaultEditDialog(adapter.context, item.getShowName(), new RenameConfirmCallback(this));
    }
}
