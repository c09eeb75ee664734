package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.support.v4.view.ViewPager;

import com.duowan.groundhog.mctools.R;

/**
 * Keeps the select button in step with the page shown. Only onPageSelected does anything.
 */
class PreviewPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final PreviewImageActivity activity;

  PreviewPageChangeListener(PreviewImageActivity paramPreviewImageActivity)
  {
    this.activity = paramPreviewImageActivity;
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    // The page index is read from allFiles, so the pager must page over the same list.
    String str = this.activity.allFiles.get(paramInt);
    if (this.activity.selectedFiles.contains(str))
      this.activity.selectButton.setImageResource(R.drawable.checkbox_checked);
    else
      this.activity.selectButton.setImageResource(R.drawable.checkbox_unchecked);
  }
}
