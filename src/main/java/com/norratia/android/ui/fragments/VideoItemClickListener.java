/*
 * Opens a VideoPlayerFragment for the tapped video in the owning VideoFeedFragment's list. The
 * single video is wrapped in a one-element list and shown through DialogUtils.
 */
package com.norratia.android.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.ui.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

final class VideoItemClickListener
  implements AdapterView.OnItemClickListener
{
  private VideoFeedFragment owner;

  VideoItemClickListener(VideoFeedFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Header views are subtracted as whole grid rows. For example, 1 header view and 3 columns
    // turn position 5 into adapter index 5 - 1*3 = 2.
    VideoModel video = this.owner.videoAdapter.getVideo(position - this.owner.listView.getHeaderViewCount() * this.owner.listView.getNumColumns());
    // When getVideo yields null, no player is shown.
    if (video != null)
    {
      List<VideoModel> videos = new ArrayList<VideoModel>();
      videos.add(video);
      VideoPlayerFragment playerFragment = new VideoPlayerFragment(videos, false);
      DialogUtils.showFragment(this.owner.getActivity(), playerFragment);
    }
  }
}
