/*
 * Click handler that removes one chosen photo: it records a remote photo's id in the activity's
 * emoticonIndexes list, drops the path from selectedImages, redraws the grid and updates the image
 * count.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class RemovePhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final PhotoViewHolder holder;
    final int position;

    RemovePhotoClickListener(PhotoGridAdapter adapter, PhotoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tag is null for local files, so only remote photos are recorded.
        Integer imageId = (Integer) holder.tag;
        if (imageId != null) {
            adapter.activity.emoticonIndexes.add(imageId);
        }
        // Removes by the index captured at bind time, so it relies on the grid having been redrawn
        // after every earlier removal.
        adapter.activity.selectedImages.remove(position);
        adapter.activity.photoAdapter.notifyDataSetChanged();
        adapter.activity.updateImageCount();
    }
}
