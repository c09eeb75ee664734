/*
 * Holds the child views of one screenshot cell: the image, its delete button, and the badge that
 * ScreenshotAdapter shows on the first cell. A null item view leaves all three null, so binding
 * would fail.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class ImageViewHolder5 extends RecyclerView.ViewHolder {
    final ContributeFragment fragment;
    public ImageView badge;
    public ImageView imageView;
    public ImageButton deleteButton;

    public ImageViewHolder5(ContributeFragment fragment, View imageView) {
        super(imageView);
        this.fragment = fragment;
        if (imageView != null) {
            this.imageView = (ImageView) imageView.findViewById(R.id.contribute_image);
            this.deleteButton = (ImageButton) imageView.findViewById(R.id.delete_screenshot);
            this.badge = (ImageView) imageView.findViewById(R.id.badge);
        }
    }
}
