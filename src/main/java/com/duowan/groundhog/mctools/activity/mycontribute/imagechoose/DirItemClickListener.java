/*
 * Opens the image grid for the tapped bucket, passing the bucket name, the current selection and
 * pickNum, and waits for its result.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class DirItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ImgFileListActivity activity;

  DirItemClickListener(ImgFileListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(this.activity.context, AImgFileListActivity.class);
    // The grid treats a null name as "all images"; any other name filters by bucket.
    intent.putExtra("dirname", this.activity.dirItems.get(position).getName());
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("filelist", this.activity.selectedFiles);
    intent.putExtra("filelist", bundle);
    intent.putExtra("pickNum", this.activity.getIntent().getIntExtra("pickNum", -1));
    this.activity.startActivityForResult(intent, 0);
  }
}
