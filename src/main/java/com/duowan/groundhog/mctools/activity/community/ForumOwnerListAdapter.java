/*
 * Fills the forum owner list from the activity's owners list, one row per user, showing the
 * avatar, nickname and an optional auth badge. Rows are recycled through a view holder kept in
 * each row's tag.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StringUtil;

class ForumOwnerListAdapter extends BaseAdapter {
    final ForumOwnerActivity activity;

    ForumOwnerListAdapter(ForumOwnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null owners list counts as empty, so the list shows no rows before the data arrives.
        return this.activity.owners != null ? this.activity.owners.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing for a position past the end or when the list is
        // missing.
        return (this.activity.owners == null || this.activity.owners.size() <= position) ? null : this.activity.owners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report the same id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumOwnerViewHolder viewHolder;
        // A fresh row is inflated only when no recycled view is offered; otherwise its stored
        // holder is reused, which avoids repeated findViewById lookups.
        if (convertView == null) {
            viewHolder = new ForumOwnerViewHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_forum_owner_list, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.nickName = (TextView) convertView.findViewById(R.id.txtNickName);
            viewHolder.authIcon = (ImageView) convertView.findViewById(R.id.auth_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ForumOwnerViewHolder) convertView.getTag();
        }
        UserInfo userInfo = this.activity.owners.get(position);
        if (userInfo != null) {
            ImageLoader.displayCircle( this.activity.context, userInfo.getAvatarUrl(), viewHolder.avatar);
            viewHolder.nickName.setText(userInfo.getNickName());
        }
        // The badge shows only when the auth status is positive and a badge image URL is present;
        // a status of 0 or a blank URL hides it, so a recycled row drops a badge it showed before.
        if (userInfo.userAuthStatus <= 0 || StringUtil.isBlank(userInfo.authTypeImgUrl)) {
            viewHolder.authIcon.setVisibility(View.GONE);
        } else {
            viewHolder.authIcon.setVisibility(View.VISIBLE);
            ImageLoader.displayUrl( this.activity, userInfo.authTypeImgUrl, viewHolder.authIcon);
        }
        return convertView;
    }
}
