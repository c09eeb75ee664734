/*
 * Binds ForumPostsFragment.posts to list rows and reuses recycled rows through the
 * HotPostViewHolder kept in each row's tag. Each bind sets the best and hot icons, the title,
 * content with emoticons, relative time, author details, up to three preview images chosen by
 * pickImageUrl, the view and reply counts, and a click listener that calls openPost. The adapter
 * holds no data of its own: it reads the fragment's list on every call, so the fragment must call
 * notifyDataSetChanged after it changes posts.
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

class HotPostsAdapter extends BaseAdapter {

    final ForumPostsFragment fragment;

    HotPostsAdapter(ForumPostsFragment fragment) {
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
        HotPostViewHolder holder;
        // A new row is inflated only when the list has none to recycle; later binds of that row
        // reuse the views found here.
        if (convertView == null) {
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_latest_item, null);
            holder = new HotPostViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.authTypeIcon = (ImageView) convertView.findViewById(R.id.auth_type_icon);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.signature = (TextView) convertView.findViewById(R.id.signature);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.imageContainer = convertView.findViewById(R.id.image_container);
            holder.singleImage = (ImageView) convertView.findViewById(R.id.single_image);
            holder.multiImageContainer = convertView.findViewById(R.id.multi_image_container);
            holder.multiImage1 = (ImageView) convertView.findViewById(R.id.multi_image_1);
            holder.multiImage2 = (ImageView) convertView.findViewById(R.id.multi_image_2);
            holder.multiImage3 = (ImageView) convertView.findViewById(R.id.multi_image_3);
            holder.pvCount = (TextView) convertView.findViewById(R.id.pv_count);
            holder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
            holder.bestIcon = (ImageView) convertView.findViewById(R.id.best_icon);
            holder.badgeIcon = (ImageView) convertView.findViewById(R.id.badge_icon);
            holder.hotIcon = (ImageView) convertView.findViewById(R.id.hot_icon);
            holder.imageCountIcon = (ImageView) convertView.findViewById(R.id.image_count_icon);
            convertView.setTag(holder);
        } else {
            holder = (HotPostViewHolder) convertView.getTag();
        }

        Post viewData = fragment.posts.get(position);
        if (viewData != null) {
            // The best flag wins over hot: best=1 with hotest=1 shows only the best icon, and the
            // hot icon shows only when hotest is 1 and best is not.
            holder.bestIcon.setVisibility(viewData.best == 1 ? View.VISIBLE : View.GONE);
            holder.hotIcon.setVisibility(viewData.hotest == 1 && viewData.best != 1 ? View.VISIBLE : View.GONE);
            // Blank fields are set to empty text explicitly, because a recycled row still holds
            // the previous post's text.
            if (!StringUtil.isBlank(viewData.title)) {
                holder.title.setText(viewData.title);
            } else {
                holder.title.setText("");
            }

            if (!StringUtil.isBlank(viewData.content)) {
                // Plain text is set first and then replaced by the emoticon version when that is
                // non-empty, so a null or empty result leaves the plain text showing.
                holder.content.setText(viewData.content);
                SpannableString spanned = EmoticonManager.getInstance().buildSpannable(fragment.getActivity(), viewData.content);
                if (spanned != null && spanned.length() > 0) {
                    holder.content.setText(spanned);
                }
            } else {
                holder.content.setText("");
            }
            holder.time.setText(DateUtil.formatRelativeDate(viewData.createTime));
            UserInfo userInfo = viewData.user;
            if (userInfo != null) {
                if (!StringUtil.isBlank(userInfo.getNickName())) {
                    // The user object's hash code is kept as the nickname view's tag; when a row
                    // is bound again to a user with the same hash, the name and badge rendering is
                    // skipped.
                    Integer tag = userInfo.hashCode();
                    if (!tag.equals(holder.nickname.getTag())) {
                        holder.nickname.setTag(tag);
                        UserBadgeRenderer.setUserNameWithBadges(fragment.getActivity(), holder.nickname, userInfo, false,
                                true, true, null);
                    }
                }
                if (!StringUtil.isBlank(userInfo.getSignature())) {
                    holder.signature.setText(userInfo.getSignature());
                } else {
                    holder.signature.setText("");
                }
                if (!StringUtil.isBlank(userInfo.getAvatarUrl())) {
                    ImageLoader.displayCircle(fragment.getActivity(), userInfo.getAvatarUrl(), holder.avatar);
                } else {
                    // Clears the avatar so that a recycled row does not show the previous author's
                    // picture.
                    holder.avatar.setImageDrawable(null);
                }
                // The auth icon needs both a positive status and a non-empty image URL; otherwise
                // it is hidden.
                if (userInfo.userAuthStatus > 0 && !TextUtil.isEmpty(userInfo.authTypeImgUrl)) {
                    ImageLoader.displayUrl(fragment.getActivity(), userInfo.authTypeImgUrl, holder.authTypeIcon, true);
                    holder.authTypeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.authTypeIcon.setVisibility(View.GONE);
                }
            }

            if (viewData.imageList != null && viewData.imageList.size() > 0) {
                holder.imageContainer.setVisibility(View.VISIBLE);
                // One image uses the single large view, and two or more use the three-slot strip.
                // For example, 2 images fill slots 1 and 2 and make slot 3 INVISIBLE, which keeps
                // its space; 5 images show only the first three.
                if (viewData.imageList.size() == 1) {
                    holder.singleImage.setVisibility(View.VISIBLE);
                    holder.multiImageContainer.setVisibility(View.GONE);
                    String url = fragment.pickImageUrl(viewData.imageList, 0);
                    if (!StringUtil.isBlank(url)) {
                        ImageLoader.displayUrl(fragment.getActivity(), url, holder.singleImage, true);
                    } else {
                        // When the single image has no usable URL, the whole image area is hidden.
                        holder.imageContainer.setVisibility(View.GONE);
                    }
                } else {
                    holder.multiImageContainer.setVisibility(View.VISIBLE);
                    holder.singleImage.setVisibility(View.GONE);
                    String url = fragment.pickImageUrl(viewData.imageList, 0);
                    if (!StringUtil.isBlank(url)) {
                        ImageLoader.displayUrl(fragment.getActivity(), url, holder.multiImage1, true);
                    }
                    url = fragment.pickImageUrl(viewData.imageList, 1);
                    if (!StringUtil.isBlank(url)) {
                        ImageLoader.displayUrl(fragment.getActivity(), url, holder.multiImage2, true);
                    }
                    if (viewData.imageList.size() > 2) {
                        holder.multiImage3.setVisibility(View.VISIBLE);
                        url = fragment.pickImageUrl(viewData.imageList, 2);
                        if (!StringUtil.isBlank(url)) {
                            ImageLoader.displayUrl(fragment.getActivity(), url, holder.multiImage3, true);
                        }
                    } else {
                        holder.multiImage3.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                holder.imageContainer.setVisibility(View.GONE);
            }

            holder.pvCount.setText(String.valueOf(viewData.pvCounts));
            holder.replyCount.setText(String.valueOf(viewData.replyCounts));

            convertView.setOnClickListener(new HotPostClickListener(this, viewData));
        }
        return convertView;
    }
}
