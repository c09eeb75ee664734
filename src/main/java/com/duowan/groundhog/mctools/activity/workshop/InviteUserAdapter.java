/*
 * Feeds the invitation screen's user list by reading that screen's fields directly instead of
 * keeping its own copy. A search-mode flag chooses between the search results, whose entries wrap
 * a user, and the default user list. Count and item lookup follow the same flag, so they always
 * agree. Each row shows an avatar, an optional verification icon, gender, name and an optional
 * signature, plus an invite button whose label and background depend on whether the user's id is
 * in the invited set.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.UserItem;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StringUtil;

class InviteUserAdapter extends BaseAdapter {
    /**
     * The owning screen; its lists, search flag and invited set are read on every call, so changes
     * there appear after notifyDataSetChanged.
     */
    final WorkRoomInvitaionActivity activity;

    InviteUserAdapter(WorkRoomInvitaionActivity activity) {
        this.activity = activity;
    }

    // Search results are shown while searching, the default user list otherwise
    public UserInfo getUserInfo(int index) {
        if (activity.inSearchMode) {
            return activity.searchResults.get(index).user;
        }
        return activity.userList.get(index);
    }

    @Override
    public int getCount() {
        if (activity.inSearchMode) {
            return activity.searchResults.size();
        }
        return activity.userList.size();
    }

    @Override
    public Object getItem(int index) {
        return getUserInfo(index);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItemHolder holder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(activity.activity).inflate(R.layout.item_author, null);
            holder = new UserItemHolder(this);
            holder.avatarView = (ImageView) view.findViewById(R.id.avatarView);
            holder.authIconView = (ImageView) view.findViewById(R.id.authIconView);
            holder.genderView = (ImageView) view.findViewById(R.id.genderView);
            holder.nameView = (TextView) view.findViewById(R.id.nameView);
            holder.signatureView = (TextView) view.findViewById(R.id.signatureView);
            holder.inviteButton = (Button) view.findViewById(R.id.inviteButton);
            view.setTag(holder);
        } else {
            holder = (UserItemHolder) convertView.getTag();
            view = convertView;
        }
        // Binding is skipped whenever the default list is null, in either mode, and the view is
        // returned as it was inflated or recycled.
        if (activity.userList != null) {
            UserInfo userInfo = getUserInfo(position);
            if (userInfo != null) {
                // Both optional views are hidden first because a recycled row may still show them
                // for an earlier user; each is shown again only when this user has the data.
                holder.authIconView.setVisibility(View.GONE);
                holder.signatureView.setVisibility(View.GONE);
                if (!StringUtil.isBlank(userInfo.getAvatarUrl())) {
                    String avatarUrl = userInfo.getAvatarUrl();
                    ImageLoader.displayCircle(activity.activity, avatarUrl, holder.avatarView);
                } else {
                    // Clearing the image keeps a recycled row from showing another user's avatar.
                    holder.avatarView.setImageDrawable(null);
                }
                if (!StringUtil.isBlank(userInfo.authTypeImgUrl)) {
                    holder.authIconView.setVisibility(View.VISIBLE);
                    ImageLoader.displayUrl(activity.activity, userInfo.authTypeImgUrl, holder.authIconView, true);
                }
                holder.nameView.setText(userInfo.getNickName());
                // A sex value of 1 picks the male icon; any other value, including 0, picks the
                // female icon.
                holder.genderView.setImageResource(userInfo.getSex() == 1 ? R.drawable.male : R.drawable.female);
                if (!StringUtil.isBlank(userInfo.getSignature())) {
                    holder.signatureView.setVisibility(View.VISIBLE);
                    holder.signatureView.setText(userInfo.getSignature());
                }
                // Label and background are set in both branches, so a recycled button never keeps
                // the other state.
                if (activity.invitedUserIds.contains(userInfo.getUserId())) {
                    holder.inviteButton.setText("\u5df2\u9080\u8bf7");
                    holder.inviteButton.setBackgroundResource(R.drawable.button_send);
                } else {
                    holder.inviteButton.setText("\u9080\u8bf7");
                    holder.inviteButton.setBackgroundResource(R.drawable.button);
                }
                // A new listener on each bind captures this row's user, so a recycled button acts
                // for the user it now shows.
                holder.inviteButton.setOnClickListener(new InviteButtonListener(this, userInfo));
            }
        }
        return view;
    }
}
