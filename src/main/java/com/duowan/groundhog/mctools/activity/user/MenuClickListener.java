/*
 * Maps a menu row position to a user screen. Position 0 opens UserDownloadActivity, 1 opens
 * MyFavoriteActivity and 2 opens UserMessageActivity. Each screen gets the fragment's userId and
 * the profile nickname, and any other position does nothing. The position is fixed when the
 * listener is built, so the order of userActions has to match these cases.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.myfavorite.MyFavoriteActivity;
import com.duowan.groundhog.mctools.activity.user.download.UserDownloadActivity;
import com.duowan.groundhog.mctools.activity.user.message.UserMessageActivity;

class MenuClickListener implements View.OnClickListener {
    final MenuAdapter adapter;

    MenuClickListener(final MenuAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The row index taken at bind time. It is not read from the adapter again when the click
     * happens.
     */
    final int          position;

    @Override
    public void onClick(View v) {

        switch (position) {

            case 0:
                Intent iresource = new Intent(adapter.fragment.activity,
                        UserDownloadActivity.class);
                iresource.putExtra("userId", adapter.fragment.userId);
                // userName is null when the activity has no userInfo yet, so the started screen
                // has to cope with a missing name. The same rule holds for the other two cases.
                iresource.putExtra("userName", adapter.fragment.activity.userInfo != null
                        ? adapter.fragment.activity.userInfo.getNickName()
                        : null);
                adapter.fragment.startActivity(iresource);
                break;
            case 1:
                Intent collect = new Intent(adapter.fragment.activity, MyFavoriteActivity.class);
                collect.putExtra("userId", adapter.fragment.userId);
                collect.putExtra("userName", adapter.fragment.activity.userInfo != null
                        ? adapter.fragment.activity.userInfo.getNickName()
                        : null);
                adapter.fragment.startActivity(collect);
                break;
            case 2:
                Intent imes = new Intent(adapter.fragment.activity, UserMessageActivity.class);
                imes.putExtra("userId", adapter.fragment.userId);
                imes.putExtra("userName", adapter.fragment.activity.userInfo != null
                        ? adapter.fragment.activity.userInfo.getNickName()
                        : null);
                adapter.fragment.startActivity(imes);
                break;
        }
    }
}
