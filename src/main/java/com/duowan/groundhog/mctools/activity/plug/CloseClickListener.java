/*
 * Finishes the activity of the given PluginListFragment when clicked; it is wired to the back
 * button of the details header.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PluginListFragment fragment;

    CloseClickListener(PluginListFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.finish();
    }

}
