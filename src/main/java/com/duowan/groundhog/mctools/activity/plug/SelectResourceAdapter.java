/*
 * Adapter for the select screen's list over the activity's resources. It keeps the selection as a
 * map from row position to resource; item taps toggle entries and the confirm step imports them.
 * Each row shows the resource title and a checkbox whose state comes only from that map.
 */
package com.duowan.groundhog.mctools.activity.plug;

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

class SelectResourceAdapter extends BaseAdapter {
    final PluginSelectActivity activity;
    SelectResourceAdapter(PluginSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Keys are positions in activity.resources, so the entries only match the right resource while
     * that list keeps its order.
     */
    Map<Integer, McResources> selection = new HashMap<Integer, McResources>();

    public McResources getResource(int position) {

        // Returns null when there are no resources; a position outside the list throws.
        return activity.resources == null ? null : activity.resources.get(position);
    }

    public Map<Integer, McResources> getSelection() {
        return selection;
    }

    @Override
    public int getCount() {
        return activity.resources == null ? 0 : activity.resources.size();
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

        SelectResourceViewHolder viewHolder;

        // A new row inflates the layout once, shows the subtitle and extra views, hides the icon,
        // and caches all of them in a holder set as the view's tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity.context).inflate(
                    R.layout.gh_lv_item_layout, null, false);

            viewHolder = new SelectResourceViewHolder(this);

            viewHolder.extraView = ((TextView) convertView
                    .findViewById(R.id.extra_view));
            viewHolder.subtitleView = ((TextView) convertView
                    .findViewById(R.id.plugin_subtitle_textView));
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.iconView = ((ImageView) convertView
                    .findViewById(R.id.mc_file_icon_imageView));
            viewHolder.titleView = ((TextView) convertView
                    .findViewById(R.id.mc_file_name_textView));
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.file_checkbox);
            // The checkbox is made non-clickable so it does not take taps itself; selection
            // changes go through the list's item click handler.
            viewHolder.checkBox.setClickable(false);

            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.extraView.setVisibility(View.VISIBLE);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelectResourceViewHolder) convertView.getTag();
        }
        McResources res = getResource(position);

        viewHolder.titleView.setText(res.getTitle());
        viewHolder.checkBox.setTag(position + "");


        // Checked state is set in both branches because a recycled row still carries the previous
        // row's state.
        if (selection != null && selection.containsKey(position)) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        return convertView;
    }

}
