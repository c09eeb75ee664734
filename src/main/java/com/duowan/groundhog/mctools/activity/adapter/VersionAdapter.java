/*
 * Lists player-count choices from 2 to 10 and shows a check beside the count that equals
 * selectedCount. Each label is the count plus a people suffix, with 5 also marked as the default.
 * selectedCount is set only in the constructor.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

public class VersionAdapter extends BaseAdapter {

    private Context context;
    private int selectedCount;
    /**
     * Nine values, so position 0 is 2 and position 8 is 10.
     */
    private int[] playerCounts = new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Shared by every getView call and holds the holder of the row currently being bound.
     */
    private PlayerCountViewHolder holder;

    public VersionAdapter(Context context, int selectedCount) {
        this.context = context;
        this.selectedCount = selectedCount;
    }

    public Integer getPlayerCount(int position) {
        return playerCounts[position];
    }

    @Override
    public int getCount() {
        return playerCounts.length;
    }

    @Override
    public Object getItem(int position) {
        return getPlayerCount(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.world_server_item_layout, null);
            holder = new PlayerCountViewHolder(this);
            holder.countView = (TextView) convertView.findViewById(R.id.server_player_count_head);
            holder.checkButton = (ImageButton) convertView.findViewById(R.id.world_server_item_checkbox_button);
            convertView.setTag(holder);
        } else {
            holder = (PlayerCountViewHolder) convertView.getTag();
        }
        // Hidden first because a reused row may still show an earlier check.
        holder.checkButton.setVisibility(View.GONE);
        // The tag carries the count as text, for example "7".
        holder.checkButton.setTag(String.valueOf(getPlayerCount(position)));
        if (getPlayerCount(position) == 5) {

            holder.countView.setText(getPlayerCount(position) + "人(默认)");
        } else {
            holder.countView.setText(getPlayerCount(position) + "人");
        }
        // The Integer unboxes, so this compares values. With selectedCount 4, only position 2
        // shows the check.
        if (selectedCount == getPlayerCount(position)) {
            holder.checkButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
