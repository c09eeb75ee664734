/*
 * Supplies one page of emoticon cells to a GridView, taking the list at groupIndex in the pack's
 * groups. The items are copied into the adapter's own list when it is constructed, so later
 * changes to the pack's lists do not appear until a new adapter is built. Cells are reused through
 * EmoticonViewHolder tags.
 */
package com.duowan.groundhog.mctools.activity.emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

import java.util.ArrayList;
import java.util.List;

public class EmoticonGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<EmoticonItem> items = new ArrayList<>();
    private EmoticonGroup pack;
    private int groupIndex;
    Context context;

    public EmoticonGridAdapter(Context context, EmoticonGroup pack, int groupIndex) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.pack = pack;
        // An index past the end of groups leaves the adapter empty instead of throwing. For
        // example, a pageCount of 3 with only 2 groups gives an empty third page.
        if (groupIndex < pack.groups.size())
            items.addAll(pack.groups.get(groupIndex));
        this.groupIndex = groupIndex;
    }

    public EmoticonItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmoticonViewHolder holder;
        if (convertView == null) {
            holder = new EmoticonViewHolder(this);
            convertView = inflater.inflate(R.layout.et_emoticon_grid_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.employee_signature);
            convertView.setTag(holder);
        } else {
            holder = (EmoticonViewHolder) convertView.getTag();
        }
        EmoticonItem item = getItemAt(position);
        if (item != null) {
            // Only positive resource ids are applied. An item without one leaves the cell's
            // current image in place.
            if (item.resId > 0) {
                holder.imageView.setImageResource(item.resId);
            }
        }
        return convertView;
    }
}
