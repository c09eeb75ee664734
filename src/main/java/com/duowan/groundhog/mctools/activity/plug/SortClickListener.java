/*
 * Click handler that opens the fragment's filter dialog over its sort items, passing 2 as the
 * dialog kind.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class SortClickListener implements View.OnClickListener {
    final PluginListFragment fragment;

    SortClickListener(PluginListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFilterDialog(fragment.sortItems, 2);
    }
}
