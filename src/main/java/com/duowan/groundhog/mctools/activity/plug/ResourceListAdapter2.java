/*
 * List adapter over the fragment's items list, which the detail callback fills page by page. Each
 * row view is inflated once, and its subviews are cached in a PluginItemView stored as the view's
 * tag. A recycled row reuses that holder and is only rebound. Binding passes the fragment's sort
 * id, time flag, opened scripts, data store and item handler, so each row can display and act on
 * its resource.
 */
package com.duowan.groundhog.mctools.activity.plug;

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
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.ResourceDetailEntity;

class ResourceListAdapter2 extends BaseAdapter {
    final PluginListFragment fragment;

    ResourceListAdapter2(PluginListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public ResourceDetailEntity getEntity(int position) {
        // Returns null only when the list itself is null; a position outside the list still
        // throws.
        return fragment.items == null ? null : fragment.items.get(position);
    }

    @Override
    public int getCount() {
        // A null items list shows as an empty list.
        return fragment.items == null ? 0 : fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id points to a different item after the list is cleared or
        // refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PluginItemView itemView;
        // New rows are inflated without a parent and every subview is looked up once. The holder
        // is kept in the tag so recycled views skip these lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.resource_list_item2, null);
            itemView = new PluginItemView();

            itemView.itemLayout = (RelativeLayout) convertView.findViewById(R.id.plugin_list_item_layout);
            itemView.coverImage = (ImageView) convertView.findViewById(R.id.resource_cover_image);
            itemView.actionButton = (Button) convertView.findViewById(R.id.resource_action_button);

            itemView.titleText = (TextView) convertView.findViewById(R.id.plugin_title_text);
            itemView.actionContainer = (LinearLayout) convertView
                    .findViewById(R.id.action_container);

            itemView.tagText = (TextView) convertView
                    .findViewById(R.id.mc_resource_tag_text);
            itemView.statText = (TextView) convertView.findViewById(R.id.resource_stat_text);

            itemView.progressLayout = (RelativeLayout) convertView
                    .findViewById(R.id.download_progress_layout);
            itemView.progressText = (TextView) convertView
                    .findViewById(R.id.progress_text);
            itemView.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.plugin_progressBar);
            itemView.briefText = (TextView) convertView.findViewById(R.id.resource_subtitle_text);
            itemView.titleDrawable = (TextViewDrawable) convertView
                    .findViewById(R.id.desc);
            itemView.timeText = (TextView) convertView
                    .findViewById(R.id.resource_subtitle_text2);

            itemView.installedIcon = (ImageView) convertView.findViewById(R.id.resource_installed_icon);
            itemView.versionText = (TextView) convertView.findViewById(R.id.mc_resource_version_text);
            itemView.markIcon = (ImageView)convertView.findViewById(R.id.resource_icon_mark);
            itemView.modpackText = (TextView) convertView.findViewById(R.id.version_dependency_text);
            convertView.setTag(itemView);
        } else {
            itemView = (PluginItemView) convertView.getTag();
        }
        // An exception while binding one row is printed and swallowed. The row is still returned,
        // possibly partly bound or still showing a recycled view's old data, instead of crashing
        // the list.
        try {
            ResourceDetailEntity entity = getEntity(position);
            itemView.bind(fragment.activity, fragment, false, entity, fragment.sortId, fragment.showTime, fragment.openedScripts, fragment.dataStore, fragment.itemHandler);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
