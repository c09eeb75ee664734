/*
 * Presents a fragment's workshop list as rows. It reads the fragment's workshops field on every
 * call, so items appended there appear after a refresh notice. Each row shows an icon, name,
 * member count, formatted download count and brief text, with its views cached in a holder kept in
 * the row's tag. A null list yields zero rows and null items.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;
import com.selbezo.util.StringUtil;

class WorkRoomListAdapter extends BaseAdapter {
    final WorkRoomListFragment fragment;

    WorkRoomListAdapter(WorkRoomListFragment fragment) {
        this.fragment = fragment;
    }

    public WorkRoomSimpleItems getItemData(int index) {
        // Only a null list returns null; an out-of-range index still throws from List.get.
        return fragment.workshops == null ? null : fragment.workshops.get(index);
    }

    @Override
    public int getCount() {
        return fragment.workshops == null ? 0 : fragment.workshops.size();
    }

    @Override
    public Object getItem(int index) {
        return getItemData(index);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkRoomListHolder holder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_workroom_list, null);
            holder = new WorkRoomListHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.nameView);
            holder.badgeView = (TextView) view.findViewById(R.id.badgeView);
            holder.memberCountView = (TextView) view.findViewById(R.id.memberCountView);
            holder.iconView = (ImageView) view.findViewById(R.id.iconView);
            holder.downloadCountView = (TextView) view.findViewById(R.id.downloadCountView);
            holder.briefView = (TextView) view.findViewById(R.id.briefView);
            view.setTag(holder);
        } else {
            holder = (WorkRoomListHolder) convertView.getTag();
            view = convertView;
        }
        try {
            WorkRoomSimpleItems item = getItemData(position);
            if (item != null) {
                // With a blank URL no image is requested and the icon view is left as it was.
                if (!StringUtil.isBlank(item.iconUrl)) {
                    ImageLoader.displayUrl(fragment.context, ImageLoader.toAbsoluteUrl(item.iconUrl), holder.iconView, true);
                }
                holder.nameView.setText(item.name);
                // Concatenating with an empty string turns the count into text, because an int
                // passed to setText would be read as a string resource id.
                holder.memberCountView.setText("" + item.memberCounts);
                // The download count is boxed to a Long and passed through the shared count
                // formatter with a single-argument pattern.
                holder.downloadCountView.setText(ToolUtils.formatCount(Long.valueOf(item.dlCounts), "%1$s"));
                holder.briefView.setText(item.brief);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
