/*
 * Click handler for a user row's follow button that holds the adapter, the row's view holder and
 * the row's UserItem. A logged-in user sees the spinner and triggers either a follow or an
 * unfollow request, chosen by the item's attend flag. FollowCallback or UnfollowCallback then
 * reads these same three fields to update the row. A user who is not logged in is sent to login
 * with a follow-specific label instead.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.UserItem;

class FollowClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final UserViewHolder holder;
    final UserItem item;

    FollowClickListener(UserListAdapter userListAdapter, UserViewHolder userViewHolder, UserItem userItem) {
        this.adapter = userListAdapter;
        this.holder = userViewHolder;
        this.item = userItem;
    }

    @Override
    public void onClick(View view) {
        if (((MyApplication) this.adapter.parent.getActivity().getApplication()).isLoggedIn()) {
            this.holder.showProgress();
            // A missing relation record counts as not followed, so an unfollow is sent only when
            // userRela exists and attend is non-zero.
            if (this.item.userRela == null || this.item.userRela.attend == 0) {
                //关注
                ApiClient.getInstance().followUser(1, this.item.user.getUserId(), new FollowCallback(this));
                return;
            }
            //取消关注
            ApiClient.getInstance().unfollowUser(1, this.item.user.getUserId(), new UnfollowCallback(this));
            return;
        }
        AppHelper2.openLoginFromMenu(this.adapter.parent.context, this.adapter.parent.getResources().getString(R.string.loginfollowUserlabel));
    }
}
