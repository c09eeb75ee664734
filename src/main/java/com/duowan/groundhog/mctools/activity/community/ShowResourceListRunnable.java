/*
 * Switches the bottom panel to the resource strip. It marks only resourceArrow selected, hides the
 * pager, gives the shared resourceList the resource adapter, scrolls to the last tile and
 * refreshes the resource count.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class ShowResourceListRunnable implements Runnable {
    final WritePostActivity activity;

    ShowResourceListRunnable(WritePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.typeArrow.setSelected(false);
        activity.imageBtn.setSelected(false);
        ((ImageView) activity.imageBtn).setImageResource(R.drawable.photo);
        activity.resourceArrow.setSelected(true);
        activity.viewPager.setVisibility(View.GONE);
        activity.resourceLayout.setVisibility(View.VISIBLE);
        activity.resourceList.setAdapter(activity.resourceAdapter);
        // The last tile is the add tile while fewer than five resources exist.
        activity.resourceList.scrollToPosition(activity.resourceAdapter.getItemCount() - 1);
        activity.updateResourceCount();
    }
}
