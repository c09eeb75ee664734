package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Day headers of SkinReflashFragment stay open: a tap on one is taken and does nothing.
 */
class SkinReflashGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SkinReflashFragment fragment;

    SkinReflashGroupClickListener(SkinReflashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
