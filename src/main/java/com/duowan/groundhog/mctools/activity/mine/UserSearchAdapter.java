/*
 * Binds the user search activity's datas list to rows of the user_attend_item layout. A
 * LoadingIndicator is cached in each row's tag. Display follows the item's user and relation:
 * avatar, name with badges, signature, auth icon, follow button look and the self mark. Follow
 * button taps go to AttendButtonListener and row taps go to OpenUserHomeListener. A row whose item
 * or user is null is blanked and given no listener.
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

class UserSearchAdapter extends BaseAdapter {
    final UserSearchActivity activity;

    UserSearchAdapter(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes straight from activity.datas. Whoever changes that list must call
        // notifyDataSetChanged on this adapter for the rows to follow.
        return activity.datas.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0. getView takes its item from activity.datas by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoadingIndicator holder;
        // A row is inflated only when there is nothing to recycle. Its views are looked up once
        // and kept in the LoadingIndicator stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.user_attend_item, null);
            holder = new LoadingIndicator(activity, (ImageView) convertView.findViewById(R.id.attend_user_item_icon),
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
            // A recycled view brings back the same indicator, including its loading flag from the
            // earlier item.
            holder = (LoadingIndicator) convertView.getTag();
        }
        // A null item or user clears the row and leaves it without a click listener.
        UserItem userItem = activity.datas.get(position);
        // The blank-row branch below handles a null item or a null user.
        if (userItem != null && userItem.user != null) {
            UserBadgeRenderer.setUserNameWithBadges(activity, holder.nameView, userItem.user,
                    true, true, true, null);
            // The avatar is always set, either loaded from the url or reset to the default icon,
            // so no earlier image stays on a reused row.
            if (!StringUtil.isBlank(userItem.user.getAvatarUrl())) {
                ImageLoader.displayCircle(activity, userItem.user.getAvatarUrl(), holder.avatarView);
            } else {
                holder.avatarView.setImageResource(R.drawable.user_default_icon);
            }
            // 设置认证图标
            if (userItem.user.isAuthed() && !StringUtil.isBlank(userItem.user.authTypeImgUrl)) {
                // The auth badge shows only for an authed user with a non-blank image url.
                ImageLoader.displayUrl(activity, userItem.user.authTypeImgUrl, holder.authBadge, true);
                holder.authBadge.setVisibility(View.VISIBLE);
            } else {
                holder.authBadge.setVisibility(View.GONE);
            }
            holder.signatureView.setText(userItem.user.getSignature());
            // 显示服务器返回关注状态
            if (userItem.userRela == null || userItem.userRela.attend == 0) {
                // A missing relation is treated like attend 0 and drawn as not followed, with the
                // badge hidden.
                holder.attendIcon.setImageResource(R.drawable.icon_profile_follow);
                holder.attendText.setText("关注");
                holder.attendText.setTextColor(0xFF95CA7E);
                holder.attendedTag.setVisibility(View.GONE);
            } else {
                holder.attendIcon.setImageResource(R.drawable.icon_profile_unfollow);
                holder.attendText.setText("取消关注");
                holder.attendText.setTextColor(0xFFDDC4A2);
                // Among followed rows, the badge appears only when attended equals 1.
                if (userItem.userRela.attended == 1) {
                    holder.attendedTag.setVisibility(View.VISIBLE);
                } else {
                    holder.attendedTag.setVisibility(View.GONE);
                }
            }
            // On the signed-in user's own row the self text replaces both the follow button and
            // the spinner.
            if (userItem.user.getUserId() == MyApplication.getInstance().getUserId()) {
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
            } else {
                holder.emptyText.setVisibility(View.GONE);
                // The indicator's loading flag picks between the button and the spinner, so a
                // redraw while a follow request is pending keeps the spinner.
                holder.contentView.setVisibility(holder.loading ? View.GONE : View.VISIBLE);
                holder.loadingView.setVisibility(holder.loading ? View.VISIBLE : View.GONE);
            }
            // The listener is replaced on every bind so the button acts on the item now at this
            // position.
            holder.contentView.setOnClickListener(new AttendButtonListener(this, userItem, holder));
        } else {
            holder.nameView.setText("");
            holder.signatureView.setText("");
            holder.avatarView.setImageResource(R.drawable.user_default_icon);
            holder.authBadge.setVisibility(View.GONE);
            holder.attendedTag.setVisibility(View.GONE);
            holder.emptyText.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            // The row listener is removed, so tapping a blank recycled row does nothing.
            convertView.setOnClickListener(null);
            return convertView;
        }
        // Row taps are handled by OpenUserHomeListener for this item.
        convertView.setOnClickListener(new OpenUserHomeListener(this, userItem));
        return convertView;
    }
}
