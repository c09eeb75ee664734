/*
 * Renders the fragment's rooms as a ranked list. Each row shows an icon, the name, the member
 * count, a formatted download count, a brief, and a rank number equal to position plus one with a
 * badge background. The adapter keeps no data of its own and reads fragment.rooms on every call,
 * so WorkRoomListCallback3 changes that list and then notifies this adapter. Rows are inflated
 * once and rebound from a WorkRoomViewHolder kept in the view's tag.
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

class WorkRoomListAdapter2 extends BaseAdapter {
    final WorkshopListFragment fragment;

    WorkRoomListAdapter2(WorkshopListFragment fragment) {
        this.fragment = fragment;
    }

    public WorkRoomSimpleItems getRoom(int pos) {
        // Positions come from the list view and must be below getCount.
        return fragment.rooms == null ? null : fragment.rooms.get(pos);
    }

    @Override
    public int getCount() {
        return fragment.rooms == null ? 0 : fragment.rooms.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.getRoom(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        WorkRoomViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_workroom, null);
            viewHolder = new WorkRoomViewHolder(WorkRoomListAdapter2.this);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.rankView = (TextView) convertView.findViewById(R.id.rank);
            viewHolder.memberCountView = (TextView) convertView.findViewById(R.id.memberCount);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.downloadView = (TextView) convertView.findViewById(R.id.downloadCount);
            viewHolder.briefView = (TextView) convertView.findViewById(R.id.brief);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WorkRoomViewHolder) convertView.getTag();
        }
        // Any exception while binding is logged and the row is still returned, possibly still
        // showing data from its previous use.
        try {
            WorkRoomSimpleItems room = getRoom(pos);
            if (room != null) {
                if (!StringUtil.isBlank(room.iconUrl)) {
                    // Relative icon URLs are made absolute before loading, and a blank URL loads
                    // nothing.
                    ImageLoader.displayUrl(fragment.context, ImageLoader.toAbsoluteUrl(room.iconUrl), viewHolder.iconView, true);
                }
                viewHolder.nameView.setText(room.name);
                // The member count is concatenated into a String because TextView.setText with an
                // int would treat it as a string resource id.
                viewHolder.memberCountView.setText("" + room.memberCounts);
                viewHolder.downloadView.setText(ToolUtils.formatCount(room.dlCounts, "%1$s"));
                // Ranks follow list order, so position 0 shows "1".
                viewHolder.rankView.setText("" + (pos + 1));
                viewHolder.briefView.setText(room.brief);
                // Positions 0, 1 and 2 get the rank1, rank2 and rank3 backgrounds. Every later row
                // gets rank_other, which also resets any badge left on a recycled row.
                switch (pos) {
                    case 0: {
                        fragment.setBackgroundCompat(viewHolder.rankView, fragment.getResources().getDrawable(R.drawable.rank1));
                        break;
                    }
                    case 1: {
                        fragment.setBackgroundCompat(viewHolder.rankView, fragment.getResources().getDrawable(R.drawable.rank2));
                        break;
                    }
                    case 2: {
                        fragment.setBackgroundCompat(viewHolder.rankView, fragment.getResources().getDrawable(R.drawable.rank3));
                        break;
                    }
                    default: {
                        fragment.setBackgroundCompat(viewHolder.rankView, fragment.getResources().getDrawable(R.drawable.rank_other));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
