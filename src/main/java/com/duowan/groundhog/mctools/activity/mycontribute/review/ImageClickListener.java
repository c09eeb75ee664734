/*
 * Opens ResourceDetailBigImageActivity when a thumbnail is tapped. It passes the detail screen's
 * whole image list, the review title and a fixed rotate value of 90.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.activity.skin.ResourceDetailBigImageActivity;

import java.io.Serializable;

class ImageClickListener implements View.OnClickListener {
    final MapDetailActivity activity;
    final ImageView imageView;

    ImageClickListener(MapDetailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.context, ResourceDetailBigImageActivity.class);
        // The cast needs resourceImages to be a Serializable list at runtime, or it throws
        // ClassCastException.
        i.putExtra("imageList", (Serializable) activity.resourceImages);
        // The start position is read from the ImageView's tag and sent as a string, so the tag
        // must be set before any click.
        i.putExtra("position", imageView.getTag().toString());
        i.putExtra("title", activity.reviewDetails.getTitle());
        i.putExtra("rotate", 90);
        activity.startActivity(i);
    }
}
