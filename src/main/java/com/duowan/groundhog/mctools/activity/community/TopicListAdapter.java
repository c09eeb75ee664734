/*
 * Binds the topic list of MTopicActivity into rows: title, formatted view, comment and post
 * counts, introduction, and a cover image when there is one. It reads the activity's topics list
 * directly, so the activity must call notifyDataSetChanged after changing the list. Rows reuse a
 * TopicViewHolder kept in each row's tag.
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
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.community.MTopic;
import com.selbezo.util.StringUtil;

class TopicListAdapter extends BaseAdapter {
    final MTopicActivity activity;

    TopicListAdapter(MTopicActivity activity) {
        super();
        this.activity = activity;
    }

    public MTopic getTopic(int position) {
        return this.activity.topics.get(position);
    }

    @Override
    public int getCount() {
        return this.activity.topics.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id refers to whatever topic sits at that position now.
        return ((long)position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder viewHolder;
        if(convertView == null) {
            // Only a new row inflates the layout and caches its views. The cover height is also
            // fixed once, here.
            convertView = LayoutInflater.from(this.activity.context).inflate(R.layout.topic_list_adapter_item, null);
            viewHolder = new TopicViewHolder(this.activity);
            viewHolder.pvView = ((TextView)convertView.findViewById(R.id.tv_check));
            viewHolder.titleView = ((TextView)convertView.findViewById(R.id.tv_title));
            viewHolder.totalView = ((TextView)convertView.findViewById(R.id.tv_post));
            viewHolder.commentView = ((TextView)convertView.findViewById(R.id.tv_reply));
            viewHolder.coverView = ((ImageView)convertView.findViewById(R.id.tv_img));
            viewHolder.introView = ((TextView)convertView.findViewById(R.id.tv_desc));
            // The cover spans the full width, with height contentWidth / 3.4; for example, 1020 px
            // gives 300 px. A contentWidth of 0 at this point would give covers zero height for
            // the life of that row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((int)(((double)this.activity.contentWidth) / 3.4)));
            viewHolder.coverView.setLayoutParams(params);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (TopicViewHolder)convertView.getTag();
        }

        MTopic topic = this.getTopic(position);
        if(topic != null) {
            viewHolder.titleView.setText(topic.title);
            // The view and comment counts use formatCount with a long, while the post total uses
            // formatCount2 with an Integer.
            viewHolder.pvView.setText(ToolUtils.formatCount(((long)topic.pv), "%1$s"));
            viewHolder.commentView.setText(ToolUtils.formatCount(((long)topic.comment), "%1$s"));
            viewHolder.totalView.setText(ToolUtils.formatCount2(Integer.valueOf(topic.total), "%1$s"));
            viewHolder.introView.setText(topic.introduction);
            // A blank cover URL hides the image view, so a recycled row never shows the previous
            // topic's cover.
            if(StringUtil.isBlank(topic.coverImage)) {
                viewHolder.coverView.setVisibility(View.GONE);
            }
            else {
                viewHolder.coverView.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(this.activity.context, topic.coverImage, viewHolder.coverView);
            }
        }

        return convertView;
    }
}
