/*
 * Opens a VideoOptionsPopup for one video, anchored at the row's edit icon, using the adapter's
 * context and its edit and menu listeners. The video and anchor are fixed when the listener is
 * created; the clicked view itself is not used.
 */
package com.norratia.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.ui.popup.VideoOptionsPopup;

 final class VideoMenuClickListener implements View.OnClickListener {
  private VideoFeedAdapter adapter;
  private ImageView anchor;
  private VideoModel model;
  
   VideoMenuClickListener(VideoFeedAdapter adapter, VideoModel model, ImageView anchor) {
    this.adapter = adapter;
    this.model = model;
    this.anchor = anchor;
  }
  
  @Override
  public final void onClick(View view) {
    new VideoOptionsPopup(adapter.context, this.model, adapter.editListener,
        adapter.menuListener).showAsDropDown(this.anchor);
  }
}
