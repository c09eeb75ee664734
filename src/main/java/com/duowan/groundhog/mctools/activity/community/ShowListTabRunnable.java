package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class ShowListTabRunnable implements Runnable {
    final VFansTopicDetailActivity activity;
    ShowListTabRunnable(VFansTopicDetailActivity activity){
        this.activity=activity;
    }

    /**
     * Switches the input panel from emoticons to images. emoticonToggle must be an ImageView. The
     * list is scrolled to its last image and the count is refreshed.
     */
    @Override
    public void run() {
        activity.emoticonToggle.setSelected(false);

        ((ImageView) activity.emoticonToggle).setImageResource(R.drawable.reply_emoji_selector);

        activity.emoticonPager.setVisibility(View.GONE);
        activity.imagePickToggle.setSelected(true);
        activity.imagePanel.setVisibility(View.VISIBLE);
        activity.imageRecyclerView.setAdapter(activity.imageAdapter);
        activity.imageRecyclerView.scrollToPosition(activity.imageAdapter.getItemCount()-1);

        activity.updateImageCount();
    }
}
