package com.duowan.groundhog.mctools.activity.skin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The category grid of SkinSearchActivity: each cell its icon over its name.
 */
class SkinGridAdapter extends BaseAdapter {
    final SkinSearchActivity activity;

    SkinGridAdapter(SkinSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.categoryNames.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.categoryNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        cell.setGravity(Gravity.CENTER);
        cell.setText(activity.categoryNames[position]);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, activity.iconIds[position], 0, 0);
        return cell;
    }
}
