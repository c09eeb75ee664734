/*
 * Binds the post list of TopicPostsFragment into rows. It reads the fragment's posts list
 * directly, so getCount and getView follow it once notifyDataSetChanged is called. Each row shows:
 * the author with badges and avatar, a read-state colour, title tags, relative time, the topic
 * tag, reply and view counts, up to three thumbnails and the forum tag. Rows reuse a
 * PostViewHolder2 kept in the view's tag. New listener objects are attached on every bind, so a
 * tap acts on the post the row shows now, not the one a recycled view first held.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StringUtil;

/**
 * Keeps no list of its own; the fragment owns the data, and the adapter must be notified after
 * every change to fragment.posts.
 */
class PostListAdapter2 extends BaseAdapter {
    final TopicPostsFragment fragment;

    PostListAdapter2(TopicPostsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public Post getPost(int position) {
        return this.fragment.posts.get(position);
    }

    @Override
    public int getCount() {
        return this.fragment.posts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getPost(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id names a different post after a refresh clears or
        // reorders the list.
        return ((long)position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder2 viewHolder;
        // A new row inflates the layout once and caches every child view in the holder. A recycled
        // row skips all the findViewById calls.
        if(convertView == null) {
            viewHolder = new PostViewHolder2(this);
            // Inflating with a null parent means the layout_* attributes on the XML root are not
            // applied.
            convertView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.post_list_adapter2_item, null);
            viewHolder.avatarView = ((ImageView)convertView.findViewById(R.id.icon));
            viewHolder.nameView = ((TextView)convertView.findViewById(R.id.name));
            viewHolder.timeView = ((TextView)convertView.findViewById(R.id.time));
            viewHolder.titleView = ((TextView)convertView.findViewById(R.id.title));
            viewHolder.contentView = ((TextView)convertView.findViewById(R.id.desc));
            viewHolder.tagView = ((TextView)convertView.findViewById(R.id.type));
            viewHolder.replyView = ((TextView)convertView.findViewById(R.id.like));
            viewHolder.pvView = ((TextView)convertView.findViewById(R.id.look));
            viewHolder.authView = ((ImageView)convertView.findViewById(R.id.auth_type_image));
            viewHolder.imageContainer = ((LinearLayout)convertView.findViewById(R.id.pic_layout));
            viewHolder.imageView1 = ((ImageView)convertView.findViewById(R.id.pic1));
            viewHolder.imageView2 = ((ImageView)convertView.findViewById(R.id.pic2));
            viewHolder.imageView3 = ((ImageView)convertView.findViewById(R.id.pic3));
            viewHolder.divider = convertView.findViewById(R.id.title_layout);
            viewHolder.topicView = ((TextView)convertView.findViewById(R.id.tv_link));
            // The topic link is made visible once, when the row is created. Nothing later hides
            // it.
            viewHolder.topicView.setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (PostViewHolder2)convertView.getTag();
        }
        Post post = this.getPost(position);
        // All the binding below needs a non-null post. The topic-link and post-area listeners at
        // the end are attached in either case.
        if(post != null) {
            // Both branches set colours, because a recycled view may come from a row in the other
            // read state.
            if(PostReadHistory.getInstance().isRead(post)) {
                viewHolder.titleView.setTextColor(fragment.getResources().getColor(R.color.mc_forge_read_title_color));
                viewHolder.contentView.setTextColor(fragment.getResources().getColor(R.color.mc_forge_read_desc_color));
            } else {
                viewHolder.titleView.setTextColor(fragment.getResources().getColor(R.color.mc_forge_text_title));
                viewHolder.contentView.setTextColor(fragment.getResources().getColor(R.color.mc_forge_text_desc));
            }

            viewHolder.divider.setVisibility(View.VISIBLE);
            ForumPostListFragment.setTaggedText(this.fragment.activity, viewHolder.titleView, post.title, false, post.best == 1, post.recommend == 1, post.image == 1, post.hotest == 1 && post.best != 1, post.referenceResourceFlag == 1);
            if(post.user != null) {
                // The user's hash code is stored in the name view's tag. Badge rendering then runs
                // only when the hash differs from the one this view last rendered.
                Integer viewTag = Integer.valueOf(post.user.hashCode());
                Object oldTag = viewHolder.nameView.getTag();
                if (!viewTag.equals(oldTag)) {
                    viewHolder.nameView.setTag(viewTag);
                    UserBadgeRenderer.setUserNameWithBadges(fragment.activity, viewHolder.nameView, post.user, false, true, true, null);
                }
                ImageLoader.displayCircle(fragment.activity, post.user.getAvatarUrl(), viewHolder.avatarView);
                viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this, post));
                // A blank auth URL hides the icon, so a recycled row never keeps the previous
                // user's icon.
                if(!StringUtil.isBlank(post.user.authTypeImgUrl)) {
                    viewHolder.authView.setVisibility(View.VISIBLE);
                    ImageLoader.displayUrl(fragment.activity, post.user.authTypeImgUrl, viewHolder.authView);
                }
                else {
                    viewHolder.authView.setVisibility(View.GONE);
                }
            }

            viewHolder.timeView.setText(DateUtil.formatRelativeDate(post.createTime, new boolean[0]));
            // This second setTaggedText call replaces the text set by the first, so its flags are
            // the ones shown. The top mark needs topest == 1, and the hot mark appears only when
            // the post is neither topped nor best.
            ForumPostListFragment.setTaggedText(this.fragment.activity, viewHolder.titleView, post.title, post.topest == 1, post.best == 1, post.recommend == 1, post.image == 1, post.topest != 1 && post.best != 1 && post.hotest == 1, post.referenceResourceFlag == 1);
            // topicTag stays empty until PostsLoadCallback adopts a topic, and is "#title#" after
            // that.
            viewHolder.topicView.setText(fragment.topicTag);

            viewHolder.contentView.setText(post.blankContent);
            viewHolder.replyView.setText(ToolUtils.formatCount2(Integer.valueOf(post.replyCounts), "%1$s"));
            viewHolder.pvView.setText(ToolUtils.formatCount2(Integer.valueOf(post.pvCounts), "%1$s"));

            // The image strip appears only when the post has at least one image entry.
            if(post.imageList != null && post.imageList.size() > 0) {
                viewHolder.imageContainer.setVisibility(View.VISIBLE);
                // imageSize lives in the holder, so each row view is measured once. The row is
                // measured at exactly the screen width, with height exactly 0, to read the
                // container's width before layout. Example: a 1080 px container with an 8 dip gap
                // at density 3 (24 px) gives (1080 − 48) / 3 = 344 px squares.
                if(viewHolder.imageSize <= 0) {
                    // Measure the row once to split the image strip into three equal squares
                    convertView.measure(View.MeasureSpec.makeMeasureSpec(
                        DensityUtil.getScreenWidth(fragment.activity), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
                    int containerWidth = viewHolder.imageContainer.getMeasuredWidth();
                    int spacing = DensityUtil.dipToPx(fragment.activity, 8);
                    viewHolder.imageSize = (containerWidth - spacing * 2) / 3;
                    LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(viewHolder.imageSize, viewHolder.imageSize);
                    viewHolder.imageView1.setLayoutParams(para1);
                    // Images 2 and 3 share one params object with a left margin of one gap. That
                    // makes two gaps, which matches the spacing * 2 taken off above.
                    para1 = new LinearLayout.LayoutParams(viewHolder.imageSize, viewHolder.imageSize);
                    para1.setMargins(spacing, 0, 0, 0);
                    viewHolder.imageView2.setLayoutParams(para1);
                    viewHolder.imageView3.setLayoutParams(para1);
                }

                // Visibility is reset on every bind: the first slot is shown, and the others stay
                // hidden until their URLs turn out to be usable.
                viewHolder.imageView1.setVisibility(View.VISIBLE);
                viewHolder.imageView2.setVisibility(View.GONE);
                viewHolder.imageView3.setVisibility(View.GONE);
                // Prefers the small thumbnail URL and falls back to the full image URL. If both
                // are blank, the first slot is hidden, but later slots can still show.
                if(!StringUtil.isBlank(post.imageList.get(0).smallImageUrl)) {
                    ImageLoader.displayUrl(fragment.activity, post.imageList.get(0).smallImageUrl, viewHolder.imageView1, true);
                }
                else if(!StringUtil.isBlank(post.imageList.get(0).imageUrl)) {
                    ImageLoader.displayUrl(fragment.activity, post.imageList.get(0).imageUrl, viewHolder.imageView1, true);
                }
                else {
                    viewHolder.imageView1.setVisibility(View.GONE);
                }

                // Slots 2 and 3 appear only when the list has that many entries and a non-blank
                // URL for them.
                if(post.imageList.size() > 1) {
                    if(!StringUtil.isBlank(post.imageList.get(1).smallImageUrl)) {
                        viewHolder.imageView2.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(fragment.activity, post.imageList.get(1).smallImageUrl, viewHolder.imageView2, true);
                    }
                    else if(!StringUtil.isBlank(post.imageList.get(1).imageUrl)) {
                        viewHolder.imageView2.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(fragment.activity, post.imageList.get(1).imageUrl, viewHolder.imageView2, true);
                    }
                }

                if(post.imageList.size() > 2) {
                    if(!StringUtil.isBlank(post.imageList.get(2).smallImageUrl)) {
                        viewHolder.imageView3.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(fragment.activity, post.imageList.get(2).smallImageUrl, viewHolder.imageView3, true);
                    }
                    else if(!StringUtil.isBlank(post.imageList.get(2).imageUrl)) {
                        viewHolder.imageView3.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(fragment.activity, post.imageList.get(2).imageUrl, viewHolder.imageView3, true);
                    }
                }
            }
            else {
                // Posts without images collapse the whole strip.
                viewHolder.imageContainer.setVisibility(View.GONE);
            }

            // Forum type 1 gets the forum tag background and any other type the alternative one.
            // ForumClickListener uses the same split to choose the screen.
            if(post.tieba != null && post.tieba.typeId != null) {
                if(post.tieba.typeId.intValue() == 1) {
                    viewHolder.tagView.setBackgroundResource(R.drawable.forum_tag_span_icon);
                }
                else {
                    viewHolder.tagView.setBackgroundResource(R.drawable.post_list_adapter2_bg);
                }

                viewHolder.tagView.setText(post.tieba.name);
                viewHolder.tagView.setOnClickListener(new ForumClickListener(this, post));
            }
            else {
                // Without forum info, the tag shows a fixed fallback label.
                viewHolder.tagView.setText("xx\u8d34\u5427");
            }
        }

        // Tapping the topic link reloads the list from page one through fragment.onRefresh.
        viewHolder.topicView.setOnClickListener(new RefreshClickListener(this));

        // Attached outside the null check, so post may be null here. PostClickListener2 and
        // openPost both check for that.
        convertView.findViewById(R.id.post_layout).setOnClickListener(new PostClickListener2(this, post));
        return convertView;
    }
}
