/*
 * Switches the editor's bottom panel from the text pager to the image strip. It sets the selection
 * state of the three toggles, gives the shared resourceList the image adapter, and scrolls to the
 * last tile, which is the add tile while fewer than nine images exist.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class ShowImageListRunnable implements Runnable {
    final WritePostActivity activity;

    ShowImageListRunnable(WritePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() { //显示图片列表
        activity.typeArrow.setSelected(true);
        activity.resourceArrow.setSelected(false);
        activity.imageBtn.setSelected(false);
        ((ImageView) activity.imageBtn).setImageResource(R.drawable.photo);
        activity.viewPager.setVisibility(View.GONE);
        activity.resourceLayout.setVisibility(View.VISIBLE);
        activity.resourceList.setAdapter(activity.imageAdapter);
        activity.resourceList.scrollToPosition(activity.imageAdapter.getItemCount() - 1);
        activity.updateImageCount();
    }
}
