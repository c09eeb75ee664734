/*
 * Delete handler for an image cell. It removes the bound position from selectedFiles, lets the
 * fragment fill the slots again, redraws the grid and updates the count label, in that order.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class ImageRemoveListener implements View.OnClickListener {
    final ImageAdapter3 adapter;
    final int position;

    ImageRemoveListener(ImageAdapter3 imageAdapter, int i) {
        this.adapter = imageAdapter;
        this.position = i;
    }

    public void onClick(View v) {
        this.adapter.fragment.selectedFiles.remove(this.position);
        // Runs before notifyDataSetChanged, so the redraw sees the list after both changes.
        this.adapter.fragment.fillImageSlots();
        this.adapter.fragment.imageAdapter.notifyDataSetChanged();
        this.adapter.fragment.updateCountLabel();
    }
}
