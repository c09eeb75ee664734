package com.duowan.groundhog.mctools.activity.map;

import android.widget.ListView;

/**
 * The comment list as a page of a detail screen (expansion packs). The host marks it stale with
 * needRefresh, and the comments load again the next time the page resumes.
 */
public class MapFragment extends MapCommentFragment {
    public boolean inDetailPage;
    public boolean needRefresh;

    public MapFragment() {
    }

    public MapFragment(String detailId, int type, boolean focusOnOpen) {
        super(detailId, type, focusOnOpen);
    }

    public ListView getListView() {
        return listView;
    }

    public void scrollToPosition(int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }
}
