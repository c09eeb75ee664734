/*
 * Shows a vertical list of related videos, with the list height set from the item count so that
 * every row is laid out at once. The host passes videos in through bindVideos. The listener is
 * taken from the activity in onAttach when the activity implements OnVideoSelectedListener, and
 * dropped in onDetach.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.util.DensityUtil;

import java.util.ArrayList;

public class RelateVideosFragment extends LoadingFragment {

    /**
     * Null unless the attached activity implements OnVideoSelectedListener.
     */
    OnVideoSelectedListener listener;
    ListView videoList;
    VideoListAdapter videoAdapter;
    LinearLayout container;
    ArrayList<VideoSimpleInfo> videos;

    public void onVideoSelected(VideoSimpleInfo video) {
        if (!isAdded())
            return;
    }

    /**
     * Ignored when the fragment is not added. The height is 87dp per video: for example, 3 videos
     * at 2x density give 3 * 174 = 522px. A null list gives height 0 and is still handed to the
     * adapter.
     */
    public void bindVideos(ArrayList<VideoSimpleInfo> videos) {
        if (!isAdded())
            return;

        this.videos = videos;
        int viewHeight=(this.videos!=null?this.videos.size():0)*DensityUtil.dp2px(getActivity(),87);
        ViewGroup.LayoutParams params=videoList.getLayoutParams();
        params.height=viewHeight;
        videoList.setLayoutParams(params);
        videoAdapter.setVideos(videos);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnVideoSelectedListener) {
            listener = (OnVideoSelectedListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.relate_videos_fragment, container, false);

        this.container = (LinearLayout) view.findViewById(R.id.relate_videos_container);
        videoList = (ListView) view.findViewById(R.id.relate_videos_list);
        videoAdapter = new VideoListAdapter();
        videoList.setAdapter(videoAdapter);
        videoList.setOnItemClickListener(new RelateVideosItemClickListener(this));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
