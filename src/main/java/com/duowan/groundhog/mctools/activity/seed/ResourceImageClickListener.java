/*
 * Opens the full-size image viewer for a thumbnail built by SeedDetailFragment.bindImages, passing
 * the whole image list, the tapped index, the resource title and a rotate value of 90.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.activity.skin.ResourceDetailBigImageActivity;

import java.io.Serializable;

class ResourceImageClickListener implements View.OnClickListener {
    final SeedDetailFragment fragment;
    final ImageView imageView;

    ResourceImageClickListener(SeedDetailFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        Intent mInent = new Intent(fragment.hostActivity, ResourceDetailBigImageActivity.class);
        mInent.putExtra("imageList", (Serializable) fragment.resourceImages);
        // bindImages tags each thumbnail with its Integer index, so tapping the third image sends
        // the string "2".
        mInent.putExtra("position", imageView.getTag().toString());
        mInent.putExtra("title", fragment.resourceDetail.getTitle());
        mInent.putExtra("rotate", 90);
        fragment.startActivity(mInent);
    }
}
