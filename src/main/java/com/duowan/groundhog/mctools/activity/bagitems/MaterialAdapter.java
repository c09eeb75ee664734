/*
 * Shows each material with its icon, its name and a check mark that reflects whether it is in the
 * browse activity's materialCache. Clicking a row or its check icon calls toggleSelection, which
 * adds or removes the material under a name-plus-damage key and redraws the list. Because damage
 * is part of the key, two variants that share a name are selected separately.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.TextArrayAdapter;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.archive.material.MaterialKey;
import com.selbezo.pesdk.archive.material.icon.MaterialIcon;

import java.util.List;

class MaterialAdapter extends TextArrayAdapter<Material> {
    final BrowseItemsActivity activity;
    MaterialViewHolder holder =null;
    
    MaterialAdapter(BrowseItemsActivity activity, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.activity = activity;
    }
    
    // Selection key is the item name followed by its damage value
    public void toggleSelection(String name, Material list) {
        // For a material named Wool with damage 3 the key is Wool3, and getView builds the same
        // key to choose the check mark.
        if (activity.materialCache.containsKey(name + (int) list.getDamage())) {
            activity.materialCache.remove(name + (int) list.getDamage());
        } else {
            activity.materialCache.put(name + (int) list.getDamage(), list);
        }
        // Redraws the visible rows so their check marks match the cache.
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Inflates a new row only when no recycled one is given, and stores the holder as its tag
        // so recycled rows reuse the looked-up views.
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(activity.activity);
            view = inflater.inflate(R.layout.browse_items_list_item, null);
            holder = new MaterialViewHolder(this);
            holder.icon = (ImageView)view.findViewById(R.id.icon);
            holder.name = (TextView)view.findViewById(R.id.name);
            holder.check = (ImageView)view.findViewById(R.id.btn_multi);
            view.setTag(holder);
        }else{
            holder = (MaterialViewHolder)convertView.getTag();
            view = convertView;
        }
        Material m = this.getItem(position);
        if (m != null) {
            // Looks up the icon for the exact id and damage, then falls back to the damage 0 icon;
            // with neither, the icon is hidden but keeps its space.
            MaterialIcon icon = MaterialIcon.icons.get(new MaterialKey((short)m.getId(),m.getDamage()));
            if(icon == null)
                icon = MaterialIcon.icons.get(new MaterialKey((short)m.getId(),(short)0));
            if(icon != null){
                holder.icon.setImageBitmap(icon.bitmap);
                holder.icon.setVisibility(View.VISIBLE);
            }else{
                holder.icon.setVisibility(View.INVISIBLE);
            }
            holder.name.setText(m.getName());
            if (activity.materialCache.containsKey(m.getName() + (int) m.getDamage())) {
                holder.check.setBackgroundResource(R.drawable.multi_select_disable);
            } else {
                holder.check.setBackgroundResource(R.drawable.multi_select_enable);
            }
            // Listeners are rebuilt on every bind because a recycled row would otherwise still act
            // on the material it showed before.
            holder.check.setOnClickListener(new IconClickListener(this,m));
            view.setOnClickListener(new ItemClickListener(this,m));
        }
        return view;
    }
}
