/*
 * Switches the reply panel to emoticons. The image button is deselected and the upload area
 * hidden, then the emoticon pager is shown and its button selected.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ShowDetailTabRunnable implements Runnable {
    final VFansTopicDetailActivity activity;
    ShowDetailTabRunnable(VFansTopicDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        activity.imageButton.setSelected(false);

        activity.uploadImageLayout.setVisibility(View.GONE);
        activity.emoticonPager.setVisibility(View.VISIBLE);
        activity.emoticonButton.setSelected(true);

    }
}
