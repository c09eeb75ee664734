/*
 * Shows the studio's member list, reading rows straight from the activity's members list, so
 * callbacks that change that list only need to notify this adapter. Each row shows avatar,
 * optional auth badge, role name and a badge-decorated user name, and views are recycled through
 * MembersViewHolder. Drawing the viewer's own row also records the viewer's member type on the
 * activity, which ManagerTypeCallback later reads.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.entity.workshop.WorkRoomMemebers;
import com.selbezo.model.entity.workshop.WorkShopMemeberEnums;
import com.selbezo.util.StringUtil;

class MembersAdapter extends BaseAdapter {
    final WorkRoomMemberManagerActivity activity;

    MembersAdapter(WorkRoomMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.members.size();
    }

    public WorkRoomMemebers getMember(int position) {
        return this.activity.members.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final MembersViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity.activity).inflate(R.layout.member_item_manager, null);
            holder = new MembersViewHolder(this);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_memm_im_avatar);
            holder.authIcon = (ImageView) view.findViewById(R.id.iv_memm_im_auth);
            holder.actionIcon = (ImageView) view.findViewById(R.id.iv_memm_im_manage);
            holder.nameView = (TextView) view.findViewById(R.id.tv_memm_im_uname);
            holder.roleText = (TextView) view.findViewById(R.id.tv_memm_im_role);
            holder.extraIcon = (ImageView) view.findViewById(R.id.iv_memm_im_extra);
            view.setTag(holder);
        } else {
            holder = (MembersViewHolder) view.getTag();
        }

        final WorkRoomMemebers member = this.activity.members.get(position);
        UserInfo user = member.user;
        if (user != null) {
            // The badge is hidden first because a recycled row may still show the previous
            // member's badge; it is shown again only when this user has a badge image.
            holder.authIcon.setVisibility(View.GONE);
            if (!StringUtil.isBlank(user.getAvatarUrl())) {
                String url = user.getAvatarUrl();
                ImageLoader.displayCircle(activity.activity, url, holder.avatar);
            } else {
                // Clearing the image stops a recycled row from keeping another member's avatar.
                holder.avatar.setImageDrawable(null);
            }

            if(!StringUtil.isBlank(user.authTypeImgUrl)){
                holder.authIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(activity.activity, user.authTypeImgUrl, holder.authIcon, true);
            }

            // memberType on the activity is set only once the viewer's own row has been drawn, so
            // it keeps its earlier value until then.
            if(MyApplication.getInstance().getUserId() == user.getUserId()){
                activity.memberType = member.memberType;
            }

            holder.roleText.setText(WorkShopMemeberEnums.getName(member.memberType));
            // The user's hash code is kept as a tag on the name view, so the decorated name is
            // rebuilt only when the row's user hash differs from the last one drawn.
            Integer hash = (Integer) user.hashCode();
            if (!hash.equals(holder.nameView.getTag())) {
                holder.nameView.setTag(hash);
                UserBadgeRenderer.setUserNameWithBadges(activity.activity, holder.nameView, user, false, false, true, null);
            }
        }
        return view;
    }
}
