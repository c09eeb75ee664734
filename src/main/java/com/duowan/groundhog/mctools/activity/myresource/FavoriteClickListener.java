/*
 * Select toggle for one add-on row in edit mode. While holding the selectedItems lock, it adds the
 * item or removes it, swaps the button background to match, and then has the fragment update its
 * select-all state.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.AddonItem;

class FavoriteClickListener implements View.OnClickListener {
    final ResourceAdapter2 adapter;
    final AddonItem item;

    FavoriteClickListener(ResourceAdapter2 adapter, AddonItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        synchronized (adapter.fragment.selectedItems) {
            if (adapter.fragment.selectedItems.contains(item)) {
                adapter.fragment.selectedItems.remove(item);
                v.setBackgroundResource(R.drawable.map_no_selected);
            } else {
                adapter.fragment.selectedItems.add(item);
                v.setBackgroundResource(R.drawable.map_selected);
            }
            adapter.fragment.updateSelectAllState();
        }
    }
}
