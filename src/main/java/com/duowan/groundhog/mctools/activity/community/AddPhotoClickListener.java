/*
 * Click handler for the trailing add tile of the photo grid; it asks the owning activity to show
 * its photo source sheet.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;

    AddPhotoClickListener(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showPhotoSourceSheet();
    }
}
