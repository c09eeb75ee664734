/*
 * Removes the image at its captured position, has the fragment pad the list back out, redraws
 * every cell and refreshes the image count. The full redraw rebinds all remaining cells, so their
 * captured positions shift to match.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class ImageRemoveClickListener implements View.OnClickListener {
    final ImageAdapter2 adapter;
    final int position;

    ImageRemoveClickListener(ImageAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.imagePaths.remove(position);
        adapter.fragment.padImageList();
        adapter.fragment.imageAdapter.notifyDataSetChanged();
        adapter.fragment.updateImageCount();
    }
}
