/*
 * Delete handler for one local image cell. It removes the path at the position captured at bind
 * time, refreshes the image count and tells the adapter to rebind all cells.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class ImageDeleteClickListener implements View.OnClickListener {

    final ContributeImageAdapter adapter;
    final int position;

    ImageDeleteClickListener(ContributeImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.imagePaths.remove(position);
        adapter.fragment.updateImageCount();
        // Rebinding every cell gives each listener its new position after the removal shifts later
        // entries down by one.
        adapter.fragment.imageAdapter.notifyDataSetChanged();
        adapter.fragment.updateImageCount();
    }
}
