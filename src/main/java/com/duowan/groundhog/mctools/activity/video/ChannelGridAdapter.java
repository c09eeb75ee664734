package com.duowan.groundhog.mctools.activity.video;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selbezo.util.DensityUtil;

/**
 * The channel tabs of NewestVideosActivity: one checkable cell per entry of activity.channels,
 * showing the channel's name; the grid's checked item marks the shown channel.
 */
class ChannelGridAdapter extends BaseAdapter {

    final NewestVideosActivity activity;

    ChannelGridAdapter(NewestVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.channels.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return activity.channels.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) convertView;
        if (view == null) {
            view = new CheckedTextView(parent.getContext());
            int padding = DensityUtil.dp2px(parent.getContext(), 6);
            view.setPadding(0, padding, 0, padding);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
        }
        view.setText(activity.channels.get(position).getName());
        return view;
    }
}
