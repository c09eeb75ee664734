/*
 * Click handler for a local image cell; it asks the fragment to preview the image at the position
 * captured when the cell was bound.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class ImagePreviewClickListener implements View.OnClickListener {
    final ImageAdapter2 adapter;
    final int position;

    ImagePreviewClickListener(ImageAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.previewImage(position);
    }
}
