/*
 * Click handler for the empty-list tip image: it records a "map_library" statistics event and
 * opens MapManagerActivity from the fragment's activity.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.selbezo.util.StatisticsUtil;

class OpenMapLibraryListener implements View.OnClickListener {
    final MyResourceFragment2 fragment;

    OpenMapLibraryListener(MyResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(fragment.activity, "map_library", null);
        Intent intent = new Intent(fragment.activity, MapManagerActivity.class);
        fragment.activity.startActivity(intent);
    }
}
