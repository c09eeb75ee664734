/*
 * Click handler for an image tile that asks the activity to preview the image at the position
 * captured when the tile was bound.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class PreviewImageClickListener implements View.OnClickListener {
    final ImageListAdapter2 adapter;
    final int position;

    PreviewImageClickListener(ImageListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.previewImage(position);
    }
}
