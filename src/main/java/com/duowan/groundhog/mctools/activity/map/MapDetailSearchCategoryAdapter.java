package com.duowan.groundhog.mctools.activity.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

/**
 * The map categories of the search screen, one icon and name a cell, from the activity's parallel
 * arrays.
 */
class MapDetailSearchCategoryAdapter extends BaseAdapter {
    final MapDetailSearchActivity owner;

    MapDetailSearchCategoryAdapter(MapDetailSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.categoryNames.length;
    }

    @Override
    public Object getItem(int position) {
        return owner.categoryNames[position];
    }

    @Override
    public long getItemId(int position) {
        return owner.categoryIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(owner).inflate(R.layout.fragment_grid_item, null);
        }
        ((ImageView) convertView.findViewById(R.id.gridItemImage)).setImageResource(owner.categoryIcons[position]);
        ((TextView) convertView.findViewById(R.id.gridItemText)).setText(owner.categoryNames[position]);
        return convertView;
    }
}
