/*
 * Applies grid taps to AImgFileListActivity. A checkbox tap adds or removes the path in its
 * selection, staying within maxPick and updating the counter. A picture tap opens the preview of
 * all listed images at that position.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.view.View;
import android.widget.CheckBox;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

class ImageSelectListener
  implements ImageGridListener
{
  final AImgFileListActivity activity;

  ImageSelectListener(AImgFileListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckBoxToggled(View view, int position, CheckBox checkBox)
  {
    String path = this.activity.dirFiles.get(position);
    // The checkbox has already flipped when this runs, so unchecked means the user wants the path
    // removed.
    if (!checkBox.isChecked())
    {
      checkBox.setChecked(false);
      this.activity.selectedFiles.remove(path);
      this.activity.countText.setText(this.activity.selectedFiles.size() + "/" + this.activity.maxPick);
    }
    else
    {
      // At the limit the toggle is undone; e.g. with pickNum 3 and three paths chosen, a fourth
      // tick shows a toast and the box stays unchecked.
      if (this.activity.selectedFiles.size() >= this.activity.maxPick)
      {
        ToastUtil.showShortDirect(this.activity.context, String.format(this.activity.getResources().getString(R.string.pick_img_count), new Object[] { Integer.valueOf(this.activity.maxPick) }));
        checkBox.setChecked(false);
        return;
      }
      checkBox.setChecked(true);
      this.activity.selectedFiles.add(path);
      this.activity.countText.setText(this.activity.selectedFiles.size() + "/" + this.activity.maxPick);
    }
    this.activity.imageAdapter.updateSelected(this.activity.selectedFiles);
  }

  @Override
  public void onImageTapped(View view, int position)
  {
    this.activity.openPreview((ArrayList)this.activity.dirFiles, position);
  }
}
