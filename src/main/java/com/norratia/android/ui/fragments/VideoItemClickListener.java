package com.norratia.android.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.ui.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a tapped feed video in a VideoPlayerFragment.
 */
final class VideoItemClickListener
  implements AdapterView.OnItemClickListener
{
  private VideoFeedFragment owner;

  VideoItemClickListener(VideoFeedFragment paramVideoFeedFragment)
  {
    this.owner = paramVideoFeedFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Header rows each span a full grid row. With 1 header and 3 columns, position 5 maps to video
    // 2.
    VideoModel localVideoModel = this.owner.videoAdapter.getVideo(paramInt - this.owner.listView.getHeaderViewCount() * this.owner.listView.getNumColumns());
    // Nothing opens when no video is found at that index.
    if (localVideoModel != null)
    {
      List<VideoModel> localArrayList = new ArrayList<VideoModel>();
      localArrayList.add(localVideoModel);
      // The player is given a one-item list holding just the tapped video.
      VideoPlayerFragment localVideoPlayerFragment = new VideoPlayerFragment(localArrayList, false);
      DialogUtils.showFragment(this.owner.getActivity(), localVideoPlayerFragment);
    }
  }
}
