/*
 * Click handler for a local image cell; it asks the fragment to preview the image at the position
 * captured when the cell was bound.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener {

    final ContributeImageAdapter adapter;
    final int position;

    ImageItemClickListener(ContributeImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.previewImage(position);
    }
}
