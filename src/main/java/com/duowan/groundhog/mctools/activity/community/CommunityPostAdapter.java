/*
 * Binds the community post list from the shared PostListState. Each post becomes either an ad row
 * (a PostAd) or a regular post row. Ad rows are RelativeLayouts wrapping a view from
 * AdViewFactory. Regular rows inflate community_item and cache their child views in a
 * PostViewHolder tag. Binding sets read-state colours, the tagged title, author, time, emoticon
 * content, counts, up to three thumbnails and the tieba label. It attaches listeners that open the
 * author page, the tieba, the ad link or the post through the owning fragment. Posts are read live
 * from the state object, so changes to its list appear on the next data-change notification.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.AdHolder;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.util.AdViewFactory;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostAd;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StringUtil;

class CommunityPostAdapter extends BaseAdapter {

    final CommunityHotFragment fragment;

    /**
     * Shared with the fragment and read on every call. A null state or a null post list counts as
     * an empty list.
     */
    private PostListState state;

    CommunityPostAdapter(CommunityHotFragment fragment, PostListState state) {
        this.fragment = fragment;
        this.state = state;
    }

    /**
     * Returns null, rather than throwing, for a null state, a null list, or a position outside 0
     * to size - 1.
     */
    public Post getPost(int position) {
        if (state == null || state.posts == null) {
            return null;
        }
        if (position >= 0 && position < state.posts.size()) {
            return state.posts.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (state != null && state.posts != null) {
            return state.posts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 is an ad; type 1 is everything else, including a null post. Separate types make the
     * ListView offer each row only a convertView of the same kind, so the tag casts below match.
     */
    @Override
    public int getItemViewType(int position) {
        return getPost(position) instanceof PostAd ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns; here that is 0 and 1.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                PostAd ad = (PostAd) getPost(position);
                AdHolder adHolder;
                if (convertView == null) {
                    adHolder = new AdHolder();
                    convertView = new RelativeLayout(fragment.mainActivity);
                    adHolder.adView = AdViewFactory.createAd(fragment.mainActivity, (ViewGroup) convertView, 85, 10, 10, 10, 10);
                    convertView.setTag(adHolder);
                } else {
                    adHolder = (AdHolder) convertView.getTag();
                }
                // The image and click listener are rebound on every call, because a recycled ad
                // row may have shown a different ad.
                adHolder.adView.loadAdImage(fragment.mainActivity, ad.imgUrl, 15.0F);
                adHolder.adView.setAdIvOnClickListener(new PostAdClickListener(this, ad));
                break;
            case 1:
                PostViewHolder holder = null;
                if (convertView == null) {
                    holder = new PostViewHolder(this);
                    convertView = fragment.inflater.inflate(R.layout.community_item, null);
                    holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarView);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder.timeView = (TextView) convertView.findViewById(R.id.time);
                    holder.titleView = (TextView) convertView.findViewById(R.id.title);
                    holder.contentView = (TextView) convertView.findViewById(R.id.content);
                    holder.tiebaView = (TextView) convertView.findViewById(R.id.tiebaId);
                    holder.replyCountView = (TextView) convertView.findViewById(R.id.replyCount);
                    holder.pvCountView = (TextView) convertView.findViewById(R.id.pvCount);
                    holder.authIconView = (ImageView) convertView.findViewById(R.id.authTypeId);
                    holder.imageListLayout = (LinearLayout) convertView.findViewById(R.id.imageListLayout);
                    holder.image1View = (ImageView) convertView.findViewById(R.id.image1View);
                    holder.image2View = (ImageView) convertView.findViewById(R.id.image2View);
                    holder.image3View = (ImageView) convertView.findViewById(R.id.image3View);
                    holder.divider = convertView.findViewById(R.id.divider);
                    convertView.setTag(holder);
                } else {
                    holder = (PostViewHolder) convertView.getTag();
                }
                Post post = getPost(position);
                if (post != null) {
                    // Colours are set in both branches because a recycled row may still carry the
                    // colours of a post read earlier. Read state comes from PostReadHistory, the
                    // same record the row-body click relies on when it recolours at once.
                    if (PostReadHistory.getInstance().isRead(post)) {
                        holder.titleView.setTextColor(fragment.getResources().getColor(R.color.lookRead));
                        holder.contentView.setTextColor(fragment.getResources().getColor(R.color.contentLookRead));
                    } else {
                        holder.titleView.setTextColor(fragment.getResources().getColor(R.color.title));
                        holder.contentView.setTextColor(fragment.getResources().getColor(R.color.content));
                    }
                    holder.divider.setVisibility(View.VISIBLE);
                    // Each integer flag counts as set only when it equals 1. The hot flag is
                    // passed as false whenever the post is also marked best.
                    ForumPostListFragment.setTaggedText(fragment.mainActivity, holder.titleView, post.title, false, post.best == 1, post.recommend == 1, post.image == 1, post.hotest == 1 && post.best != 1, post.referenceResourceFlag == 1);
                    TopicSpans.appendTopics(fragment.mainActivity, holder.titleView, post.topics);
                    // Author name, avatar, avatar click and auth icon are only updated when the
                    // post has a user. The auth icon is hidden when its image URL is blank.
                    if (post.user != null) {
                        UserBadgeRenderer.setUserNameWithBadges(fragment.mainActivity, holder.nameView, post.user, false, true, true, null);
                        ImageLoader.displayCircle(fragment.mainActivity, post.user.getAvatarUrl(), holder.avatarView);
                        holder.avatarView.setOnClickListener(new UserIconClickListener(this, post));
                        if (!StringUtil.isBlank(post.user.authTypeImgUrl)) {
                            holder.authIconView.setVisibility(View.VISIBLE);
                            ImageLoader.displayUrl(fragment.mainActivity, post.user.authTypeImgUrl, holder.authIconView);
                        } else {
                            holder.authIconView.setVisibility(View.GONE);
                        }
                    }
                    holder.timeView.setText(DateUtil.formatRelativeDate(post.createTime));
                    // A null or empty spannable clears the text, so a recycled row never keeps the
                    // previous post's content.
                    SpannableString ss = EmoticonManager.getInstance().buildSpannable(fragment.mainActivity, post.blankContent);
                    if (ss != null && ss.length() > 0) {
                        holder.contentView.setText(ss);
                    } else {
                        holder.contentView.setText("");
                    }
                    holder.replyCountView.setText(ToolUtils.formatCount2(post.replyCounts, "%1$s"));
                    holder.pvCountView.setText(ToolUtils.formatCount2(post.pvCounts, "%1$s"));
                    if (post.imageList != null && post.imageList.size() > 0) {
                        holder.imageListLayout.setVisibility(View.VISIBLE);
                        // The thumbnail edge is computed once per holder. The row is measured at
                        // screen width (height exactly 0) to get the image layout's width; two 8dp
                        // gaps are subtracted and the rest is split three ways. Example: width
                        // 1080px at density 3 gives a 24px gap and (1080 - 48) / 3 = 344px. The
                        // first image has no left margin; the second and third share params with
                        // the gap on their left.
                        if (holder.imageSize <= 0) {
                            int screenWidth = DensityUtil.getScreenWidth(fragment.getActivity());
                            convertView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
                            int layoutWidth = holder.imageListLayout.getMeasuredWidth();
                            int margin = DensityUtil.dip2px(fragment.getActivity(), 8);
                            holder.imageSize = (layoutWidth - margin * 2) / 3;
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(holder.imageSize, holder.imageSize);
                            holder.image1View.setLayoutParams(params1);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(holder.imageSize, holder.imageSize);
                            params2.setMargins(margin, 0, 0, 0);
                            holder.image2View.setLayoutParams(params2);
                            holder.image3View.setLayoutParams(params2);
                        }
                        // The second and third thumbnails are hidden first and shown only when
                        // their image has a URL. A recycled row therefore never shows extra
                        // thumbnails for a post with fewer images. The first stays visible unless
                        // both of its URLs are blank.
                        holder.image1View.setVisibility(View.VISIBLE);
                        holder.image2View.setVisibility(View.GONE);
                        holder.image3View.setVisibility(View.GONE);
                        // For each image the small URL is preferred and the full URL is the
                        // fallback.
                        if (!StringUtil.isBlank(post.imageList.get(0).smallImageUrl)) {
                            ImageLoader.displayUrl(fragment.mainActivity, post.imageList.get(0).smallImageUrl, holder.image1View, true);
                        } else if (!StringUtil.isBlank(post.imageList.get(0).imageUrl)) {
                            ImageLoader.displayUrl(fragment.mainActivity, post.imageList.get(0).imageUrl, holder.image1View, true);
                        } else {
                            holder.image1View.setVisibility(View.GONE);
                        }
                        if (post.imageList.size() > 1) {
                            if (!StringUtil.isBlank(post.imageList.get(1).smallImageUrl)) {
                                holder.image2View.setVisibility(View.VISIBLE);
                                ImageLoader.displayUrl(fragment.mainActivity, post.imageList.get(1).smallImageUrl, holder.image2View, true);
                            } else if (!StringUtil.isBlank(post.imageList.get(1).imageUrl)) {
                                holder.image2View.setVisibility(View.VISIBLE);
                                ImageLoader.displayUrl(fragment.mainActivity, post.imageList.get(1).imageUrl, holder.image2View, true);
                            }
                        }
                        if (post.imageList.size() > 2) {
                            if (!StringUtil.isBlank(post.imageList.get(2).smallImageUrl)) {
                                holder.image3View.setVisibility(View.VISIBLE);
                                ImageLoader.displayUrl(fragment.mainActivity, post.imageList.get(2).smallImageUrl, holder.image3View, true);
                            } else if (!StringUtil.isBlank(post.imageList.get(2).imageUrl)) {
                                holder.image3View.setVisibility(View.VISIBLE);
                                ImageLoader.displayUrl(fragment.mainActivity, post.imageList.get(2).imageUrl, holder.image3View, true);
                            }
                        }
                    } else {
                        holder.imageListLayout.setVisibility(View.GONE);
                    }
                    // Only a non-null tieba with a non-null typeId gets a name and a click
                    // handler. typeId 1 picks the forum tag background, matching
                    // TiebaClickListener opening ForumActivity. Any other value gets the vfans
                    // background.
                    if (post.tieba != null && post.tieba.typeId != null) {
                        if (post.tieba.typeId == 1) {
                            holder.tiebaView.setBackgroundResource(R.drawable.post_tag_forum);
                        } else {
                            holder.tiebaView.setBackgroundResource(R.drawable.post_tag_vfans);
                        }
                        holder.tiebaView.setText(post.tieba.name);
                        holder.tiebaView.setOnClickListener(new TiebaClickListener(this, post));
                    } else {
                        // With no tieba, a fixed label is shown in place of a name.
                        holder.tiebaView.setText("xx贴吧");
                    }
                }
                // Reset on every bind so the listener always carries the post this recycled row
                // now shows.
                View list_body = convertView.findViewById(R.id.list_body);
                list_body.setOnClickListener(new PostReadClickListener(this, post));
                break;
        }
        return convertView;
    }

}
