/*
 * Turns the owner fragment's reply items into list rows. Each row shows the avatar, name, relative
 * time, content with topic links and emoticons, the replied-to text and a reply count. Each bind
 * also attaches new listeners for the row, star icon, reply button and delete button. The
 * fragment's editMode and each item's selected and highlighted flags decide the star icon and the
 * background.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.community.TopicSpans;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

class MessageListAdapter extends BaseAdapter {
    final MessageCommentReplyFragment owner;

    public MessageListAdapter(MessageCommentReplyFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Returns null while the owner's list is null; otherwise the position must be in the range 0
     * to size-1.
     */
    public ReplyItem getMessage(int position) {
        return owner.replyItems == null?null:owner.replyItems.get(position);
    }
    @Override
    public int getCount() {
        return owner.replyItems==null?0: owner.replyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessageViewHolder holder ;
        // A row is inflated and its child views are looked up only when no recycled view is given;
        // recycled rows bring their holder in the tag.
        if (convertView == null) {
            holder = new MessageViewHolder(this);
            convertView = LayoutInflater.from(owner.context).inflate(R.layout.row_message,null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.starIcon = (ImageView)convertView.findViewById(R.id.starIcon);
            holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.preview = (TextView) convertView.findViewById(R.id.preview);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.deleteButton = (Button)convertView.findViewById(R.id.deleteButton);
            holder.replyButton = (Button)convertView.findViewById(R.id.replyButton);
            holder.countText = (TextView)convertView.findViewById(R.id.countText);
            holder.flagText = (TextView)convertView.findViewById(R.id.flagText);
            holder.itemView = convertView.findViewById(R.id.itemView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // Reads the list directly; getCount returns 0 for a null list, so the list view does not
        // ask for rows then.
        final ReplyItem message = owner.replyItems.get(position);
        //如果是新回复就高亮
        if (message.highlighted) {
            // Both branches set a background, so a recycled row never keeps the highlight of its
            // previous item.
            convertView.setBackgroundResource(R.drawable.selector_new_comment);
        } else {
            convertView.setBackgroundResource(R.drawable.selectable_background_mctools);
        }
        if (StringUtil.isBlank(message.avatarUrl)) {
            holder.avatar.setImageResource(R.drawable.avatar_default);
        } else {
            ImageLoader.displayCircle(owner.context, message.avatarUrl, holder.avatar);
        }

        // Listeners are rebuilt on every bind so that a recycled row acts on its current item.
        holder.itemView.setOnClickListener(new UserIconClickListener(this, message));

        holder.starIcon.setOnClickListener(new ItemAvatarClickListener(this, message));

        // Outside edit mode the star icon is hidden; in edit mode it shows choose_ok or choose_no
        // according to the item's selected flag.
        if(owner.editMode){
            holder.starIcon.setVisibility(View.VISIBLE);
            if(message.selected){
                holder.starIcon.setImageResource(R.drawable.choose_ok);
            }else{
                holder.starIcon.setImageResource(R.drawable.choose_no);
            }
        }else{
            holder.starIcon.setVisibility(View.GONE);
        }

        holder.flagText.setVisibility(View.VISIBLE);
        // The flag is passed as a one-element array, which lets parseTopicLinks write a value back
        // into it.
        final boolean[] shouldShowLink = {true};
        CharSequence text = TopicSpans.parseTopicLinks(owner.context, message.content, shouldShowLink);
        holder.content.setText(text);
        // Emoticons are applied on top of the topic-linked text; a null or empty result leaves
        // that text in place.
        SpannableString res = EmoticonManager.getInstance().buildSpannable(owner.context,holder.content.getText());
        if (res!=null&&res.length() > 0) {
            holder.content.setText(res);
        }
        holder.countText.setText(owner.context.getResources().getString(R.string.reply_count, Integer.valueOf(message.floorCount)));
        holder.time.setText(DateUtil.formatRelativeDate(message.sendDate));
        holder.preview.setText(message.replyContent);
        // The preview keeps the raw reply text unless emoticon parsing returns a non-empty result.
        SpannableString textPreview = EmoticonManager.getInstance().buildSpannable(owner.context,message.replyContent);
        if (textPreview!=null&&textPreview.length() > 0) {
            holder.preview.setText(textPreview);
        }

        holder.nickName.setText(message.nickName);
        // The position goes to the check callbacks, which pass it to showProgress when the comment
        // is reported deleted.
        holder.replyButton.setOnClickListener(new ForumPostClickListener(this, message,position));

        holder.deleteButton.setOnClickListener(new CommentDeleteClickListener(this, message,position));

        return convertView;
    }


}
