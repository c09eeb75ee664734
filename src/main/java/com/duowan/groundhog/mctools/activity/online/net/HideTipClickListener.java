/*
 * Dismisses the friend-server tip on the server list and clears its preference flag. The fragment
 * checks that flag during setup, so the tip is not shown again.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.settings.PrefsStore;

class HideTipClickListener implements View.OnClickListener {
    final NetServerListFragment fragment;

    HideTipClickListener(final NetServerListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(final View v) {
        fragment.getView().findViewById(R.id.rlTipFriend).setVisibility(View.GONE);
        PrefsStore.setMcOnlineServerFriendGuid(fragment.activity, false);
    }
}
