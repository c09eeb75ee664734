/*
 * Lists the animals a user can add, taken from AddNewAnimalActivity's animals list, and tracks
 * picked ones in its animalMap keyed by animal name. Taps on a row or its check icon go through
 * toggleSelection, which updates the map and redraws, so getView repaints each check icon from the
 * map.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.selbezo.core.settings.WorldUtil;

class AnimalListAdapter extends BaseAdapter {
    final AddNewAnimalActivity activity;

    AnimalListAdapter(AddNewAnimalActivity activity) {
        this.activity = activity;
    }

    public AnimalDataItem getItemAt(int position) {
        // A null list gives null; a position past the end throws from the list's get.
        if (activity.animals == null) {
            return null;
        }
        return activity.animals.get(position);
    }

    /**
     * Selects the animal under the given key, or deselects it if already selected.
     */
    public void toggleSelection(String key, AnimalDataItem animalDataItem) {
        // Because the key is the name, two items with the same name share one selection entry.
        if (activity.animalMap.containsKey(key)) {
            activity.animalMap.remove(key);
        } else {
            activity.animalMap.put(key, animalDataItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Shared across getView calls and overwritten on each bind, so it only serves as a working
     * slot.
     */
    AnimalViewHolder holder = null;

    @Override
    public int getCount() {
        return activity.animals == null ? 0 : activity.animals.size();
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
        if (convertView == null) {
            // Inflates a row only when no recycled view is offered, and caches its children in a
            // holder stored as the view's tag.
            convertView = LayoutInflater.from(activity.activity).inflate(
                    R.layout.add_animalitem, null);
            holder = new AnimalViewHolder(this);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.add_animal_img);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.add_animal_name);
            holder.checkView = (ImageView) convertView
                    .findViewById(R.id.m_check);
            convertView.setTag(holder);

        } else {
            holder = (AnimalViewHolder) convertView.getTag();
        }

        AnimalDataItem item = getItemAt(position);
        if (item != null) {
            holder.nameView.setText(item.getName());

            if (activity.animalMap.containsKey(item.getName())) {
                holder.checkView
                        .setBackgroundResource(R.drawable.ic_item_selected);
            } else {
                holder.checkView
                        .setBackgroundResource(R.drawable.ic_item_unselected);
            }

            // The icon name is "animal" plus the entity type id, e.g. id 12 gives "animal12"; a
            // null result falls back to the generic mob icon.
            final Drawable d = WorldUtil.getDrawable2(activity.activity,
                    "animal" + item.getAnimalType().getId());

            if (d != null) {
                holder.iconView.setBackgroundDrawable(d);
            } else {
                holder.iconView.setBackgroundResource(R.drawable.me_other_mobs);
            }

            // Listeners are set on every bind because a recycled view would otherwise keep the
            // item of an earlier position.
            holder.checkView.setOnClickListener(new AnimalCheckClickListener(this, item));
        }
        convertView.setOnClickListener(new AnimalRowClickListener(this, item));
        return convertView;
    }
}
