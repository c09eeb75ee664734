/*
 * Switches the reply panel to the photo upload area, the reverse of ShowDetailTabRunnable. It also
 * resets the emoticon button's icon and refreshes the photo count.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class ShowListTabRunnable implements Runnable {
    final VFansTopicDetailActivity activity;
    ShowListTabRunnable(VFansTopicDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.emoticonButton.setSelected(false);

        ((ImageView) activity.emoticonButton).setImageResource(R.drawable.reply_emoji_selector);

        activity.emoticonPager.setVisibility(View.GONE);
        activity.imageButton.setSelected(true);
        activity.uploadImageLayout.setVisibility(View.VISIBLE);
        // The adapter is set again on each run, then the last photo is brought into view: with 3
        // photos it scrolls to position 2.
        activity.imageRecyclerView.setAdapter(activity.photoAdapter);
        activity.imageRecyclerView.scrollToPosition(activity.photoAdapter.getItemCount()-1);

        activity.updateImageCount();
    }
}
