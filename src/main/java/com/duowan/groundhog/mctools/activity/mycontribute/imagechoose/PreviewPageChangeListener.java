/*
 * Keeps the preview's select icon matched to the page: each time a page is selected, the icon
 * shows checked if that page's path is in the selection and unchecked otherwise.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.support.v4.view.ViewPager;

import com.duowan.groundhog.mctools.R;

class PreviewPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final PreviewImageActivity activity;

  PreviewPageChangeListener(PreviewImageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    // The position must be a valid index into allFiles.
    String path = this.activity.allFiles.get(position);
    if (this.activity.selectedFiles.contains(path))
      this.activity.selectButton.setImageResource(R.drawable.checkbox_checked);
    else
      this.activity.selectButton.setImageResource(R.drawable.checkbox_unchecked);
  }
}
