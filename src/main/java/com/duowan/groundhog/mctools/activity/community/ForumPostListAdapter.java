/*
 * Turns the fragment's post list into rows showing title with tags and topics, summary with
 * emoticons, read state, cover image, time, author and reply count. The fragment owns the posts
 * and its post type decides which time is shown; each row opens its post on tap.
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
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

class ForumPostListAdapter extends BaseAdapter {
    final ForumPostListFragment fragment;

    ForumPostListAdapter(ForumPostListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Formats the count through ToolUtils.formatCount2 with a plain "%s" pattern.
     */
    private String formatReplyCount(int replyCount) {
        return ToolUtils.formatCount2(Integer.valueOf(replyCount), "%s");
    }

    @Override
    public int getCount() {
        // A missing list or missing items both count as zero rows.
        return (this.fragment.posts == null || this.fragment.posts.items == null) ?  0 : this.fragment.posts.items.size();
    }

    @Override
    public Object getItem(int position) {
        return (this.fragment.posts == null || this.fragment.posts.items == null || position >= this.fragment.posts.items.size()) ? null : this.fragment.posts.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Post item = (Post) getItem(position);
        ForumPostViewHolder holder;
        // A recycled view is reused only when its tag is this adapter's holder type; any other
        // view is replaced by a freshly inflated row.
        if (convertView == null || !(convertView.getTag() instanceof ForumPostViewHolder)) {
            convertView = this.fragment.activity.getLayoutInflater().inflate(R.layout.item_forum_post, null);
            holder = new ForumPostViewHolder(this.fragment);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summary);
            holder.authorView = (TextView) convertView.findViewById(R.id.txt_author);
            holder.replyCountView = (TextView) convertView.findViewById(R.id.txt_reply_count);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_create_time);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
            convertView.setTag(holder);
        } else {
            holder = (ForumPostViewHolder) convertView.getTag();
        }
        // Flags passed are best, recommend, has-image, hot and references a resource; the hot flag
        // is dropped when the post is also marked best, so a best post shows only that tag.
        ForumPostListFragment.setTaggedText( this.fragment.activity, holder.titleView, item.title, false, item.best == 1, item.recommend == 1, item.image == 1, item.hotest == 1 && item.best != 1, item.referenceResourceFlag == 1);
        TopicSpans.appendTopics( this.fragment.activity, holder.titleView, item.topics);
        // Reads the line count after the title text is set; a two-line title leaves room for one
        // summary line, otherwise two.
        if (holder.titleView.getLineCount() == 2) {
            holder.summaryView.setMaxLines(1);
        } else {
            holder.summaryView.setMaxLines(2);
        }
        // Plain text is set first and replaced by the emoticon-rendered version only when that one
        // is non-empty, so the summary is never left blank by the conversion.
        holder.summaryView.setText(item.blankContent);
        SpannableString spannableString = EmoticonManager.getInstance().buildSpannable( this.fragment.activity, item.blankContent);
        if (spannableString != null && spannableString.length() > 0) {
            holder.summaryView.setText(spannableString);
        }
        // Read posts get the read title and summary colors; every branch sets both colors so
        // recycled rows do not keep old ones.
        if (PostReadHistory.getInstance().isRead(item)) {
            holder.titleView.setTextColor( this.fragment.getResources().getColor(R.color.forum_read_post_title));
            holder.summaryView.setTextColor( this.fragment.getResources().getColor(R.color.forum_post_list_adapter_color));
        } else {
            holder.titleView.setTextColor( this.fragment.getResources().getColor(R.color.forum_unread_post_title));
            holder.summaryView.setTextColor( this.fragment.getResources().getColor(R.color.forum_post_list_adapter_color_2));
        }
        // The cover uses the first image only, preferring its small URL, then its full URL, and
        // hides the view when both are blank.
        if (item.imageList == null || item.imageList.size() <= 0) {
            holder.coverImage.setVisibility(View.GONE);
        } else {
            holder.coverImage.setVisibility(View.VISIBLE);
            if (!StringUtil.isBlank(item.imageList.get(0).smallImageUrl)) {
                ImageLoader.displayUrl( this.fragment.activity, item.imageList.get(0).smallImageUrl, holder.coverImage, true);
            } else if (!StringUtil.isBlank(item.imageList.get(0).imageUrl)) {
                ImageLoader.displayUrl( this.fragment.activity, item.imageList.get(0).imageUrl, holder.coverImage, true);
            } else {
                holder.coverImage.setVisibility(View.GONE);
            }
        }
        // Post type 1 shows the publish time; any other type shows the last reply time; a time of
        // 0 or less shows an empty string.
        if (this.fragment.postType == 1) {
            if (item.publishTime > 0) {
                holder.timeView.setText(DateUtil.formatRelativeDate(item.publishTime));
            } else {
                holder.timeView.setText("");
            }
        } else if (item.lastReplyTime > 0) {
            holder.timeView.setText(DateUtil.formatRelativeDate(item.lastReplyTime));
        } else {
            holder.timeView.setText("");
        }
        if (item.user == null) {
            holder.authorView.setVisibility(View.GONE);
        } else {
            holder.authorView.setText(item.user.getNickName());
            holder.authorView.setVisibility(View.VISIBLE);
        }
        holder.replyCountView.setText(formatReplyCount(item.replyCounts));
        // A new listener is attached on every bind so a recycled row opens the post it now shows.
        convertView.setOnClickListener(new ForumPostItemClickListener(this, item));
        return convertView;
    }
}
