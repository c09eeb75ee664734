/*
 * Back-button handler for the grid screen that sets result code 0 with the current selection and
 * closes the screen.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.view.View;

class CancelClickListener
  implements View.OnClickListener
{
  final AImgFileListActivity activity;

  CancelClickListener(AImgFileListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finishWithResult(0);
    this.activity.finish();
  }
}
