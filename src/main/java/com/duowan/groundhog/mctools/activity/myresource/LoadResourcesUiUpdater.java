/*
 * UI-thread step that follows LoadResourcesTask. It shows the list when the selected-key set is
 * not empty and the empty layout otherwise, then leaves edit mode if it is on, or else refreshes
 * the adapter.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

class LoadResourcesUiUpdater implements Runnable{
    final LoadResourcesTask task;
    LoadResourcesUiUpdater(LoadResourcesTask task){
        this.task = task;
    }
    @Override
    public void run() {
        // selectedKeys was just filled with every loaded addon key, so its size is the number of
        // addons.
        if (task.fragment.selectedKeys.size() > 0) {
            task.fragment.emptyText.setVisibility(View.VISIBLE);
            task.fragment.listView.setVisibility(View.VISIBLE);
            task.fragment.emptyLayout.setVisibility(View.GONE);
        } else {
            task.fragment.emptyText.setVisibility(View.GONE);
            task.fragment.emptyLayout.setVisibility(View.VISIBLE);
            task.fragment.listView.setVisibility(View.GONE);
        }
        if (task.fragment.editMode) {
            task.fragment.exitEditMode();
        } else {
            task.fragment.adapter.notifyDataSetChanged();
        }
    }
}
