/*
 * List adapter that draws UserListFragment's items list as user rows. It reads the fragment's list
 * directly, so the notifyDataSetChanged call in appendResult is what refreshes it. Each row's
 * widgets sit in a UserViewHolder that is stored as the view's tag and reused when the row is
 * recycled. Every bind attaches a new FollowClickListener and UserItemClickListener for the item
 * being shown, and the holder's loading flag decides whether the row shows the follow button or
 * the spinner.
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

class UserListAdapter extends BaseAdapter {
    final UserListFragment parent;

    UserListAdapter(UserListFragment userListFragment) {
        this.parent = userListFragment;
    }

    @Override
    public int getCount() {
        return this.parent.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        UserViewHolder holder;
        if (convertView == null) {
            // With a null root, the layout parameters declared on the inflated layout's root are
            // not applied.
            convertView = LayoutInflater.from(this.parent.context).inflate(R.layout.party_user_list_item, null);
            holder = new UserViewHolder(this.parent, (ImageView) convertView.findViewById(R.id.user_avatar), (ImageView) convertView.findViewById(R.id.user_auth_icon), (TextView) convertView.findViewById(R.id.nick_name), (TextView) convertView.findViewById(R.id.user_signature), convertView.findViewById(R.id.follow_btn), convertView.findViewById(R.id.attented_badge), (ImageView) convertView.findViewById(R.id.follow_icon), (TextView) convertView.findViewById(R.id.follow_text), (ImageView) convertView.findViewById(R.id.follow_loading_icon), (TextView) convertView.findViewById(R.id.self_label));
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        UserItem item = this.parent.items.get(position);
        // With no item or no user, the row's recycled content is cleared and it takes no clicks.
        if (item == null || item.user == null) {
            holder.nickname.setText("");
            holder.signature.setText("");
            holder.avatar.setImageResource(R.drawable.ic_default_user);
            holder.authIcon.setVisibility(View.GONE);
            holder.attentedBadge.setVisibility(View.GONE);
            holder.selfLabel.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.GONE);
            holder.loadingIcon.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
            return convertView;
        }
        UserBadgeRenderer.setUserNameWithBadges(this.parent.context, holder.nickname, item.user, true, true, true, null);
        // A blank avatar URL falls back to the default image, which also replaces any avatar left
        // over from a recycled row.
        if (StringUtil.isBlank(item.user.getAvatarUrl())) {
            holder.avatar.setImageResource(R.drawable.ic_default_user);
        } else {
            ImageLoader.displayCircle(this.parent.context, item.user.getAvatarUrl(), holder.avatar);
        }
        // The auth icon is shown only for an authenticated user with a non-blank icon URL; every
        // other case hides it.
        if (!item.user.isAuthed() || StringUtil.isBlank(item.user.authTypeImgUrl)) {
            holder.authIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.displayUrl(this.parent.context, item.user.authTypeImgUrl, holder.authIcon, true);
            holder.authIcon.setVisibility(View.VISIBLE);
        }
        holder.signature.setText(item.user.getSignature());
        // This uses the same rule as FollowClickListener: no relation record, or attend 0, means
        // not followed. On followed rows the attended badge shows only when attended equals 1.
        if (item.userRela == null || item.userRela.attend == 0) {
            holder.followIcon.setImageResource(R.drawable.ic_action_new);
            holder.followText.setText("关注");
            holder.followText.setTextColor(-6960514);
            holder.attentedBadge.setVisibility(View.GONE);
        } else {
            holder.followIcon.setImageResource(R.drawable.ic_followed);
            holder.followText.setText("取消关注");
            holder.followText.setTextColor(-2243422);
            if (item.userRela.attended == 1) {
                holder.attentedBadge.setVisibility(View.VISIBLE);
            } else {
                holder.attentedBadge.setVisibility(View.GONE);
            }
        }
        // The signed-in user's own row shows the self label and hides both the follow button and
        // the spinner. Every other row shows exactly one of the two, picked by the holder's
        // loading flag: loading true gives the spinner visible and the button gone.
        if (item.user.getUserId() == MyApplication.getInstance().getUserId()) {
            holder.selfLabel.setVisibility(View.VISIBLE);
            holder.actionView.setVisibility(View.GONE);
            holder.loadingIcon.setVisibility(View.GONE);
        } else {
            holder.selfLabel.setVisibility(View.GONE);
            holder.actionView.setVisibility(holder.loading ? View.GONE : View.VISIBLE);
            holder.loadingIcon.setVisibility(holder.loading ? View.VISIBLE : View.GONE);
        }
        // New listeners are created on each bind, so clicks act on the item now in this row rather
        // than the one it showed before recycling.
        holder.actionView.setOnClickListener(new FollowClickListener(this, holder, item));
        convertView.setOnClickListener(new UserItemClickListener(this, item));
        return convertView;
    }
}
