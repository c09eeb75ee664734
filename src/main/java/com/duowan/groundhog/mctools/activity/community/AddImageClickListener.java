/*
 * Click handler for the trailing add tile in the image list; each click asks the owning activity
 * to show its image chooser.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class AddImageClickListener implements View.OnClickListener {
    final ImageListAdapter2 adapter;

    AddImageClickListener(ImageListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showImageChooser();
    }
}
