package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the grid for the tapped bucket and passes on the current selection and pickNum. Row 0 has
 * a null name, which the grid takes as "all images".
 */
class DirItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ImgFileListActivity activity;

  DirItemClickListener(ImgFileListActivity paramImgFileListActivity)
  {
    this.activity = paramImgFileListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent(this.activity.context, AImgFileListActivity.class);
    localIntent.putExtra("dirname", this.activity.dirItems.get(paramInt).getName());
    Bundle localBundle = new Bundle();
    localBundle.putStringArrayList("filelist", this.activity.selectedFiles);
    localIntent.putExtra("filelist", localBundle);
    localIntent.putExtra("pickNum", this.activity.getIntent().getIntExtra("pickNum", -1));
    this.activity.startActivityForResult(localIntent, 0);
  }
}
