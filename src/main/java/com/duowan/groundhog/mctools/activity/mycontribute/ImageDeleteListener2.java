/*
 * Deletes the bound screenshot path, then refills placeholders, refreshes the adapter and updates
 * the count. The refill runs before the refresh, so the grid redraws from the refilled list.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class ImageDeleteListener2 implements View.OnClickListener {
    final ScreenshotAdapter adapter;
    final int position;

    ImageDeleteListener2(ScreenshotAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.imagePaths.remove(this.position);
        adapter.fragment.fillImagePlaceholders();
        adapter.fragment.imageAdapter.notifyDataSetChanged();
        adapter.fragment.updateImageCount();
    }
}
