/*
 * Click handler for a photo cell that asks the activity to preview the image at the position bound
 * when the cell was set up.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class PhotoPreviewClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final int position;

    PhotoPreviewClickListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.previewImage(position);
    }
}
