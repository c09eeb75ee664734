/*
 * Reload button on the empty list. It sets hasMore back to true so that loadServers does not stop
 * at the no-more check, then loads again.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final NetServerListFragment fragment;

    ReloadClickListener(final NetServerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.hasMore = true;
        fragment.loadServers();
    }
}
