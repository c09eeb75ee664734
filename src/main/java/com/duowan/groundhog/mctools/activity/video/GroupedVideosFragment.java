/*
 * Shows three video sections: a horizontal list of one group's items that loads more pages, a
 * six-column grid, and a horizontal related-video list. The host pushes data in through bindGroup,
 * bindGridVideos and bindRelatedVideos. Each one swaps the backing list, sets its section's
 * visibility and notifies the adapter built in onCreateView. Item taps and the more button flow
 * back out through the notify methods to the attached activity. Group paging state (pageSize,
 * loadingMore, noMoreItems, groupItems) is shared with the load-more scroll listener and the load
 * callback, and bindGroup resets it.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.ApiHolder;
import com.selbezo.model.entity.video.GatherGroupedVideo;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;

public class GroupedVideosFragment extends LoadingFragment {

    /**
     * Set in onAttach only when the activity implements VideoEventListener, and cleared in
     * onDetach, so the notify methods do nothing while detached.
     */
    VideoEventListener listener;
    RecyclerView groupRecyclerView;
    GroupedVideosAdapter3 groupAdapter;
    /**
     * Backing list for the group adapter. It is final, so bindGroup clears and refills the same
     * instance the adapter was given.
     */
    final ArrayList<VideoGroupItemInfo> groupItems = new ArrayList<VideoGroupItemInfo>();
    RecyclerView gridRecyclerView;
    GroupedVideosAdapter gridAdapter;
    RecyclerView relatedRecyclerView;
    IndexVideosAdapter relatedAdapter;
    View groupViews;
    View emptyStateView;
    View relatedEmptyView;
    TextView groupTitleView;
    TextView gridTitleView;
    /**
     * Size of the first group page, taken from the item count given to bindGroup; later pages are
     * requested with the same size.
     */
    int pageSize;
    /**
     * Article id to scroll to when a list is bound; set it before calling bindGroup or
     * bindRelatedVideos.
     */
    long targetArticleId = 0;
    boolean loadingMore = false;
    boolean noMoreItems = false;
    VideoGroupInfo currentGroup;
    ArrayList<VideoGroupItemInfo> gridItems;
    /**
     * Pixel width of one grid cell, computed in initGridList and used to size the grid's height.
     */
    int gridItemWidth;
    ArrayList<VideoGroupItemInfo> relatedItems;

    public void setTargetArticleId(long id) {
        this.targetArticleId = id;
    }

    /**
     * Replaces the group section. A missing group, null items or an empty item list hides the
     * section, but old items and paging state are still cleared.
     */
    public void bindGroup(GatherGroupedVideo group) {
        if (!isAdded())
            return;

        // Paging state is reset before the null checks, so a rebind never continues from a
        // previous group.
        currentGroup = null;
        pageSize = 0;
        loadingMore = false;
        noMoreItems = false;
        groupItems.clear();
        if (group != null && group.group != null
                && group.items != null && !group.items.isEmpty()) {
            groupViews.setVisibility(View.VISIBLE);
            currentGroup = group.group;
            // The first page's size becomes the page size for later loads; for example, 10 items
            // here make loadMoreGroupItems ask for 10 per page.
            pageSize = group.items.size();
            groupItems.addAll(group.items);
            // The title shows the group name and the group's total video count from the group
            // info, not the number of loaded items.
            groupTitleView.setText(String.format("%s（共%d个）",
                    currentGroup.name, currentGroup.videoCounts));
        } else {
            groupViews.setVisibility(View.GONE);
        }
        groupAdapter.notifyDataSetChanged();

        // Finds the first item whose article id equals targetArticleId and scrolls there; with no
        // match the scroll position is left alone.
        int targetIndex = -1;
        for (int i = 0; i < groupItems.size(); i++) {
            VideoGroupItemInfo item = groupItems.get(i);
            if (item != null && item.article != null
                    && item.article.id == targetArticleId) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex != -1) {
            groupRecyclerView.scrollToPosition(targetIndex);
        }
    }

    public void bindGridVideos(VideoGroupInfo group, ArrayList<VideoGroupItemInfo> videos) {
        if (!isAdded())
            return;

        // The caller's list is kept as is and sorted in place below, so its order changes for the
        // caller too.
        gridItems = videos;

        if (gridItems != null && !gridItems.isEmpty()) {
            sortItems(gridItems);
            emptyStateView.setVisibility(View.VISIBLE);
            // 6 columns per row
            int viewHeight = ((videos.size() + 5) / 6) * (int) ((gridItemWidth) / 1.72f + DensityUtil.dp2px(getActivity(), 5) * 2);
            ViewGroup.LayoutParams params = gridRecyclerView.getLayoutParams();
            params.height = viewHeight;
            gridRecyclerView.setLayoutParams(params);
            if (group != null) {
                gridTitleView.setText(group.name);
            } else {
                // Without a group, the title falls back to a default string resource.
                gridTitleView.setText(R.string.video_group_default_name);
            }
        } else {
            emptyStateView.setVisibility(View.GONE);
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * The section is shown only for a non-empty list. A null list still notifies the adapter, then
     * returns before the scroll search.
     */
    public void bindRelatedVideos(ArrayList<VideoGroupItemInfo> videos) {
        if (!isAdded())
            return;

        relatedItems = videos;
        if (relatedItems != null && !relatedItems.isEmpty()) {
            relatedEmptyView.setVisibility(View.VISIBLE);
        } else {
            relatedEmptyView.setVisibility(View.GONE);
        }
        relatedAdapter.notifyDataSetChanged();

        if (relatedItems == null)
            return;

        int targetIndex = -1;
        for (int i = 0; i < relatedItems.size(); i++) {
            VideoGroupItemInfo item = relatedItems.get(i);
            if (item != null && item.article != null
                    && item.article.id == targetArticleId) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex != -1) {
            relatedRecyclerView.scrollToPosition(targetIndex);
        }
    }

    /**
     * Sorts in place; the order is decided by OrderNumComparator.
     */
    static private void sortItems(ArrayList<VideoGroupItemInfo> items) {
        Collections.sort(items, new OrderNumComparator());
    }

    void notifyVideoSelected(VideoSimpleInfo video) {
        if (listener != null) {
            listener.onVideoSelected(video);
        }
    }

    void notifyVideoSelectedInGroup(VideoSimpleInfo video, long groupId) {
        if (listener != null) {
            listener.onVideoSelected(video, groupId);
        }
    }

    /**
     * Hands the current group, page size and loaded items to the listener;
     * VideoDetailActivity.onGroupLoaded uses them to open its group overlay.
     */
    void notifyMoreClicked() {
        if (listener != null) {
            listener.onGroupLoaded(currentGroup, pageSize, groupItems);
        }
    }

    /**
     * Requests the next page of the current group, and returns at once while a load is running or
     * after the end is reached. The page index counts from the loaded items: for example, 20 items
     * with pageSize 10 request page 3. bindGroup must have bound a group first.
     */
    void loadMoreGroupItems() {
        if (noMoreItems | loadingMore) {
            return;
        }
        // Set before the request, so scroll events during the load do not send duplicate requests.
        loadingMore = true;
        int deltaCount = pageSize;//请求的数量
        int pageIndex = groupItems.size() / pageSize + 1;
        ApiHolder.ApiClient.getVideoApi().loadGroupVideos(currentGroup.id, pageIndex, pageSize,
                0, new GroupedVideosLoadCallback(this, deltaCount));
    }

    void initGroupList() {
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        groupRecyclerView.addItemDecoration(new FirstLastItemDecoration(this));
        groupAdapter = new GroupedVideosAdapter3(this);
        groupRecyclerView.setAdapter(groupAdapter);
        groupRecyclerView.addOnScrollListener(new LoadMoreScrollListener2(this));
    }

    void initGridList() {
        // Screen width minus 14dp on each side and 3dp padding on both sides of each of the 6
        // cells, split into 6. For example, 1080px at 3x gives (1080 - 84 - 108) / 6 = 148px.
        gridItemWidth = (DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px
                (getActivity(), 14) * 2 - DensityUtil.dp2px(getActivity(), 3)
                * 6 * 2) / 6;//3dp是格子的左右padding
        gridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        gridRecyclerView.addItemDecoration(new GroupedVideosSpacingDecoration(this));
        gridAdapter = new GroupedVideosAdapter(this);
        gridRecyclerView.setAdapter(gridAdapter);
    }

    void initRelatedList() {
        relatedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        relatedRecyclerView.addItemDecoration(new IndexVideosSpacingDecoration(this));
        relatedAdapter = new IndexVideosAdapter(this);
        relatedRecyclerView.setAdapter(relatedAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof VideoEventListener) {
            listener = (VideoEventListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grouped_videos_fragment, container, false);

        groupViews = view.findViewById(R.id.group_videos_group);
        emptyStateView = view.findViewById(R.id.group_videos_grid_layout);
        relatedEmptyView = view.findViewById(R.id.index_videos_layout);
        groupRecyclerView = (RecyclerView) view.findViewById(R.id.group_videos_group_list);
        gridRecyclerView = (RecyclerView) view.findViewById(R.id.group_videos_grid);
        relatedRecyclerView = (RecyclerView) view.findViewById(R.id.index_videos_list);
        groupTitleView = (TextView) view.findViewById(R.id.group_videos_group_name);
        gridTitleView = (TextView) view.findViewById(R.id.group_videos_grid_name);
        view.findViewById(R.id.group_videos_more).setOnClickListener(
                new GroupedVideosClickListener(this));
        initGroupList();
        initGridList();
        initRelatedList();
        // All three sections start hidden until their bind method supplies data.
        groupViews.setVisibility(View.GONE);
        emptyStateView.setVisibility(View.GONE);
        relatedEmptyView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
