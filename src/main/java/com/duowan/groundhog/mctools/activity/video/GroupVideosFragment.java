/*
 * Shows a paged list of a video group's items and loads more pages as the user scrolls.
 * newInstance packs the group, any pages already loaded and paging values into arguments, and
 * onCreate unpacks them to set the next page to request. onCreateView gives one shared items list
 * to the adapter, and scrolling near the end calls loadMore, which appends each fetched page to
 * that list and hands it back to the adapter. Item clicks and the close button reach the host
 * activity through GroupVideosListener, which is held only between onAttach and onDetach.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseLoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.result.VideoApiResultWrapper;

import java.util.ArrayList;

public class GroupVideosFragment extends BaseLoadingFragment {

    ListView listView;
    TextView titleView;
    GroupVideosListener listener;

    VideoGroupInfo groupInfo;
    /**
     * Single list shared with the adapter and the click handler, so a list position indexes
     * straight into it.
     */
    ArrayList<VideoGroupItemInfo> items = new ArrayList<VideoGroupItemInfo>();
    /**
     * Number of the next page to request, not the last page received.
     */
    int pageIndex = 1;
    int pageSize;
    long currentVideoId;

    boolean loading = false;
    boolean finished = false;

    /**
     * These argument keys must match the ones read in onCreate; pageIndex here is the last page
     * already contained in items.
     */
    public static GroupVideosFragment newInstance(long currentVideoId, VideoGroupInfo group, ArrayList<VideoGroupItemInfo> items, int pageSize, int pageIndex) {
        GroupVideosFragment fragment = new GroupVideosFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_CURRENT_VIDEO_ID", currentVideoId);
        args.putSerializable("EXTRA_VIDEO_GROUP_INFO", group);
        args.putSerializable("EXTRA_VIDEO_GROUP_ITEMS", items);
        args.putInt("EXTRA_PAGE_SIZE", pageSize);
        args.putInt("EXTRA_PAGE_INDEX", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    void loadMore() {
        // Scroll callbacks fire repeatedly, so loading keeps to one request at a time and finished
        // stops requests after the final page.
        if (finished || loading) {
            return;
        }
        loading = true;
        final int size = this.pageSize;
        // pageIndex advances only when a result arrives. After a failure it stays put, so the
        // next load asks for the same page again.
        ApiClient.getVideoApi().loadGroupVideos(this.groupInfo.id, pageIndex, pageSize, 0L, new ResultCallback() {
            @Override
            public boolean isCanceled() {
                // Reports the request as canceled once the fragment is no longer added to an
                // activity.
                return !isAdded();
            }

            public void handleResult(VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>> result) {
                loading = false;
                pageIndex++;
                // A missing or empty page ends paging without touching the adapter.
                if (result.items == null || result.items.isEmpty()) {
                    finished = true;
                    return;
                }
                // A short page is taken as the last one: with pageSize 10 and 7 items returned,
                // finished is set but the 7 items are still appended.
                if (result.items.size() < size) {
                    finished = true;
                }
                items.addAll(result.items);
                // Reads the adapter back from the list view, so this needs onCreateView to have
                // run.
                GroupedVideosAdapter2 adapter = (GroupedVideosAdapter2) listView.getAdapter();
                adapter.setItems(items);
            }

            @Override
            public void onApiFailure(int errorCode, String message) {
                // Only loading is cleared, so the next qualifying scroll retries the same page.
                loading = false;
            }

            @Override
            public void onApiSuccess(Object result) {
                handleResult((VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>) result);
            }
        });
    }

    void openVideo(VideoSimpleInfo video) {
        if (listener != null) {
            listener.onVideoSelected(video, groupInfo.id);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof GroupVideosListener) {
            this.listener = (GroupVideosListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        groupInfo = (VideoGroupInfo) args.getSerializable("EXTRA_VIDEO_GROUP_INFO");
        ArrayList<VideoGroupItemInfo> groupItems = (ArrayList<VideoGroupItemInfo>) args.getSerializable("EXTRA_VIDEO_GROUP_ITEMS");
        // With no page size given it is 1, so any page with at least one item counts as full.
        pageSize = args.getInt("EXTRA_PAGE_SIZE", 1);
        currentVideoId = args.getLong("EXTRA_CURRENT_VIDEO_ID", 0);
        // -1 marks that the caller passed no page.
        pageIndex = args.getInt("EXTRA_PAGE_INDEX", -1);

        // If the caller already holds page 2, the first request here is page 3 and the given items
        // are kept; otherwise those items are dropped and paging starts at page 1.
        if (pageIndex > 0) {
            pageIndex += 1;

            if (groupItems != null) {
                items.addAll(groupItems);
            }
        } else {
            pageIndex = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more_group_videos, container, false);
        listView = (ListView) v.findViewById(R.id.list_group_videos);
        GroupedVideosAdapter2 adapter = new GroupedVideosAdapter2(currentVideoId, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openVideo(items.get(position).article);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads when the last visible row reaches the second-to-last item: with 20 items,
                // first 10 and 9 visible gives 19 >= 19. With no items the right side is -1, so
                // the first scroll callback starts the initial load.
                if (firstVisibleItem + visibleItemCount >= items.size() - 1) {
                    loadMore();
                }
            }
        });
        titleView = (TextView) v.findViewById(R.id.txt_title);
        // Shows the group's videoCounts in the formatted title, or 0 when no group was passed.
        titleView.setText(String.format(getString(R.string.label_gather_group_videos_format), groupInfo != null ? groupInfo
                .videoCounts : 0));
        v.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCloseRequested(GroupVideosFragment.this);
                }
            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener stops clicks after detach from reaching the old activity.
        listener = null;
    }

    public interface GroupVideosListener {
        void onCloseRequested(GroupVideosFragment f);

        void onVideoSelected(VideoSimpleInfo video, long currentGroupId);
    }
}
