/*
 * List item listener that opens the market for the clicked entry's subtitle, passing the stored
 * category and subtitle too, and then closes the dialog.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.IconItem;

import java.util.List;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final List items;
    final Activity activity;
    final String category;
    final String subtitle;
    final Dialog dialog;

    SelectItemClickListener(List items, Activity activity, String category, String subtitle, Dialog dialog) {
        this.items = items;
        this.activity = activity;
        this.category = category;
        this.subtitle = subtitle;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The list is untyped, so each entry must be an IconItem. A wrong type or a failing
            // openMarket is caught and printed, and the dialog then stays open.
            IconItem item = (IconItem) items.get(position);
            StoragePaths.openMarket(activity,item.getSubtitle(),category,subtitle);
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
