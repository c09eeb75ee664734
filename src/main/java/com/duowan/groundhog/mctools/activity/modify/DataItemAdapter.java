/*
 * Shows one row per entry of ModifyAnimalActivity's dataItems, each with name, total count and
 * icon. The activity's needsRefresh flag switches rows into removal mode. In that mode a check box
 * per row reflects the activity's selectedTypes set and edits it through
 * EntityCheckedChangeListener.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.DataItem;
import com.selbezo.core.settings.WorldUtil;

class DataItemAdapter extends BaseAdapter {
    final ModifyAnimalActivity activity;

    DataItemAdapter(ModifyAnimalActivity activity) {
        this.activity = activity;
    }

    public DataItem getItemAt(int position) {
        // Null or empty gives null; getView then leaves that row's views as they were.
        if (activity.dataItems == null || activity.dataItems.size() == 0) {
            return null;
        }
        return activity.dataItems.get(position);
    }

    @Override
    public int getCount() {
        // Unlike getItemAt, this requires dataItems to be non-null.
        return activity.dataItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataItemViewHolder holder = null;
        // Rows are inflated only when no recycled view is offered; the holder cached in the tag
        // avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.activity).inflate(
                    R.layout.listitem_creature, null, true);
            holder = new DataItemViewHolder(this);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.listitem_creature_img);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.listitem_creature_name);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.listitem_creature_number);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.m_check);

            convertView.setTag(holder);

        } else {

            holder = (DataItemViewHolder) convertView.getTag();
        }

        DataItem item = getItemAt(position);
        if (item != null) {
            holder.nameView.setText(item.getName());
            // The count text is the cool_total string followed directly by the item's count.
            holder.countView.setText(activity.getResources().getString(R.string.cool_total) + item.getCount().toString());

            // The icon is looked up as "animal" plus the type id, e.g. "animal12" for id 12, with
            // the generic mob icon when none is found.
            final Drawable d = WorldUtil.getDrawable2(activity.activity,
                    "animal" + item.getEntityType().getId());

            if (d != null) {
                holder.iconView.setBackgroundDrawable(d);
            } else {
                holder.iconView.setBackgroundResource(R.drawable.me_other_mobs);
            }

            // In removal mode each bound row shows whether its type is selected; entering the mode
            // clears the selection, so every row starts unchecked.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (activity.needsRefresh) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(activity.selectedTypes.contains(item.getEntityType()));
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // Attached after setChecked, with the old listener detached above, so binding a
            // recycled row never fires a listener that holds an earlier position and would change
            // selectedTypes.
            holder.checkBox.setOnCheckedChangeListener(new EntityCheckedChangeListener(this, position));
        }

        return convertView;
    }

}
