package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.view.View;
import android.widget.CheckBox;

/**
 * Click target for one grid cell. Passing a checkbox makes it a toggle, otherwise it is an image
 * tap. Clicks are ignored while paths or listener is null.
 */
class GridItemClickListener
  implements View.OnClickListener
{
  final ImageGridAdapter adapter;
  CheckBox checkBox;
  int position;

  public GridItemClickListener(ImageGridAdapter paramImageGridAdapter, int paramInt)
  {
    this.adapter = paramImageGridAdapter;
    this.position = paramInt;
  }

  public GridItemClickListener(ImageGridAdapter paramImageGridAdapter, int paramInt, CheckBox paramCheckBox)
  {
    this.adapter = paramImageGridAdapter;
    this.position = paramInt;
    this.checkBox = paramCheckBox;
  }

  @Override
  public void onClick(View paramView)
  {
    if ((this.adapter.paths != null) && (this.adapter.listener != null))
      if (this.checkBox == null)
        this.adapter.listener.onImageTapped(paramView, this.position);
      else
        this.adapter.listener.onCheckBoxToggled(paramView, this.position, this.checkBox);
  }
}
