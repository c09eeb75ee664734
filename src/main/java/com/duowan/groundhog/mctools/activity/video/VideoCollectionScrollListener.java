package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks VideoCollectionListActivity for more collections whenever a scroll leaves the last loaded
 * item visible.
 */
class VideoCollectionScrollListener extends RecyclerView.OnScrollListener {
    final VideoCollectionListActivity activity;

    VideoCollectionScrollListener(final VideoCollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager lm = (GridLayoutManager) activity.collectionRecycler.getLayoutManager();
        int pos = lm.findLastVisibleItemPosition();
        // With 24 items this fires once position 23 shows. With none, findLastVisibleItemPosition
        // returns NO_POSITION (-1), which equals 0 - 1 and also triggers a load.
        if (pos == activity.collections.size() - 1) {
            activity.loadCollections();
        }
    }
}
