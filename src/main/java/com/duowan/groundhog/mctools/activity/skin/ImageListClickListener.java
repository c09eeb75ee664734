/*
 * Opens the full-screen image viewer for the skin detail on click. It passes the whole image list,
 * start position 0, the detail's title and rotation 0 as intent extras.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.List;

class ImageListClickListener implements View.OnClickListener {
    final SkinDetailFragment activity;
    final List imageList;

    ImageListClickListener(SkinDetailFragment activity, List imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.activity, ResourceDetailBigImageActivity.class);
        // The list object must be Serializable at runtime, or this cast throws ClassCastException.
        intent.putExtra("imageList", (Serializable) imageList);
        intent.putExtra("position", 0);
        intent.putExtra("title", activity.resourceDetail.getTitle());
        intent.putExtra("rotate", 0);
        activity.startActivity(intent);
    }
}
