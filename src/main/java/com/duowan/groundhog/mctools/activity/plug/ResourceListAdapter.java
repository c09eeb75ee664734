/*
 * Flat list adapter over ResourceListFragment's detailList, the list MapReflashCallback refills,
 * showing each ResourceDetailEntity as a resource_list_item row. It keeps no copy of the data:
 * count and items are read from owner.detailList on every call. Each row is bound through
 * PluginItemView.bind with the fragment's activity, opened-JS list, data store and refresh
 * handler, and rows are recycled with the PluginItemView as tag.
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

class ResourceListAdapter extends BaseAdapter {

    /**
     * Gives the data list, the activity for inflation and the shared state handed to every bind.
     */
    final ResourceListFragment owner;

    ResourceListAdapter(ResourceListFragment resourcelistfragment) {
        super();
        this.owner = resourcelistfragment;
    }

    public ResourceDetailEntity getResourceItem(int i) {
        // Null when the fragment has no list; a position past its end throws.
        return owner.detailList == null ? null : owner.detailList.get(i);
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return owner.detailList == null ? 0 : owner.detailList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.getResourceItem(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions and change when items shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        PluginItemView pluginItemView;
        if (view == null) {
            // A null parent means the layout root's own layout parameters are dropped.
            view = LayoutInflater.from(this.owner.activity).inflate(R.layout.resource_list_item, null);

            pluginItemView = new PluginItemView();
            pluginItemView.itemLayout = (RelativeLayout) view.findViewById(R.id.itemLayout);
            pluginItemView.coverImage = (ImageView) view.findViewById(R.id.coverImage);
            pluginItemView.actionButton = (Button) view.findViewById(R.id.actionButton);
            pluginItemView.titleText = (TextView) view.findViewById(R.id.titleText);
            pluginItemView.actionContainer = (LinearLayout) view.findViewById(R.id.actionContainer);
            pluginItemView.tagText = (TextView) view.findViewById(R.id.tagText);
            pluginItemView.statText = (TextView) view.findViewById(R.id.statText);
            pluginItemView.progressLayout = (RelativeLayout) view.findViewById(R.id.progressLayout);
            pluginItemView.progressText = (TextView) view.findViewById(R.id.progressText);
            pluginItemView.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            pluginItemView.briefText = (TextView) view.findViewById(R.id.briefText);
            pluginItemView.titleDrawable = (TextViewDrawable) view.findViewById(R.id.titleDrawable);
            pluginItemView.timeText = (TextView) view.findViewById(R.id.timeText);
            pluginItemView.installedIcon = (ImageView) view.findViewById(R.id.itemInstalledIcon);
            pluginItemView.versionText = (TextView) view.findViewById(R.id.versionText);
            pluginItemView.markIcon = (ImageView) view.findViewById(R.id.mark_icon);
            pluginItemView.modpackText = (TextView) view.findViewById(R.id.map_spec);


            // Stored as the tag so a recycled row skips the lookups above.
            view.setTag(pluginItemView);
        } else {
            pluginItemView = (PluginItemView) view.getTag();
        }

        try {
            ResourceDetailEntity resourceDetailEntity = this.getResourceItem(i);
            // The sixth argument is true here and false in ResourceExpandableAdapter's child rows;
            // the other arguments match.
            pluginItemView.bind(this.owner.activity, this.owner, false, resourceDetailEntity, null, true, this.owner.openedJs, this.owner.dataStore, this.owner.refreshHandler);
        } catch (Exception exception) {
            // A binding failure is printed, and the row is still returned.
            exception.printStackTrace();
        }
        return view;
    }

}
