/*
 * Removes one image from the post editor, then refreshes the image strip and its count.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.ImageUrl;

import java.util.Iterator;

class RemoveImageClickListener implements View.OnClickListener {
    final ImageListAdapter2 adapter;
    final int position;

    RemoveImageClickListener(ImageListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The path is removed first, so the strip shrinks even if the lookup below fails.
        String path = adapter.activity.imagePaths.remove(position);
        //加入RTS列表
        if (path != null && path.startsWith("http")) {
            try {
                ImageUrl imgUrl = null;
                // Finds the first ImageUrl of the post whose small or full URL ends the removed
                // path and records its tieImageId in selectedTypeIds. Any exception here, such as
                // one from a missing post, is printed and ignored.
                Iterator<ImageUrl> iterator = adapter.activity.post.imageList.iterator();
                while (iterator.hasNext()) {
                    imgUrl = iterator.next();
                    if (path.endsWith(imgUrl.smallImageUrl) || path.endsWith(imgUrl.imageUrl)) {
                        break;
                    } else {
                        imgUrl = null;
                    }
                }
                if (imgUrl != null) {
                    Integer typeId = imgUrl.tieImageId;
                    adapter.activity.selectedTypeIds.add(typeId);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        adapter.activity.imageAdapter.notifyDataSetChanged();
        adapter.activity.updateImageCount();
    }
}
