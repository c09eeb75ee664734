package com.duowan.groundhog.mctools.activity.message;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

/**
 * Adapter of the message center list; it reads the rows from the activity's items. A row shows
 * the avatar, title, latest content, its time (none for a placeholder with time -1) and the unread
 * count when above 0.
 */
class MessageListAdapter2 extends BaseAdapter {
    final MessageCenterActivity activity;

    MessageListAdapter2(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.message_center_item, null);
        }
        MessageItem item = activity.items.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.message_center_avatar);
        if (StringUtil.isBlank(item.imageUrl)) {
            avatar.setImageResource(R.drawable.head_icon_default);
        } else {
            ImageLoader.displayCircle(activity.context, item.imageUrl, avatar);
        }
        ((TextView) convertView.findViewById(R.id.message_center_title)).setText(item.title);
        TextView content = (TextView) convertView.findViewById(R.id.message_center_content);
        content.setText(item.content);
        SpannableString text = EmoticonManager.getInstance().buildSpannable(activity.context, content.getText());
        if (text != null && text.length() > 0) {
            content.setText(text);
        }
        ((TextView) convertView.findViewById(R.id.message_center_time)).setText(item.time > 0 ? DateUtil.formatRelativeDate(item.time) : "");
        TextView count = (TextView) convertView.findViewById(R.id.message_center_count);
        count.setVisibility(item.counts > 0 ? View.VISIBLE : View.GONE);
        count.setText(String.valueOf(item.counts));
        return convertView;
    }
}
