/*
 * Opens the full-size image viewer when a snapshot thumbnail is tapped. It passes the whole
 * snapshot list, the tapped thumbnail's index and the server name, so the viewer can start on that
 * picture.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.activity.skin.ResourceDetailBigImageActivity;

import java.io.Serializable;
import java.util.List;

class ImageClickListener implements View.OnClickListener {
    final ServerDetailFragment fragment;
    final List imageList;
    final ImageView imageView;

    ImageClickListener(ServerDetailFragment fragment, List imageList, ImageView item) {
        this.fragment = fragment;
        this.imageList = imageList;
        this.imageView = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ResourceDetailBigImageActivity.class);
        intent.putExtra("imageList", (Serializable) imageList);
        // The tag is the integer position set in bindSnapshots, sent as text, e.g. tag 2 becomes
        // "2".
        intent.putExtra("position", imageView.getTag().toString());
        intent.putExtra("title", fragment.serverEntity.name);
        intent.putExtra("rotate", 90);
        fragment.startActivity(intent);
    }
}
