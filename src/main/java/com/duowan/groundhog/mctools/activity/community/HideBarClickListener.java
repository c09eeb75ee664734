package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class HideBarClickListener implements View.OnClickListener {
    final VFansTopicDetailActivity activity;

    HideBarClickListener(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the menu also frees its layout space.
        activity.detailInfoContainer.setVisibility(View.GONE);
    }
}
