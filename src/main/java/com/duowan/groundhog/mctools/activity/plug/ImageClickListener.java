/*
 * Opens the full-size image viewer for one screenshot of the plugin detail, passing the whole
 * image list and the tapped image's position.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.activity.skin.ResourceDetailBigImageActivity;

import java.io.Serializable;
import java.util.List;

class ImageClickListener implements View.OnClickListener {
	final PluginDetailFragment activity;
	final List imageList;
	final ImageView imageView;
	ImageClickListener(PluginDetailFragment activity, List imageList, ImageView imageView){
		this.activity = activity;
		this.imageList = imageList;
		this.imageView = imageView;
	}
	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity.activity, ResourceDetailBigImageActivity.class);
		// The list is cast to Serializable, so it must be a serializable List implementation or
		// this cast throws.
		it.putExtra("imageList", (Serializable) imageList);
		// The position comes from the image view's tag as a string, not as an int.
		it.putExtra("position", imageView.getTag().toString());
		it.putExtra("title", activity.resourceDetail.getTitle());
		// A fixed rotate value of 90 is sent alongside the resource title.
		it.putExtra("rotate", 90);
		activity.startActivity(it);
	}
}
