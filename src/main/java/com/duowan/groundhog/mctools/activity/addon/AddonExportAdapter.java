/*
 * Binds the export activity's allItems to list rows; each row shows the add-on name and a
 * checkbox. The checkbox reflects whether the item is in the activity's selectedItems. The adapter
 * keeps no data of its own and reads both lists from AddonExportActivity on every call, so callers
 * must notify it after changing them.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.AddonItem;

class AddonExportAdapter extends BaseAdapter {

    final AddonExportActivity activity;


    AddonExportAdapter(AddonExportActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回指定位置的插件
     */
    public AddonItem getAddonItem(int position) {
        // Returns null when no list was supplied. Otherwise, a position outside the list makes get
        // throw.
        return activity.allItems == null ? null : activity.allItems.get(position);
    }
    /**
     * 返回插件的数量
     */
    @Override
    public int getCount() {
        // Reports zero rows when the list is null, so getView is not asked for rows that have no
        // data.
        return activity.allItems == null ? 0 : activity.allItems.size();
    }

    /**
     * 获得当前的item
     */
    @Override
    public Object getItem(int position) {
        return getAddonItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order rather than the item.
        return position;
    }


    /**
     * 获取列表的item
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExportItemHolder holder;
        // Inflates and wires a new row only when there is no recycled view. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
           convertView = LayoutInflater.from(activity.context).inflate(R.layout.resource_list_itmes, null, false);
            holder = new ExportItemHolder(this);
            holder.pathText = (TextView) convertView.findViewById(R.id.name_text);
            holder.sizeText = (TextView) convertView.findViewById(R.id.subtitle_text);
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            // The checkbox itself is not clickable, so selection changes through the list's item
            // click and the box only mirrors selectedItems.
            holder.checkBox.setClickable(false);
            holder.iconView.setVisibility(View.GONE);
            holder.pathText.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ExportItemHolder) convertView.getTag();
        }
        AddonItem addonItem = getAddonItem(position);
        holder.nameText.setText(addonItem.getName());
        holder.checkBox.setTag(position + "");
        // Both branches set the state, because a recycled row may still show the previous item's
        // check.
        if (activity.selectedItems.contains(addonItem)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }
}
