package com.duowan.groundhog.mctools.activity.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

class OfficialAdapter extends BaseAdapter {
    final SystemOfficialActivity activity;

    public OfficialAdapter(SystemOfficialActivity activity) {
        this.activity = activity;
    }

    public OfficialMessageItem getEntry(int position) {
        return activity.messages==null?null:activity.messages.get(position);
    }

    @Override
    public int getCount() {
        return activity.messages==null?0:activity.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OfficialViewHolder holder;
        if (convertView == null) {
            holder = new OfficialViewHolder(this);
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.official_message_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.actionView = (ImageView) convertView.findViewById(R.id.action);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.tagView = (ImageView) convertView.findViewById(R.id.tag);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (OfficialViewHolder) convertView.getTag();
        }

        OfficialMessageItem entry = activity.messages.get(position);
        if (entry.highlighted) {
            convertView.setBackgroundResource(R.drawable.icon_all_chosen);
        } else {
            convertView.setBackgroundResource(R.drawable.icon_all_unchosen);
        }

        if (StringUtil.isBlank(entry.avatarUrl)) {
            holder.avatarView.setImageResource(R.drawable.head_icon_default);
        } else {
            ImageLoader.displayCircle(activity.context, entry.avatarUrl, holder.avatarView);
        }

        if(StringUtil.isBlank(entry.imageUrl)) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            ImageLoader.displayCircle(activity.context, entry.imageUrl, holder.tagView);
        }

        holder.actionView.setOnClickListener(new OfficialItemClickListener(this, entry));

        if (activity.editMode) {
            holder.actionView.setVisibility(View.VISIBLE);
            if (entry.selected) {
                holder.actionView.setImageResource(R.drawable.icon_choose);
            } else {
                holder.actionView.setImageResource(R.drawable.icon_dischoose);
            }
        } else {
            holder.actionView.setVisibility(View.GONE);
        }
        holder.contentView.setText(DateUtil.formatRelativeDate(entry.sendDate));
        if (StringUtil.isBlank(entry.linkList)) {
            holder.timeView.setText(entry.content);
        } else {
            activity.renderLinks(holder.timeView, entry.content, entry.linkList);
        }
        holder.nameView.setText(entry.nickName);
        holder.titleView.setText(entry.title);
        holder.divider.setOnClickListener(new OfficialActionClickListener(this, entry));
        return convertView;
    }
}
