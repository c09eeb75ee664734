/*
 * Opens the full-screen image viewer for a cover image. It hands the viewer the fragment's whole
 * image list, the clicked image's position, the resource title and a rotation of 90.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.activity.skin.ResourceDetailBigImageActivity;

import java.io.Serializable;

class CoverImageClickListener implements View.OnClickListener {
	final MapResourceFragment owner;
	/**
	 * The tag of this image holds the position that is passed to the viewer.
	 */
	final ImageView imageView;

	CoverImageClickListener(MapResourceFragment owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}
	@Override
	public void onClick(View clickedView) {
		Intent intent = new Intent(owner.activity,
				ResourceDetailBigImageActivity.class);
		intent.putExtra("imageList", (Serializable) owner.resourceImages);
		// The position is sent as the tag's string, not as an int.
		intent.putExtra("position", imageView.getTag().toString());
		intent.putExtra("title", owner.resourceDetail.getTitle());
		intent.putExtra("rotate", 90);
		owner.startActivity(intent);
	}

}
