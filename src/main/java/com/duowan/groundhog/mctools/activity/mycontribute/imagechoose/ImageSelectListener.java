package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.view.View;
import android.widget.CheckBox;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

/**
 * Grid callbacks. The position indexes dirFiles, so the adapter must be built on that same list.
 */
class ImageSelectListener
  implements ImageGridListener
{
  final AImgFileListActivity activity;

  ImageSelectListener(AImgFileListActivity paramAImgFileListActivity)
  {
    this.activity = paramAImgFileListActivity;
  }

  @Override
  public void onCheckBoxToggled(View paramView, int paramInt, CheckBox paramCheckBox)
  {
    String str = this.activity.dirFiles.get(paramInt);
    // The checkbox has already toggled itself by the time onClick runs, so isChecked here is the
    // new state.
    if (!paramCheckBox.isChecked())
    {
      paramCheckBox.setChecked(false);
      this.activity.selectedFiles.remove(str);
      this.activity.countText.setText(this.activity.selectedFiles.size() + "/" + this.activity.maxPick);
    }
    else
    {
      // At the limit the tick is undone, so no more than maxPick boxes are ever ticked.
      if (this.activity.selectedFiles.size() >= this.activity.maxPick)
      {
        ToastUtil.showShortDirect(this.activity.context, String.format(this.activity.getResources().getString(R.string.pick_img_count), new Object[] { Integer.valueOf(this.activity.maxPick) }));
        paramCheckBox.setChecked(false);
        return;
      }
      paramCheckBox.setChecked(true);
      this.activity.selectedFiles.add(str);
      this.activity.countText.setText(this.activity.selectedFiles.size() + "/" + this.activity.maxPick);
    }
    this.activity.imageAdapter.updateSelected(this.activity.selectedFiles);
  }

  @Override
  public void onImageTapped(View paramView, int paramInt)
  {
    // Tapping the image opens the preview over the whole bucket, starting at that index.
    this.activity.openPreview((ArrayList)this.activity.dirFiles, paramInt);
  }
}
