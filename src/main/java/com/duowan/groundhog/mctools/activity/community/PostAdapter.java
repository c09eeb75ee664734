/*
 * Binds post rows to the posts list held by MyPostReplyFragment, reading that list directly on
 * every call. getView inflates a row once and caches its child views in a PostViewHolder3 kept as
 * the view tag. It then fills the flags, date, title, summary, forum label, reply count and an
 * optional thumbnail from the post at that position. Changes to the fragment's list appear after
 * notifyDataSetChanged.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.DateUtil;

class PostAdapter extends BaseAdapter
{
    final MyPostReplyFragment fragment;

    public PostAdapter(MyPostReplyFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * Returns null only when the list itself is null; an index outside the list throws from
     * List.get.
     */
    public Post getPost(int i)
    {
        return fragment.posts == null ? null : fragment.posts.get(i);
    }

    @Override
    public int getCount()
    {
        // A null list reads as empty, so the list view shows no rows before any posts exist.
        return fragment.posts == null ? 0 : fragment.posts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getPost(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        PostViewHolder3 holder;
        if (view == null)
        {
            holder = new PostViewHolder3(this);
            // Child views are looked up only when a new row is inflated; recycled rows reuse the
            // holder from their tag.
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.post_adapter_item, null);
            holder.dateView = (TextView) view.findViewById(R.id.time);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.summaryView = (TextView) view.findViewById(R.id.desc);
            holder.tiebaView = (TextView) view.findViewById(R.id.type);
            holder.replyCountView = (TextView) view.findViewById(R.id.like);
            holder.coverView = (ImageView) view.findViewById(R.id.img_ding);
            holder.bestIcon = (ImageView) view.findViewById(R.id.img_jing);
            holder.imageIcon = (ImageView) view.findViewById(R.id.img_tu);
            holder.hotIcon = (ImageView) view.findViewById(R.id.img_re);
            holder.thumbnailView = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(holder);
        } else
        {
            holder = (PostViewHolder3) view.getTag();
        }
        Post post = fragment.posts.get(position);
        if (post != null)
        {
            holder.bestIcon.setVisibility(post.best == 1 ? View.VISIBLE : View.GONE);
            holder.imageIcon.setVisibility(post.image == 1 ? View.VISIBLE : View.GONE);
            // The hot icon is hidden on best posts, so a post flagged both best and hot shows only
            // the best icon.
            holder.hotIcon.setVisibility(post.hotest == 1 && post.best != 1 ? View.VISIBLE : View.GONE);
            holder.dateView.setText(DateUtil.formatTime(post.createTime, new boolean[0]));
            holder.titleView.setText(post.title);
            holder.summaryView.setText(post.blankContent);
            if (post.tieba != null)
            {
                holder.tiebaView.setText(post.tieba.name);
                holder.tiebaView.setOnClickListener(new ForumClickListener2(this, post));
            } else
            {
                // Posts without a forum show a fixed placeholder label.
                holder.tiebaView.setText("xx\u8d34\u5427");
            }
            holder.replyCountView.setText(ToolUtils.formatCount2(Integer.valueOf(post.replyCounts), "%1$s"));
            // The thumbnail appears only when the first image has a URL; an empty or missing image
            // list hides it.
            if (post.imageList != null && post.imageList.size() > 0 && post.imageList.get(0).imageUrl != null)
            {
                holder.thumbnailView.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(fragment.getActivity(), post.imageList.get(0).imageUrl, holder.thumbnailView, true);
            } else
            {
                holder.thumbnailView.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
