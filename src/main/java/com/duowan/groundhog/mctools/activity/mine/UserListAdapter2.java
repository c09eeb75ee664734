/*
 * Draws the rows of UserListFragment2's user list, reading straight from the fragment's items, so
 * the fragment only calls notifyDataSetChanged after changing that list. Row views are cached in a
 * LoadingIndicator2 tag and reused through convertView, so each branch of getView resets the views
 * an earlier item may have set. A row shows the user's name with badges, avatar, auth badge,
 * signature and a follow button whose state comes from the relation. Fans newer than
 * lastAttendedTime are highlighted. The follow button and the row get new listeners on each bind.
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

class UserListAdapter2 extends BaseAdapter {
    final UserListFragment2 owner;

    UserListAdapter2(UserListFragment2 userListFragment2) {
        this.owner = userListFragment2;
    }

    @Override
    public int getCount() {
        // Counts the fragment's list directly; a null entry in it is drawn as a blank row.
        return this.owner.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.owner.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoadingIndicator2 holder;
        View v;
        if (convertView == null) {
            v = LayoutInflater.from(this.owner.context).inflate(R.layout.user_following_fragment_item, null);
            holder = new LoadingIndicator2(this, (ImageView) v.findViewById(R.id.avatar), (ImageView) v.findViewById(R.id.auth_btn),
                    (TextView) v.findViewById(R.id.nick), (TextView) v.findViewById(R.id.signature),
                    v.findViewById(R.id.FollowButton), v.findViewById(R.id.empty_view), (ImageView) v.findViewById(R.id.follow_icon),
                    (TextView) v.findViewById(R.id.follow_text), (ImageView) v.findViewById(R.id.loading_icon), (TextView) v.findViewById(R.id.loading_text));
            // The holder is stored as the view's tag so a recycled view skips the findViewById
            // lookups.
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (LoadingIndicator2) convertView.getTag();
        }
        UserItem lb = this.owner.items.get(position);
        if (!(lb == null || lb.user == null)) {
            // The title is redrawn only when the user's hash code differs from the one tagged on
            // the title view. Rebinding the same user skips the badge rendering.
            Integer mHashCode = lb.user.hashCode();
            if (!mHashCode.equals(holder.titleText.getTag())) {
                holder.titleText.setTag(mHashCode);
                UserBadgeRenderer.setUserNameWithBadges(this.owner.context, holder.titleText, lb.user, true, true, true, null);
            }
            // A blank avatar URL falls back to the default image, so a recycled row does not keep
            // an earlier user's picture.
            if (!StringUtil.isBlank(lb.user.getAvatarUrl())) {
                ImageLoader.displayCircle(this.owner.context, lb.user.getAvatarUrl(), holder.arrowIcon);
            } else {
                holder.arrowIcon.setImageResource(R.drawable.touxiang);
            }
            // The auth badge is shown only for an authed user who also has an auth image URL.
            if (lb.user.isAuthed() && !StringUtil.isBlank(lb.user.authTypeImgUrl)) {
                ImageLoader.displayUrl(this.owner.context, lb.user.authTypeImgUrl, holder.badgeIcon, true);
                holder.badgeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.badgeIcon.setVisibility(View.GONE);
            }
            holder.subtitleText.setText(lb.user.getSignature());
            if (lb.userRela == null || lb.userRela.attend == 0) {
                holder.followIcon.setImageResource(R.drawable.btn_attent);
                holder.followText.setText("关注");
                holder.followText.setTextColor(-6960514);
                holder.emptyView.setVisibility(View.GONE);
            } else {
                holder.followIcon.setImageResource(R.drawable.btn_attented);
                holder.followText.setText("取消关注");
                holder.followText.setTextColor(-2243422);
                if (lb.userRela.attended == 1) {
                    holder.emptyView.setVisibility(View.VISIBLE);
                } else {
                    holder.emptyView.setVisibility(View.GONE);
                }
            }
            // On the viewer's own row the follow button and spinner are hidden and loadingText is
            // shown instead.
            if (lb.user.getUserId() == MyApplication.getInstance().getUserId()) {
                holder.loadingText.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                holder.loadingIcon.setVisibility(View.GONE);
            } else {
                holder.loadingText.setVisibility(View.GONE);
                // Other rows show either the button or the spinner depending on holder.loading, so
                // a reused holder keeps a pending request's look.
                holder.contentView.setVisibility(holder.loading ? View.GONE : View.VISIBLE);
                holder.loadingIcon.setVisibility(holder.loading ? View.VISIBLE : View.GONE);
            }
            // A new listener is made on each bind and captures this holder and item.
            holder.contentView.setOnClickListener(new AttendClickListener2(this, holder, lb));
        } else {
            // For a null item or user the title tag is cleared, so the next real user is redrawn,
            // and every field is blanked.
            holder.titleText.setTag(null);
            holder.titleText.setText("");
            holder.subtitleText.setText("");
            holder.arrowIcon.setImageResource(R.drawable.touxiang);
            holder.badgeIcon.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
            holder.loadingText.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.loadingIcon.setVisibility(View.GONE);
        }
        // A row is highlighted only on the viewer's own list of type 1 when attendedTime is newer
        // than lastAttendedTime. For example, with lastAttendedTime 1000, an attendedTime of 1200
        // highlights the row and 1000 does not.
        if (!this.owner.isSelf() || this.owner.type != 1 || lb == null || lb.userRela == null
                || lb.userRela.attendedTime <= this.owner.lastAttendedTime) {
            v.setBackgroundResource(R.drawable.ic_default_cell);
        } else {
            v.setBackgroundResource(R.drawable.default_cell_highlighted);
        }
        // A row with no user gets a null listener, which clears one left by earlier use.
        v.setOnClickListener(lb == null || lb.user == null ? null : new UserItemClickListener3(this, lb));
        return v;
    }
}
