/*
 * Shows the host activity's resources as local_map_item rows, each with a title and a checkbox.
 * Row selection lives in selectedMap, keyed by list position. SelectItemClickListener toggles
 * entries in that map and calls notifyDataSetChanged. getView then redraws each checkbox from the
 * map. The host reads the map back through getSelectedMap, for example when the import starts.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter to show resources in list(for import)
 *
 */
class SelectAdapter extends BaseAdapter {
	final TextureSelectActivity activity;
    /**
     * Keys are list positions, not resource ids. If the activity's resources list is replaced or
     * reordered, stored keys can point at different items.
     */
    Map<Integer, McResources> selectedMap = new HashMap<Integer,McResources>();

    SelectAdapter(final TextureSelectActivity aActivity) {
        activity = aActivity;
    }

    public McResources getResource(int position) {
        // A null resources list yields null here and a count of 0 in getCount.
        if (activity.resources == null)
            return null;
        return activity.resources.get(position);
    }

    public Map<Integer, McResources> getSelectedMap() {
        return selectedMap;
    }

    @Override
    public int getCount() {
        if (activity.resources == null)
            return 0;
        return activity.resources.size();
    }

    @Override
    public Object getItem(int position) {
        return getResource(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view. Its sub-views are cached
            // in a ViewHolder tag so later calls skip findViewById.
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.local_map_item, null, false);
            holder = new ViewHolder (this);
            holder.topLabel = (TextView) convertView.findViewById(R.id.tv_top_label);
            holder.subLabel = (TextView)convertView.findViewById(R.id.tvSubLabel);
            holder.subLabel.setVisibility(View.VISIBLE);
            holder.icon = (ImageView) convertView.findViewById(R.id.map_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.map_title);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckbox_select);
            // A non-clickable checkbox does not take the tap, so the touch reaches the list's item
            // click listener, which owns the toggle.
            holder.checkBox.setClickable(false);
            // Hides the map icon and shows the top label. These settings are made once at
            // inflation, and recycled rows keep them.
            holder.icon.setVisibility(View.GONE);
            holder.topLabel.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        McResources resource = getResource(position);
        // Assumes a non-null resource. getView is only called for positions below getCount, which
        // is 0 when the list is null.
        holder.titleText.setText(resource.getTitle());
        holder.checkBox.setTag(position + "");
        // The checked state is set on both branches, because a recycled row would otherwise keep
        // the previous row's check.
        if(selectedMap != null && selectedMap.containsKey(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }
}
