package com.duowan.groundhog.mctools.activity.addon;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.activity.skin.ResourceDetailBigImageActivity;

import java.io.Serializable;

/**
 * Opens the large-image viewer over the add-on's images, starting at the tapped one, whose index
 * is the view's tag.
 */
class ImageClickListener implements View.OnClickListener {
    final AddonDetailFragment fragment;
    final ImageView imageView;

    ImageClickListener(AddonDetailFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(fragment.activity, ResourceDetailBigImageActivity.class);
        it.putExtra("imageList", (Serializable) fragment.resourceImages);
        it.putExtra("position", imageView.getTag().toString());
        it.putExtra("title", fragment.resourceDetail.getTitle());
        fragment.startActivity(it);
    }
}
