/*
 * Click handler on a local image cell that opens the fragment's preview at the position stored
 * when the cell was bound.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class ImageClickListener2 implements View.OnClickListener {
    final ImageAdapter3 adapter;
    final int position;

    ImageClickListener2(ImageAdapter3 imageAdapter, int i) {
        this.adapter = imageAdapter;
        this.position = i;
    }

    public void onClick(View v) {
        this.adapter.fragment.openPreview(this.position);
    }
}
