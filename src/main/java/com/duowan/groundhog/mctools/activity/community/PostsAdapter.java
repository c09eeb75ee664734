/*
 * Binds ForumLatestFragment.posts to rows of the same layout that HotPostsAdapter uses, caching
 * each row's views in a PostViewHolder5 stored as the row's tag. Each bind fills the best and hot
 * icons, title, time, author name with badges, signature, avatar and auth icon, content with
 * emoticons, up to three preview images from pickImageUrl, the counts, and a PostClickListener4
 * for the row. The adapter reads the fragment's list on every call, so changes to posts show only
 * after notifyDataSetChanged.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.StringUtil;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.DateUtil;
import com.selbezo.util.TextUtil;

class PostsAdapter extends BaseAdapter {
    PostsAdapter(ForumLatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.posts.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder5 holder;
        if (convertView == null) {
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_latest_item, null);
            holder = new PostViewHolder5(this);
            // The holder fields are bound by layout id, and the id decides what each one shows:
            // statText holds the title view, timeText the content, subtitleText the time,
            // titleText the nickname, coverImage the avatar and typeText the single image.
            holder.coverImage = (ImageView) convertView.findViewById(R.id.avatar);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.auth_type_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.nickname);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.time);
            holder.introText = (TextView) convertView.findViewById(R.id.signature);
            holder.statText = (TextView) convertView.findViewById(R.id.title);
            holder.timeText = (TextView) convertView.findViewById(R.id.content);
            holder.itemView = convertView.findViewById(R.id.image_container);
            holder.typeText = (ImageView) convertView.findViewById(R.id.single_image);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.multi_image_1);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.multi_image_2);
            holder.vipImage = (ImageView) convertView.findViewById(R.id.multi_image_3);
            holder.countText = (TextView) convertView.findViewById(R.id.pv_count);
            holder.nameText = (TextView) convertView.findViewById(R.id.reply_count);
            holder.likeImage = (ImageView) convertView.findViewById(R.id.best_icon);
            holder.commentImage = (ImageView) convertView.findViewById(R.id.badge_icon);
            holder.shareImage = (ImageView) convertView.findViewById(R.id.hot_icon);
            holder.moreImage = (ImageView) convertView.findViewById(R.id.image_count_icon);
            convertView.setTag(holder);
        } else {
            holder = (PostViewHolder5) convertView.getTag();
        }

        Post viewData = fragment.posts.get(position);
        if (viewData != null) {
            // The best flag wins over hot: best=1 with hotest=1 shows only the icon bound to
            // best_icon.
            holder.likeImage.setVisibility(viewData.best == 1 ? View.VISIBLE : View.GONE);
            holder.shareImage.setVisibility(viewData.hotest == 1 && viewData.best != 1 ? View.VISIBLE : View.GONE);
            // Blank titles are set to empty text so that a recycled row drops the previous post's
            // title.
            if (!StringUtil.isBlank(viewData.title)) {
                holder.statText.setText(viewData.title);
            } else {
                holder.statText.setText("");
            }
            holder.subtitleText.setText(DateUtil.formatRelativeDate(viewData.createTime));
            UserInfo userInfo = viewData.user;
            if (userInfo != null) {
                if (!StringUtil.isBlank(userInfo.getNickName())) {
                    // Unlike in HotPostsAdapter, the name and badges are redrawn on every bind,
                    // with no tag check.
                    UserBadgeRenderer.setUserNameWithBadges(fragment.getActivity(), holder.titleText, userInfo, false,
                            true, true, null);
                }
                if (!StringUtil.isBlank(userInfo.getSignature())) {
                    holder.introText.setText(userInfo.getSignature());
                } else {
                    holder.introText.setText("");
                }
                if (!StringUtil.isBlank(userInfo.getAvatarUrl())) {
                    ImageLoader.displayCircle(fragment.getActivity(), userInfo.getAvatarUrl(), holder.coverImage);
                } else {
                    // Clears the avatar so that a recycled row does not show the previous author's
                    // picture.
                    holder.coverImage.setImageDrawable(null);
                }
                if (userInfo.userAuthStatus > 0 && !TextUtil.isEmpty(userInfo.authTypeImgUrl)) {
                    ImageLoader.displayUrl(fragment.getActivity(), userInfo.authTypeImgUrl, holder.badgeImage, true);
                    holder.badgeImage.setVisibility(View.VISIBLE);
                } else {
                    holder.badgeImage.setVisibility(View.GONE);
                }
            }

            if (!StringUtil.isBlank(viewData.content)) {
                // Plain text is set first and then replaced by the emoticon version when that is
                // non-empty.
                holder.timeText.setText(viewData.content);
                SpannableString spanned = EmoticonManager.getInstance().buildSpannable(fragment.getActivity(), viewData.content);
                if (spanned != null && spanned.length() > 0) {
                    holder.timeText.setText(spanned);
                }
            } else {
                holder.timeText.setText("");
            }

            if (viewData.imageList != null && viewData.imageList.size() > 0) {
                holder.itemView.setVisibility(View.VISIBLE);
                // One image goes to the single view. Two fill the first two strip slots and leave
                // the third INVISIBLE, and three or more fill all three slots; for example, 4
                // images show indexes 0 to 2.
                if (viewData.imageList.size() == 1) {
                    holder.typeText.setVisibility(View.VISIBLE);
                    String url = fragment.pickImageUrl(viewData.imageList, 0);
                    if (!StringUtil.isBlank(url)) {
                        ImageLoader.displayUrl(fragment.getActivity(), url, holder.typeText, true);
                    } else {
                        // When the single image has no usable URL, the whole image area is hidden.
                        holder.itemView.setVisibility(View.GONE);
                    }
                } else {
                    holder.typeText.setVisibility(View.GONE);
                    String url = fragment.pickImageUrl(viewData.imageList, 0);
                    if (!StringUtil.isBlank(url)) {
                        ImageLoader.displayUrl(fragment.getActivity(), url, holder.avatarImage, true);
                    }
                    url = fragment.pickImageUrl(viewData.imageList, 1);
                    if (!StringUtil.isBlank(url)) {
                        ImageLoader.displayUrl(fragment.getActivity(), url, holder.levelImage, true);
                    }
                    if (viewData.imageList.size() > 2) {
                        holder.vipImage.setVisibility(View.VISIBLE);
                        url = fragment.pickImageUrl(viewData.imageList, 2);
                        if (!StringUtil.isBlank(url)) {
                            ImageLoader.displayUrl(fragment.getActivity(), url, holder.vipImage, true);
                        }
                    } else {
                        holder.vipImage.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            holder.countText.setText(String.valueOf(viewData.pvCounts));
            holder.nameText.setText(String.valueOf(viewData.replyCounts));
            convertView.setOnClickListener(new PostClickListener4(this, viewData));
        }
        return convertView;
    }

    final ForumLatestFragment fragment;
}
