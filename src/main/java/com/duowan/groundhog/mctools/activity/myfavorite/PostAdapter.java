/*
 * Turns the post favorites fragment's list into rows, reading the fragment's posts, edit flag and
 * selected positions directly, so the fragment calls notifyDataSetChanged after changing any of
 * them. Each row shows date, title, content with emoticons, forum name and reply count. It also
 * has a checkbox that appears only in edit mode and toggles selection through a per-row listener.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.DateUtil;

class PostAdapter extends BaseAdapter {
    final PostFavoriteFragment fragment;

    PostAdapter(final PostFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null while the list is unset; otherwise the position must be in range or get throws.
     */
    public Post getPost(int position) {
        return fragment.posts == null ? null : fragment.posts.get(position);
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
        // The position serves as the id, so an id names a row slot, not a particular post.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder holder = null;
        // A new row is inflated and its views are cached in a holder kept as the view's tag; a
        // recycled row just reads that holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(
                    R.layout.my_favorite_list_item_post, null);
            holder = new PostViewHolder(this);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.textview_date);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.textview_value);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.textview_content);
            holder.forumView = (TextView) convertView
                    .findViewById(R.id.share_btn);
            holder.replyCountView = (TextView) convertView
                    .findViewById(R.id.textview_reply_count);
            holder.checkBox = (ImageView) convertView
                    .findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (PostViewHolder) convertView.getTag();
        }

        // Visibility is set on every bind because a recycled row may have been drawn in the other
        // mode.
        if (fragment.editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        try {
            Post post = getPost(position);
            if (post != null) {
                holder.timeView.setText(DateUtil.formatRelativeDate(
                        post.createTime, new boolean[] {}));
                holder.titleView.setText(post.title);
                // Plain text is set first and is replaced below only when the emoticon builder
                // returns a non-empty span.
                holder.contentView.setText(post.blankContent);
                SpannableString span = EmoticonManager.getInstance()
                        .buildSpannable(fragment.activity, post.blankContent);
                if (span != null && span.length() > 0) {
                    holder.contentView.setText(span);
                }
                if (post.tieba != null) {
                    holder.forumView.setText(post.tieba.name);
                    holder.forumView
                            .setOnClickListener(new ForumClickListener(this,
                                    post));
                } else {
                    // A post without a forum gets a fixed placeholder label and no click listener.
                    holder.forumView.setText("xx贴吧");
                }
                holder.replyCountView.setText(String.valueOf(post.replyCounts));

                Integer pos = position;

                // The checkbox image follows whether this position is in the fragment's selection.
                if (fragment.selectedPositions.contains(pos)) {
                    holder.checkBox.setImageResource(R.drawable.icon_select);
                } else {
                    holder.checkBox.setImageResource(R.drawable.icon_unselect);
                }
                holder.checkBox.setOnClickListener(new PostSelectClickListener(
                        this, position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
