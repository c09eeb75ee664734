/*
 * Shows the videos of one video group as a paged list. newInstance packs the current video id, the
 * group info, the first page of items and the page size into arguments. onCreate unpacks them,
 * onCreateView builds the list, and scrolling near the end calls loadMore, whose callback appends
 * the next page. Row taps and the close button are forwarded to the host activity. The host is
 * captured in onAttach only if it implements VideoGroupListener and is cleared in onDetach.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;

import java.util.ArrayList;

public class VideoGroupFragment extends LoadingFragment {
    /**
     * All loaded items in display order; the adapter, the row click listener and the paging
     * arithmetic all index into this list.
     */
    ArrayList<VideoGroupItemInfo> items = new ArrayList<VideoGroupItemInfo>();
    /**
     * loading is cleared, and reachedEnd is set, by VideoGroupItemsCallback.
     */
    boolean loading = false;
    boolean reachedEnd = false;
    int pageSize;
    VideoGroupListener host;
    ListView listView;
    TextView countView;
    VideoGroupInfo groupInfo;
    long currentVideoId;
    public static VideoGroupFragment newInstance(long currentVideoId, VideoGroupInfo groupInfo,
                                                 ArrayList<VideoGroupItemInfo> items, int pageSize) {
        VideoGroupFragment fragment = new VideoGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_CURRENT_VIDEO_ID", currentVideoId);
        bundle.putSerializable("EXTRA_VIDEO_GROUP_INFO", groupInfo);
        bundle.putSerializable("EXTRA_VIDEO_GROUP_ITEMS", items);
        bundle.putInt("EXTRA_PAGE_SIZE", pageSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    void loadMore() {
        if (reachedEnd || loading) {
            return;
        }
        // Set before the request so that scroll events arriving in the meantime return early.
        loading = true;
        int currentPageSize = pageSize;
        // Pages are 1-based and derived from the count already held: with pageSize 10 and 20
        // items, page 3 is requested; 25 items also give page 3.
        int page = items.size() / pageSize + 1;
        // The callback receives the page size so that it can tell whether this was the last page.
        ApiHolder.getApiClient().getGroupItems(groupInfo.id, page,
                pageSize, 0, new VideoGroupItemsCallback(this, currentPageSize));
    }

    void onArticleSelected(VideoSimpleInfo item) {
        if (host != null) {
            host.onVideoSelected(item, groupInfo.id);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that doesn't implement VideoGroupListener is accepted but receives no callbacks.
        if (activity instanceof VideoGroupListener) {
            host = (VideoGroupListener)activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments that newInstance sets.
        Bundle args = getArguments();
        this.groupInfo = (VideoGroupInfo)args.getSerializable("EXTRA_VIDEO_GROUP_INFO");
        ArrayList<VideoGroupItemInfo> list = (ArrayList<VideoGroupItemInfo>)
                args.getSerializable("EXTRA_VIDEO_GROUP_ITEMS");
        if (list != null) {
            items.addAll(list);
        }
        int size = args.getInt("EXTRA_PAGE_SIZE", 1);
        // A non-empty first page sets the page size from its length, so 15 initial items give
        // pages of 15 and override EXTRA_PAGE_SIZE; that extra, defaulting to 1, is used only when
        // there are no initial items.
        pageSize = (list == null || list.isEmpty()) ? size : list.size();
        currentVideoId = args.getLong("EXTRA_CURRENT_VIDEO_ID", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_articles_fragment, container, false);
        listView = (ListView)rootView.findViewById(R.id.video_list_scroll_pane);
        // The adapter gets the same items list that the callback appends to, along with the
        // current video id.
        listView.setAdapter(new GroupedVideosAdapter2(currentVideoId, items));
        listView.setOnItemClickListener(new ArticleClickListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        countView = (TextView)rootView.findViewById(R.id.video_count_text_view);
        // The count comes from the group info, not from the loaded items, and falls back to 0 when
        // there is no group info.
        countView.setText(String.format(getString(R.string.video_group_count_format),
                groupInfo != null ? groupInfo.videoCounts : 0));
        View closeButton = rootView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new VideoGroupClickListener(this));
        return  rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detaching reach no activity.
        this.host = null;
    }
}
