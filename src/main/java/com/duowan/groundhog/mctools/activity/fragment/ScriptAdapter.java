/*
 * Adapts the fragment's shared resources list to script rows, reading the list live on each call,
 * so items appended by the search callbacks appear after notifyDataSetChanged. Each row inflates
 * the plugin item layout once and keeps its views in a PluginItemView holder stored as the view's
 * tag. On every call the current entity is bound through that holder, together with the fragment's
 * select mode, sort id and selectedItems, and the activity's resourceDao and searchResultHandler.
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
import com.duowan.groundhog.mctools.activity.plug.PluginItemView;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.ResourceDetailEntity;

class ScriptAdapter extends BaseAdapter {

    private final ResourceSearchFragment fragment;

    ScriptAdapter(ResourceSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return fragment.resources == null ? 0 : fragment.resources.size();
    }

    public ResourceDetailEntity getEntity(int position) {
        // Returns null only when the list itself is null; a position outside the list still throws
        // from get.
        return  fragment.resources == null? null: fragment.resources.get(position);
    }

    @Override
    public Object getItem(int position) {
        return  getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they move when items shift or the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PluginItemView holder;
        // Views are looked up only when a row is first inflated; recycled rows take the holder
        // from their tag and skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.list_item_plugin, null);
            holder = new PluginItemView();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.icon);
            holder.actionButton = (Button) convertView.findViewById(R.id.item_action);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_name);
            holder.actionContainer = (LinearLayout) convertView.findViewById(R.id.item_type_stat);
            holder.tagText = (TextView) convertView.findViewById(R.id.item_type);
            holder.statText = (TextView) convertView.findViewById(R.id.item_stat);
            holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.downloading_layout);
            holder.progressText = (TextView) convertView.findViewById(R.id.percentage);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.briefText = (TextView) convertView.findViewById(R.id.item_desc);
            holder.titleDrawable = (TextViewDrawable) convertView.findViewById(R.id.item_top_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_file_size);
            holder.installedIcon = (ImageView) convertView.findViewById(R.id.installed_icon);
            holder.versionText = (TextView) convertView.findViewById(R.id.detail_layer_size);
            holder.markIcon = (ImageView) convertView.findViewById(R.id.download_mark_icon);
            holder.modpackText = (TextView) convertView.findViewById(R.id.forge_mod_name);
            convertView.setTag(holder);
        } else {
            holder = (PluginItemView) convertView.getTag();
        }
        try {
            ResourceDetailEntity entity = getEntity(position);
            // A failure while binding is printed, and the row is still returned as it is.
            holder.bind(fragment.activity, fragment, fragment.selectMode, entity, fragment.sortId, false,
                    fragment.selectedItems, fragment.activity.resourceDao, fragment.activity.searchResultHandler, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
