/*
 * Forwards taps on a grid cell to the adapter's listener. Built with a checkbox, it reports a
 * checkbox toggle; built without one, it reports a tap on the picture.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.view.View;
import android.widget.CheckBox;

class GridItemClickListener
  implements View.OnClickListener
{
  final ImageGridAdapter adapter;
  CheckBox checkBox;
  int position;

  public GridItemClickListener(ImageGridAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public GridItemClickListener(ImageGridAdapter adapter, int position, CheckBox checkBox)
  {
    this.adapter = adapter;
    this.position = position;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(View view)
  {
    // Nothing is reported while the adapter has no path list or no listener.
    if ((this.adapter.paths != null) && (this.adapter.listener != null))
      if (this.checkBox == null)
        this.adapter.listener.onImageTapped(view, this.position);
      else
        this.adapter.listener.onCheckBoxToggled(view, this.position, this.checkBox);
  }
}
