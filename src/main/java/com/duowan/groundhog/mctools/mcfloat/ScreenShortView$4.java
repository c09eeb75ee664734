/*
 * Tab click handler that switches between the record and photo panels.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.view.View;

class ScreenShortView$4
  implements View.OnClickListener
{
  final ScreenShortView this$0;

  ScreenShortView$4(ScreenShortView paramScreenShortView)
  {
    this.this$0 = paramScreenShortView;
  }

  public void onClick(View paramView)
  {
    if (paramView.equals(this.this$0.recordBtn))
    {
      // The selected tab's underline becomes VISIBLE (0) and the other INVISIBLE (4), which keeps
      // its space, while the panels switch between VISIBLE and GONE (8). Views other than the two
      // buttons are ignored.
      this.this$0.recordLine.setVisibility(0);
      this.this$0.photoLine.setVisibility(4);
      this.this$0.lyRecord.setVisibility(0);
      this.this$0.lyPhoto.setVisibility(8);
    }
    else if (paramView.equals(this.this$0.photoBtn))
    {
      this.this$0.recordLine.setVisibility(4);
      this.this$0.photoLine.setVisibility(0);
      this.this$0.lyRecord.setVisibility(8);
      this.this$0.lyPhoto.setVisibility(0);
    }
  }
}
