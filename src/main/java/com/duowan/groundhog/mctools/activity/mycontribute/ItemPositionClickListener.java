/*
 * Asks the image grid's owner to preview the image at the position captured when this listener was
 * created.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class ItemPositionClickListener implements View.OnClickListener {
    final int position;
    final ImageGridAdapter holder;

    ItemPositionClickListener(ImageGridAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.owner.showPreviewImage(position);
    }
}
