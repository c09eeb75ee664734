/*
 * Opens the large-image viewer for a tapped screenshot. It passes the whole image list, the tapped
 * thumbnail's index taken from the tag set in updateImageList and sent as a string, the resource
 * title, and a rotation of 90.
 */
package com.duowan.groundhog.mctools.activity.sound;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.activity.skin.ResourceDetailBigImageActivity;
import com.duowan.groundhog.mctools.entity.ResourcesImages;

import java.io.Serializable;
import java.util.List;

class ImageClickListener implements View.OnClickListener {
    final DetailInfoFragment fragment;
    final List<ResourcesImages> imageList;
    final ImageView imageView;


    ImageClickListener(DetailInfoFragment detailextragment, List<ResourcesImages> list, ImageView imageview) {
        fragment=detailextragment;
        imageList=list;
        imageView=imageview;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, ResourceDetailBigImageActivity.class);
        // The list goes into the intent as a Serializable, so the cast throws if the list type
        // does not implement it.
        intent.putExtra("imageList", (Serializable) imageList);
        intent.putExtra("position", imageView.getTag().toString());
        intent.putExtra("title", fragment.detail.getTitle());
        intent.putExtra("rotate", 90);
        fragment.startActivity(intent);
    }
}
