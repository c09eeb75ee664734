/*
 * Binds the mixture search activity's userItems list to rows of the user_attend_item layout. Each
 * row shows an avatar, the name with badges, a signature, an auth icon and a follow button whose
 * look comes from the item's relation. Tapping the row opens the user's home page through
 * UserItemClickListener2. Tapping the button toggles following through AttendClickListener. Rows
 * are reused through a UserItemViewHolder stored in the row tag, so getView sets each visibility
 * explicitly instead of relying on a fresh layout.
 */
package com.duowan.groundhog.mctools.activity.mine;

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
import com.selbezo.model.entity.UserItem;
import com.selbezo.util.StringUtil;

class UserMixtureAdapter extends BaseAdapter {
    final UserMixtureSearchActivity activity;

    UserMixtureAdapter(UserMixtureSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read straight from the activity's list. A change to that list shows up only
        // after notifyDataSetChanged.
        return activity.userItems.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0. Nothing here uses them, because getView
        // reads activity.userItems by position itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItemViewHolder holder;
        // A row is inflated and its views looked up only when no recycled view is passed in. Later
        // binds reuse the holder kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.user_attend_item, null);
            holder = new UserItemViewHolder(activity, (ImageView) convertView.findViewById(R.id.attend_user_item_icon),
                    (ImageView) convertView.findViewById(R.id.user_item_icon_auth),
                    (TextView) convertView.findViewById(R.id.tv_user_item_username),
                    (TextView) convertView.findViewById(R.id.tv_user_item_upload_count),
                    convertView.findViewById(R.id.bt_attent), convertView.findViewById(R.id.attend_flag),
                    (ImageView) convertView.findViewById(R.id.iv_attend_add),
                    (TextView) convertView.findViewById(R.id.tv_attend_add),
                    (ImageView) convertView.findViewById(R.id.attend_loading),
                    (TextView) convertView.findViewById(R.id.tv_yourself));
            convertView.setTag(holder);
        } else {
            // A recycled row comes with its holder, including the loading flag left from the item
            // it showed before.
            holder = (UserItemViewHolder) convertView.getTag();
        }
        // A null item or user clears the row and leaves it without a click listener.
        UserItem userItem = activity.userItems.get(position);
        // A null item or a null user takes the blank-row branch below.
        if (userItem != null && userItem.user != null) {
            UserBadgeRenderer.setUserNameWithBadges(activity, holder.nameText, userItem.user,
                    true, true, true, null);
            // With a blank avatar url the default icon is set explicitly, which also replaces an
            // image left by a recycled row.
            if (!StringUtil.isBlank(userItem.user.getAvatarUrl())) {
                ImageLoader.displayCircle(activity, userItem.user.getAvatarUrl(), holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.user_default_icon);
            }
            // 设置认证图标
            if (userItem.user.isAuthed() && !StringUtil.isBlank(userItem.user.authTypeImgUrl)) {
                // The auth icon needs both the authed flag and a non-blank image url. In every
                // other case it is hidden.
                ImageLoader.displayUrl(activity, userItem.user.authTypeImgUrl, holder.authIcon, true);
                holder.authIcon.setVisibility(View.VISIBLE);
            } else {
                holder.authIcon.setVisibility(View.GONE);
            }
            holder.signatureText.setText(userItem.user.getSignature());
            // 显示服务器返回关注状态
            if (userItem.userRela == null || userItem.userRela.attend == 0) {
                // No relation and attend 0 are drawn the same way: follow icon, follow text and
                // colour, badge hidden.
                holder.attendIcon.setImageResource(R.drawable.icon_profile_follow);
                holder.attendText.setText("关注");
                holder.attendText.setTextColor(0xFF95CA7E);
                holder.attendedBadge.setVisibility(View.GONE);
            } else {
                holder.attendIcon.setImageResource(R.drawable.icon_profile_unfollow);
                holder.attendText.setText("取消关注");
                holder.attendText.setTextColor(0xFFDDC4A2);
                // In the followed state the badge shows only when attended is exactly 1.
                if (userItem.userRela.attended == 1) {
                    holder.attendedBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.attendedBadge.setVisibility(View.GONE);
                }
            }
            // The signed-in user's own row shows the self mark and hides both the follow button
            // and the spinner. A click listener is still attached to the hidden button below.
            if (userItem.user.getUserId() == MyApplication.getInstance().getUserId()) {
                holder.selfMark.setVisibility(View.VISIBLE);
                holder.actionView.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
            } else {
                holder.selfMark.setVisibility(View.GONE);
                // For other users the holder's loading flag decides whether the button or the
                // spinner is visible, so rebinding during a pending request keeps the spinner on
                // screen.
                holder.actionView.setVisibility(holder.loading ? View.GONE : View.VISIBLE);
                holder.loadingView.setVisibility(holder.loading ? View.VISIBLE : View.GONE);
            }
            // A new listener is created on every bind, tying the button to this position's item
            // and holder and replacing the one a recycled row carried.
            holder.actionView.setOnClickListener(new AttendClickListener(this, holder, userItem));
        } else {
            holder.nameText.setText("");
            holder.signatureText.setText("");
            holder.avatar.setImageResource(R.drawable.user_default_icon);
            holder.authIcon.setVisibility(View.GONE);
            holder.attendedBadge.setVisibility(View.GONE);
            holder.selfMark.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            // Clearing the row listener stops a recycled blank row from opening the user of the
            // item it showed before.
            convertView.setOnClickListener(null);
            return convertView;
        }
        // A row tap opens the home page of this position's user.
        convertView.setOnClickListener(new UserItemClickListener2(this, userItem));
        return convertView;
    }
}
