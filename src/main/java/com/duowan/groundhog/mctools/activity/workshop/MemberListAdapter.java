/*
 * Binds a WorkRoomMemberFragment's members list to rows, reading the list directly, so any change
 * to it needs notifyDataSetChanged. A row is inflated once and reused through a MemberViewHolder
 * kept in its tag. Each bind sets the avatar, auth badge, name, click target and title from one
 * member entry.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.workshop.WorkRoomMemebers;
import com.selbezo.util.StringUtil;

class MemberListAdapter extends BaseAdapter {
    final WorkRoomMemberFragment fragment;
    MemberListAdapter(WorkRoomMemberFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.members.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        MemberViewHolder holder = null;
        // A recycled view is reused only when its tag holds a MemberViewHolder. Any other view is
        // replaced by a fresh inflation.
        if (v != null && v.getTag() != null && (v.getTag() instanceof MemberViewHolder)) {
            holder = (MemberViewHolder) v.getTag();
        } else {
            // The row is inflated without a parent, so it is not attached here. The list attaches
            // the returned view itself.
            v = LayoutInflater.from(fragment.activity).inflate(
                    R.layout.workroom_member_item, null);
            holder = new MemberViewHolder(fragment);
            holder.avatarView = (ImageView) v.findViewById(R.id.item_avatar);
            holder.authBadgeView = (ImageView) v.findViewById(R.id.item_auth_icon);
            holder.nameView = (TextView) v.findViewById(R.id.item_name);
            holder.titleView = (TextView) v.findViewById(R.id.member_item_title_text);
            v.setTag(holder);
        }
        WorkRoomMemebers item = fragment.members.get(position);
        if (item != null) {
            // Avatar, badge, name and click handling all need a user. A member without one only
            // gets its title set and its click listener cleared.
            if(item.user !=null) {
                if(!StringUtil.isBlank(item.user.getAvatarUrl())) {
                    // A blank url falls back to the default avatar, so a reused row never keeps
                    // the previous member's picture.
                    ImageLoader.displayCircle(fragment.activity,item.user.getAvatarUrl(),holder.avatarView);
                } else {
                    holder.avatarView.setImageResource(R.drawable.common_default_avatar);
                }
                // The badge shows only for authed users who have a badge url. Otherwise it is
                // hidden, so a reused row drops a stale badge.
                if (item.user.isAuthed() && !StringUtil.isBlank(item.user.authTypeImgUrl)) {
                    ImageLoader.displayUrl(fragment.activity, item.user.authTypeImgUrl,
                            holder.authBadgeView, true);
                    holder.authBadgeView.setVisibility(View.VISIBLE);
                } else {
                    holder.authBadgeView.setVisibility(View.GONE);
                }
                // The user's hash code, cached in the name view's tag, skips re-rendering the name
                // and badges when the row is bound again to a user with the same hash code.
                Integer hashCode = item.user.hashCode();
                if(!hashCode.equals(holder.nameView.getTag())){
                    holder.nameView.setTag(hashCode);
                    UserBadgeRenderer.setUserNameWithBadges(fragment.activity, holder.nameView, item.user,
                            false, true, true, null);
                }
                // A new listener is made on each bind so the click opens the member this row shows
                // now.
                v.setOnClickListener(new MemberItemClickListener(this,item));
            } else {
                v.setOnClickListener(null);
            }

            // memberType 1 and 2 get the two leader titles. Any other value gets an empty title,
            // so a reused row shows none.
            holder.titleView
                    .setText(item.memberType == 1 ? "室长"
                            : (item.memberType == 2 ? "副室长" : ""));
        }

        return v;
    }

}
