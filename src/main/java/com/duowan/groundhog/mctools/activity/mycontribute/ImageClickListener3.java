/*
 * Click on a screenshot cell. It previews the image at the position that was captured when the
 * cell was bound.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class ImageClickListener3 implements View.OnClickListener {
    final ScreenshotAdapter adapter;
    final int position;

    ImageClickListener3(ScreenshotAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.previewImage(this.position);
    }
}
