/*
 * Click handler that opens the fragment's filter dialog over its version items, passing 1 as the
 * dialog kind.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class TypeFilterClickListener implements View.OnClickListener {
    final PluginListFragment fragment;

    TypeFilterClickListener(PluginListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFilterDialog(fragment.versionItems, 1);
    }
}
