/*
 * Holds the image, delete button and cover mark of one cell in the image grid that ImageAdapter3
 * binds. ImageAdapter3 shows the cover mark only at position 0.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import com.duowan.groundhog.mctools.R;

class ImageViewHolder4 extends RecyclerView.ViewHolder {
    final TextureContributeFragment fragment;
    public ImageButton deleteButton;
    public ImageView image;
    public ImageView coverMark;

    public ImageViewHolder4(TextureContributeFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        // With a null itemView all three view fields stay null.
        if (itemView != null) {
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.deleteButton = (ImageButton) itemView.findViewById(R.id.btn_remove);
            this.coverMark = (ImageView) itemView.findViewById(R.id.cover_image_flag);
        }
    }
}
