/*
 * Click handler that opens the fragment's filter dialog over its category items, passing 7 as the
 * dialog kind.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class ScriptFilterClickListener implements View.OnClickListener {
    final PluginListFragment fragment;

    ScriptFilterClickListener(PluginListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFilterDialog(fragment.categoryItems, 7);
    }
}
