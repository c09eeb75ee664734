/*
 * Adapts the fragment's shared resources list to skin rows, reading the list on each call, so
 * pages appended by the search callbacks show up after the adapter is notified. A row inflates the
 * skin child layout once and caches its views in a ChildViewHolder kept as the view's tag. Each
 * call then binds the entity at that position through the holder, passing the fragment's select
 * mode and sort id and the activity's skin action handler, search result handler and skin titles.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.skin.adapter.ChildViewHolder;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.ResourceDetailEntity;

class SkinAdapter extends BaseAdapter {
    private final ResourceSearchFragment fragment;

    SkinAdapter(ResourceSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return fragment.resources == null ? 0 : fragment.resources.size();
    }

    public ResourceDetailEntity getEntity(int position) {
        // Returns null only when the list is null; an out-of-range position still throws from get.
        return  fragment.resources == null? null: fragment.resources.get(position);
    }

    @Override
    public Object getItem(int position) {
        return  getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id refers to a different item once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Only a fresh row pays for inflation and lookups; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.skin_list_item_child,null);
            holder = new ChildViewHolder();
            holder.badgeView = (ImageView) convertView.findViewById(R.id.installed_icon);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.coverView = (ImageView) convertView.findViewById(R.id.icon);
            holder.actionButton = (Button) convertView.findViewById(R.id.item_action);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_name);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.item_type_stat);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_type);
            holder.statView = (TextView) convertView.findViewById(R.id.item_stat);
            holder.downloadingLayout = (RelativeLayout) convertView.findViewById(R.id.downloading_layout);
            holder.percentView = (TextView) convertView.findViewById(R.id.percentage);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.briefView = (TextView) convertView.findViewById(R.id.item_desc);
            holder.tagView = (TextViewDrawable) convertView.findViewById(R.id.item_top_title);
            holder.sizeView = (TextView) convertView.findViewById(R.id.item_file_size);
            holder.layerView = (TextView) convertView.findViewById(R.id.detail_layer_size);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        ResourceDetailEntity entity =  getEntity(position);
        try {
            // Errors during binding are printed and the row is still returned, so one bad entity
            // does not stop the list from drawing.
            holder.bindDetail(fragment.activity, fragment, fragment.selectMode, entity,
                    fragment.activity.skinActionHandler, fragment.activity.searchResultHandler, fragment.activity.skinTitles, fragment.sortId, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
