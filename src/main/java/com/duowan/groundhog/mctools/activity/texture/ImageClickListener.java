/*
 * Opens the full-size image viewer for a detail screen image. It passes the whole image list, the
 * clicked image's tag as the start position, the resource title and a rotate value of 90.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.activity.skin.ResourceDetailBigImageActivity;

import java.io.Serializable;
import java.util.List;

class ImageClickListener
  implements View.OnClickListener
{
  final TextureDetailFragment fragment;
  final List imageList;
  final ImageView imageView;

  ImageClickListener(TextureDetailFragment fragment, List imageList, ImageView imageView)
  {
    this.fragment = fragment;
    this.imageList = imageList;
    this.imageView = imageView;
  }

  public void onClick(View v)
  {
    Intent i = new Intent(fragment.activity, ResourceDetailBigImageActivity.class);
    // The list is cast to Serializable so it can travel as an Intent extra, and the position is
    // sent as a string taken from the view tag.
    i.putExtra("imageList", (Serializable)imageList);
    i.putExtra("position", imageView.getTag().toString());
    i.putExtra("title", fragment.resource.getTitle());
    i.putExtra("rotate", 90);
    fragment.startActivity(i);
  }
}
