/*
 * Adapter for the search result list. It reads rows straight from the activity's posts list rather
 * than keeping its own list, and PostListCallback2 changes posts and then calls
 * notifyDataSetChanged here. Each row shows the title with flag markers and topics, the body with
 * emoticons, a read or unread color, the first image if there is one, a relative publish time, the
 * author and the reply count. Tapping a row opens the post through PostClickListener3 and the
 * activity's openPost.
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

class PostAdapter2 extends BaseAdapter {
    final PostSearchActivity activity;

    PostAdapter2(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null posts list, as before any search, gives an empty list.
        return this.activity.posts == null ? 0 : this.activity.posts.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position returns null instead of throwing.
        if ((this.activity.posts != null) && (position >= 0) && (position < this.activity.posts.size()))
            return this.activity.posts.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // For every position below getCount, getItem returns the matching list entry.
        Post post = (Post) getItem(position);
        PostViewHolder4 holder;
        // instanceof is false for a null tag, so untagged views are inflated again.
        if ((view != null) && ((view.getTag() instanceof PostViewHolder4))) {
            holder = (PostViewHolder4) view.getTag();
        } else {
            view = this.activity.getLayoutInflater().inflate(R.layout.post_adapter2_item, null);
            holder = new PostViewHolder4(this.activity);
            holder.titleView = ((TextView) view.findViewById(R.id.txt_title));
            holder.contentView = ((TextView) view.findViewById(R.id.txt_content));
            holder.authorView = ((TextView) view.findViewById(R.id.txt_name));
            holder.replyCountView = ((TextView) view.findViewById(R.id.txt_reply_num));
            holder.timeView = ((TextView) view.findViewById(R.id.txt_time));
            holder.imageView = ((ImageView) view.findViewById(R.id.img_cover));
            view.setTag(holder);
        }
        // Flags are ints compared with 1, and the hot flag is passed as false whenever the post is
        // also marked best.
        ForumPostListFragment.setTaggedText(this.activity, holder.titleView, post.title, false, post.best == 1, post.recommend == 1, post.image == 1, post.hotest == 1 && (post.best != 1), post.referenceResourceFlag == 1);
        // Topics are appended after the title is set and before its line count is read below.
        TopicSpans.appendTopics(this.activity, holder.titleView, post.topics);
        // 标题占两行时正文只显示一行
        if (holder.titleView.getLineCount() == 2) {
            holder.contentView.setMaxLines(1);
        } else {
            // Any other count, including 0 before the view has a layout, allows two body lines.
            holder.contentView.setMaxLines(2);
        }
        // Plain text is set first, so the body still shows when the emoticon parser returns null
        // or an empty span.
        holder.contentView.setText(post.blankContent);
        SpannableString spannable = EmoticonManager.getInstance().buildSpannable(this.activity, post.blankContent);
        if ((spannable != null) && (spannable.length() > 0))
            holder.contentView.setText(spannable);
        // Read state comes from PostReadHistory, matched on the post's id-title key.
        if (PostReadHistory.getInstance().isRead(post)) {
            holder.titleView.setTextColor(this.activity.getResources().getColor(R.color.post_adapter2_color));
            holder.contentView.setTextColor(this.activity.getResources().getColor(R.color.forum_post_list_adapter_color));
        } else {
            holder.titleView.setTextColor(this.activity.getResources().getColor(R.color.post_adapter2_color_2));
            holder.contentView.setTextColor(this.activity.getResources().getColor(R.color.forum_post_list_adapter_color_2));
        }
        if (post.imageList != null && post.imageList.size() > 0) {
            holder.imageView.setVisibility(View.VISIBLE);
            // The small image URL is preferred, then the full URL; the image view is hidden when
            // both are blank.
            if (!StringUtil.isBlank(post.imageList.get(0).smallImageUrl)) {
                ImageLoader.displayUrl(this.activity, post.imageList.get(0).smallImageUrl, holder.imageView, true);
            } else if (!StringUtil.isBlank(post.imageList.get(0).imageUrl)) {
                ImageLoader.displayUrl(this.activity, post.imageList.get(0).imageUrl, holder.imageView, true);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // A time of 0 or less clears the field, so a recycled row does not keep an older post's
        // time.
        if (post.publishTime > 0L) {
            // new boolean[0] passes an empty varargs array.
            holder.timeView.setText(DateUtil.formatRelativeDate(post.publishTime, new boolean[0]));
        } else {
            holder.timeView.setText("");
        }
        // Visibility is set in both branches because rows are recycled.
        if (post.user == null) {
            holder.authorView.setVisibility(View.GONE);
        } else {
            holder.authorView.setText(post.user.getNickName());
            holder.authorView.setVisibility(View.VISIBLE);
        }
        holder.replyCountView.setText(ToolUtils.formatCount2(Integer.valueOf(post.replyCounts), "%s"));
        // A new listener is attached on every bind, so a recycled view always opens the post it
        // now shows.
        view.setOnClickListener(new PostClickListener3(this, post));
        return view;
    }
}
