package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Day headers of SkinListUpdateFragment stay open: a tap on one is taken and does nothing.
 */
class SkinListUpdateGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SkinListUpdateFragment fragment;

    SkinListUpdateGroupClickListener(SkinListUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
