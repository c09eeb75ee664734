/*
 * Renders the attention fragment's post list, reading posts directly from the fragment's posts
 * list instead of keeping its own copy. After changing that list, the fragment must call
 * notifyDataSetChanged. Each row is inflated from forum_post_list_item and cached in a ViewHolder.
 * getView then fills in the read-state colours, the tagged title with topics, author name, avatar
 * and badge, relative time, emoticon content, counts, up to three thumbnails and the forum tag. It
 * also attaches the avatar, tag and row click listeners.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StringUtil;

class PostListAdapter extends BaseAdapter {
    final AttentionPostFragment fragment;

    PostListAdapter(AttentionPostFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null for a null list or an index outside 0 to size minus 1, so getItem and getView
     * get null instead of an exception.
     */
    public Post getPost(int poistion) {
        return fragment.posts != null && poistion >= 0 && poistion < fragment.posts.size() ? fragment.posts
                .get(poistion) : null;
    }

    @Override
    public int getCount() {
        return fragment.posts == null ? 0 : fragment.posts.size();
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids do not stay with a post when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when no recycled view is offered. A recycled row brings its
        // holder in the view tag, so each field set below must be reset for every post or the
        // previous post's values stay visible.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.forum_post_list_item, null);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_txt);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.tagText = (TextView) convertView.findViewById(R.id.post_tag_txt);
            holder.replyCountText = (TextView) convertView.findViewById(R.id.reply_txt);
            holder.pvCountText = (TextView) convertView.findViewById(R.id.post_pv_txt);
            holder.authImage = (ImageView) convertView.findViewById(R.id.image_auth);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.imgs_layout);
            holder.image1 = (ImageView) convertView.findViewById(R.id.img_1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.img_2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.img_3);
            holder.footer = convertView.findViewById(R.id.lv_bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Post post = getPost(position);
        if (post != null) {
            // Because rows are recycled, both branches set both colours.
            if (PostReadHistory.getInstance().isRead(post)) {
                holder.titleText.setTextColor(fragment.getResources().getColor(R.color.forum_list_item_title_read));
                holder.contentText.setTextColor(fragment.getResources().getColor(R.color.forum_list_item_text_read));
            } else {
                holder.titleText.setTextColor(fragment.getResources().getColor(R.color.forum_list_item_text_new));
                holder.contentText.setTextColor(fragment.getResources().getColor(R.color.forum_list_item_text));
            }
            holder.footer.setVisibility(View.VISIBLE);
            // Each flag is on when its field equals 1: best, recommended, has image, hot (only
            // when not also best) and references a resource.
            ForumPostListFragment.setTaggedText(fragment.activity, holder.titleText, post.title, false,
                    post.best == 1, post.recommend == 1, post.image == 1, post.hotest == 1 && post.best != 1,
                    post.referenceResourceFlag == 1);
            // Topics are appended after the tagged title is set, so they follow it in the same
            // view.
            TopicSpans.appendTopics(fragment.activity, holder.titleText, post.topics);
            if (post.user != null) {
                UserBadgeRenderer.setUserNameWithBadges(fragment.activity, holder.nameText, post.user, false, true,
                        true, null);
                ImageLoader.displayCircle(fragment.activity, post.user.getAvatarUrl(), holder.avatarImage);
                // A new listener is created on each bind and captures this row's post, so a
                // recycled avatar opens the current author.
                holder.avatarImage.setOnClickListener(new PostUserClickListener(this, post));
                // The auth badge is shown only for a non-blank badge URL and hidden otherwise.
                if (!StringUtil.isBlank(post.user.authTypeImgUrl)) {
                    holder.authImage.setVisibility(View.VISIBLE);
                    ImageLoader.displayUrl(fragment.activity, post.user.authTypeImgUrl, holder.authImage);
                } else {
                    holder.authImage.setVisibility(View.GONE);
                }
            }
            holder.timeText.setText(DateUtil.formatRelativeDate(post.createTime));
            // The plain content is set first and replaced by the emoticon spannable only when that
            // is non-empty, so a null or empty result keeps the plain text.
            holder.contentText.setText(post.blankContent);
            SpannableString spananbleUrl = EmoticonManager.getInstance()
                    .buildSpannable(fragment.activity, post.blankContent);
            if (spananbleUrl != null && spananbleUrl.length() > 0) {
                holder.contentText.setText(spananbleUrl);
            }
            holder.replyCountText.setText(ToolUtils.formatCount2(post.replyCounts, "%1$s"));
            holder.pvCountText.setText(ToolUtils.formatCount2(post.pvCounts, "%1$s"));
            if (post.imageList != null && post.imageList.size() > 0) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                // The thumbnail size is computed once per holder. The row is measured at screen
                // width, and three squares share that width minus two 8dp gaps; a 1080px row with
                // a 24px gap gives (1080 - 48) / 3 = 344px per image.
                if (holder.imageSize <= 0) {
                    convertView.measure(View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenWidth(fragment.getActivity()),
                            View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
                    int width = holder.imageLayout.getMeasuredWidth();
                    int gap = DensityUtil.dip2px(fragment.getActivity(), 8);
                    holder.imageSize = (width - gap * 2) / 3;
                    LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(holder.imageSize, holder.imageSize);
                    holder.image1.setLayoutParams(p1);
                    LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(holder.imageSize, holder.imageSize);
                    // Only the second and third images get a left margin, so the gaps fall between
                    // the images; both share the same params object.
                    p2.setMargins(gap, 0, 0, 0);
                    holder.image2.setLayoutParams(p2);
                    holder.image3.setLayoutParams(p2);
                }
                // Each bind starts with only the first slot visible and reveals the others if
                // their URLs exist, so a recycled row does not keep extra thumbnails.
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                // The small image URL is preferred, with the full image URL as fallback; with
                // neither, the first slot is hidden.
                if (!StringUtil.isBlank(post.imageList.get(0).smallImageUrl)) {
                    ImageLoader.displayUrl(fragment.activity, post.imageList.get(0).smallImageUrl, holder.image1, true);
                } else if (!StringUtil.isBlank(post.imageList.get(0).imageUrl)) {
                    ImageLoader.displayUrl(fragment.activity, post.imageList.get(0).imageUrl, holder.image1, true);
                } else {
                    holder.image1.setVisibility(View.GONE);
                }
                // Slots 2 and 3 stay hidden when their entry has no usable URL, and entries beyond
                // the third are never shown.
                if (post.imageList.size() > 1) {
                    if (!StringUtil.isBlank(post.imageList.get(1).smallImageUrl)) {
                        holder.image2.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(fragment.activity, post.imageList.get(1).smallImageUrl, holder.image2,
                                true);
                    } else if (!StringUtil.isBlank(post.imageList.get(1).imageUrl)) {
                        holder.image2.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(fragment.activity, post.imageList.get(1).imageUrl, holder.image2, true);
                    }
                }
                if (post.imageList.size() > 2) {
                    if (!StringUtil.isBlank(post.imageList.get(2).smallImageUrl)) {
                        holder.image3.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(fragment.activity, post.imageList.get(2).smallImageUrl, holder.image3,
                                true);
                    } else if (!StringUtil.isBlank(post.imageList.get(2).imageUrl)) {
                        holder.image3.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(fragment.activity, post.imageList.get(2).imageUrl, holder.image3, true);
                    }
                }
            } else {
                holder.imageLayout.setVisibility(View.GONE);
            }

            // Type 1 gets the blue background and any other type gets green, matching how
            // PostTiebaClickListener picks between the two activities on the same field.
            if (post.tieba != null && post.tieba.typeId != null) {
                if (post.tieba.typeId.intValue() == 1) {
                    holder.tagText.setBackgroundResource(R.drawable.bg_btn_corner_blue);
                } else {
                    holder.tagText.setBackgroundResource(R.drawable.bg_btn_corner_green);
                }
                holder.tagText.setText(post.tieba.name);
                holder.tagText.setOnClickListener(new PostTiebaClickListener(this, post));
            } else {
                // Without forum data a fixed label is shown.
                holder.tagText.setText("xx贴吧");
            }
        }
        // Attached outside the null check, so the row is clickable even when getPost returned
        // null; the listener checks the post itself before recolouring.
        convertView.findViewById(R.id.post_list_item_layout).setOnClickListener(new PostClickListener(this, post));
        return convertView;
    }
}
