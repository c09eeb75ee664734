/*
 * Opens the fragment's preview for one image. The position is fixed when the cell is bound and
 * passed to previewImage on each tap.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final int position;
    final com.duowan.groundhog.mctools.activity.mycontribute.ImageAdapter adapter;

    ImageClickListener(com.duowan.groundhog.mctools.activity.mycontribute.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.fragment.previewImage(position);
    }
}
