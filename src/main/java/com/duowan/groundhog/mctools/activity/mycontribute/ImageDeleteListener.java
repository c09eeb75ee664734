/*
 * Removes one image from the fragment's list when tapped, then rebuilds the slots, redraws the
 * whole grid and updates the count text.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class ImageDeleteListener implements View.OnClickListener {
    final int position;
    final com.duowan.groundhog.mctools.activity.mycontribute.ImageAdapter adapter;

    ImageDeleteListener(com.duowan.groundhog.mctools.activity.mycontribute.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.fragment.imagePaths.remove(position);
        adapter.fragment.refreshImageSlots();
        // Rebinding every cell renews the positions held by the other listeners after the entries
        // shift.
        adapter.fragment.imageAdapter.notifyDataSetChanged();
        adapter.fragment.updateCountText();
    }
}
