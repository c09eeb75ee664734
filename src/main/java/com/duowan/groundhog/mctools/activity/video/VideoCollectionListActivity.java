/*
 * Shows video collections in a two-column grid and loads them page by page from the video API.
 * loadingMore and noMoreItems gate loadCollections, and the scroll listener and
 * VideoGroupsApiCallback both receive this activity. attachedContext is set in onCreate and
 * cleared in onDestroy, so null marks the activity as gone.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.ApiHolder;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.util.DensityUtil;

import java.util.ArrayList;

public class VideoCollectionListActivity extends BaseActionBarActivity {

    RecyclerView collectionRecycler;
    VideoCollectionAdapter collectionAdapter;
    final ArrayList<VideoGroupInfo> collections = new ArrayList<VideoGroupInfo>();
    Context attachedContext;
    boolean loadingMore = false;
    boolean noMoreItems = false;

    /**
     * Returns while a page is loading or after the end is reached. The page index comes from the
     * loaded count: for example, 24 collections with 12 per page request page 3.
     */
    void loadCollections() {
        if (loadingMore || noMoreItems) {
            return;
        }
        // Set before the request, so further scroll triggers are ignored until the flag is cleared
        // again.
        loadingMore = true;
        int pageSize = 12;
        int pageIndex = collections.size() / pageSize + 1;
        ApiHolder.ApiClient.getVideoApi().loadVideoGroups(pageIndex, pageSize, 0, new VideoGroupsApiCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_recycler_list_layout);

        attachedContext = this;
        setActionBarTitle("合辑");

        collectionRecycler = (RecyclerView) findViewById(R.id.items_recycler);
        collectionRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        collectionAdapter = new VideoCollectionAdapter(this);
        collectionRecycler.setAdapter(collectionAdapter);
        int spacing = DensityUtil.dp2px(this, 10);
        collectionRecycler.addItemDecoration(new GridSpacingDecoration(this, spacing));
        collectionRecycler.addOnScrollListener(new VideoCollectionScrollListener(this));

        // The first page is requested as soon as the grid is ready.
        loadCollections();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        attachedContext = null;
    }
}
