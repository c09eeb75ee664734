/*
 * Removes the image path at the captured position from the grid owner's list, then pads the list,
 * redraws the grid and updates the shown image count.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class DeleteItemClickListener implements View.OnClickListener {
	final int position;
    final ImageGridAdapter holder;

    DeleteItemClickListener(ImageGridAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
        // The list is changed and padded before notifyDataSetChanged, so the grid redraws from the
        // final list.
        holder.owner.imagePaths.remove(position);
        holder.owner.padImagePaths();
        holder.owner.imageAdapter.notifyDataSetChanged();
        holder.owner.updateImageCount();
	}
}
