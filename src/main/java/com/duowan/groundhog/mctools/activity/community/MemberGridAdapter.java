/*
 * Grid adapter for one of the group member lists: type 1 lists masters then managers, any other
 * type lists active members, all read live from the fragment's shared group. Each row shows
 * avatar, nickname and auth badge, colors masters differently, and opens the user's home page when
 * tapped.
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

class MemberGridAdapter extends BaseAdapter {
    final GroupMemberFragment fragment;
    /**
     * 1 selects the master and manager list; any other value selects the active member list.
     */
    int listType;

    public MemberGridAdapter(GroupMemberFragment fragment, int listType) {
        this.fragment = fragment;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        // Example: 2 masters and 3 managers give 5 rows, masters at positions 0 and 1, managers at
        // 2 to 4.
        if (listType == 1) {
            int masterCount = 0;
            if (fragment.group != null && fragment.group.master != null) {
                masterCount = fragment.group.master.size();
            }
            // Nothing is shown unless there is at least one manager
            int totalMembers = 0;
            // With no managers the count is 0, so masters alone are not shown.
            if (fragment.group != null && fragment.group.manager != null && fragment.group.manager.size() >= 1) {
                totalMembers = fragment.group.manager.size() + masterCount;
            }
            return totalMembers;
        }

        // Non-master lists count active members, or 0 when none are loaded.
        if (fragment.group != null && fragment.group.activity != null && fragment.group.activity.size() >= 1) {
            return fragment.group.activity.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listType == 1) {
            // Masters come first, at positions below the master count.
            if (fragment.group.master != null && position < fragment.group.master.size()) {
                return (UserInfo) fragment.group.master.get(position);
            }
            int masterCount = 0;
            if (fragment.group != null && fragment.group.master != null) {
                masterCount = fragment.group.master.size();
            }
            if (fragment.group != null && fragment.group.manager != null && position < fragment.group.manager.size() + masterCount) {
                // Managers are offset by the master count; with 2 masters, position 3 maps to
                // manager index 1.
                return fragment.group.manager.get(position - masterCount);
            }
        } else if (fragment.group != null && fragment.group.activity != null && position < fragment.group.activity.size()) {
            return fragment.group.activity.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the grid uses no stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder = null;
        // A new row inflates the layout and caches its views in a holder stored as the view's tag;
        // recycled rows reuse that tag.
        if (convertView == null) {
            holder = new MemberViewHolder(this);
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.tie_group_manager_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar_image);
            holder.nickName = (TextView) convertView.findViewById(R.id.forum_name);
            holder.authIcon = (ImageView) convertView.findViewById(R.id.auth_icon);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        // Rows with no matching user stay as they were, without rebinding or click listener.
        UserInfo userInfo = (UserInfo) getItem(position);
        if (userInfo != null) {
            // Master rows in the type 1 list get one fixed text color, all others another.
            if (listType == 1 && fragment.group.master != null && position < fragment.group.master.size()) {
                holder.nickName.setTextColor(-1466839);
            } else {
                holder.nickName.setTextColor(-6258335);
            }
            // A blank avatar URL keeps whatever image the recycled row already showed.
            if (!StringUtil.isBlank(userInfo.getAvatarUrl())) {
                ImageLoader.displayCircle(fragment.getActivity(), userInfo.getAvatarUrl(), holder.avatar);
            }
            // The auth badge appears only for a positive auth status with an image URL; otherwise
            // it is hidden.
            if (userInfo.userAuthStatus > 0 && !StringUtil.isBlank(userInfo.authTypeImgUrl)) {
                holder.authIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(fragment.getActivity(), userInfo.authTypeImgUrl, holder.authIcon, true);
            } else {
                holder.authIcon.setVisibility(View.GONE);
            }
            if (!StringUtil.isBlank(userInfo.getNickName())) {
                holder.nickName.setText(userInfo.getNickName());
            }
            // A new listener is attached on each bind so a recycled row opens the user it now
            // shows.
            convertView.setOnClickListener(new OpenUserHomeClickListener(this, userInfo));
        }
        return convertView;
    }
}
