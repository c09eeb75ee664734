/*
 * Opens the grid owner's image picker; no position is kept, so every click does the same thing.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ImageGridAdapter holder;

    RefreshClickListener(ImageGridAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.owner.openImagePicker();
    }
}
