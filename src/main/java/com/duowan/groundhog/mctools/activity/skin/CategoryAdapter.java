package com.duowan.groundhog.mctools.activity.skin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The fixed category grid of SkinClassfyFragment: each cell its icon over its name.
 */
class CategoryAdapter extends BaseAdapter {
    final SkinClassfyFragment fragment;

    CategoryAdapter(SkinClassfyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.categoryNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fragment.categoryNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.activity);
        cell.setGravity(Gravity.CENTER);
        cell.setText(fragment.categoryNames[position]);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, fragment.iconIds[position], 0, 0);
        return cell;
    }
}
