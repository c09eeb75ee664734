package com.norratia.android.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.ui.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/** Opens a tapped profile video in a VideoPlayerFragment, as VideoItemClickListener does for the feed. */
final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    private final ProfileVideosFragment owner;

    ProfileItemClickListener(ProfileVideosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoModel video = owner.adapter.getVideo(position - owner.gridView.getHeaderViewCount() * owner.gridView.getNumColumns());
        if (video != null) {
            List<VideoModel> one = new ArrayList<VideoModel>();
            one.add(video);
            DialogUtils.showFragment(owner.getActivity(), new VideoPlayerFragment(one, false));
        }
    }
}
