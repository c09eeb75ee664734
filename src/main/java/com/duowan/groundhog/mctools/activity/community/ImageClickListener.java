/*
 * Opens the image viewer over the bound image list, starting at the position stored in the tapped
 * view's tag.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.util.AppHelper2;

import java.util.List;

class ImageClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final List list;

    ImageClickListener(TopicDetailAdapter adapter, List list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // The view's tag holds the index of the tapped image
        Integer index = (Integer) view.getTag();
        // The tag must be an Integer; a missing tag makes the intValue call throw.
        adapter.activity.openImageViewer(index.intValue(), AppHelper2.toImageItems(list));
    }
}
