/*
 * Keeps a studio row's icon and its name, member, download, brief and label text views for reuse.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.ImageView;
import android.widget.TextView;

class WorkShopItemViewHolder {

    final WorkShopListAdapter adapter;

    WorkShopItemViewHolder(WorkShopListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView icon;
    TextView name, memberCount, downloadCount, brief, label;
}
