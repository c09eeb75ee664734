/*
 * Supplies the grid cells shown inside each group row of McResourceGroupFragment, one cell per
 * project with its icon, title and introduction. Clicking a cell goes through
 * ProjectClickListener. Views are recycled through a GridViewHolder kept as the view tag. Cells
 * are inflated with the fragment's inflater, so the fragment's view must have been created before
 * any grid is drawn.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.McResourceProjectEntity;
import com.selbezo.util.StringUtil;

import java.util.List;

class GridAdapter extends BaseAdapter {

    final McResourceGroupFragment fragment;

    /**
     * The caller's list is kept as given and not copied; a null list counts as empty in getCount.
     */
    List<McResourceProjectEntity> items;

    public GridAdapter(final McResourceGroupFragment fragment, final List items) {
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * A position outside the list makes the list throw IndexOutOfBoundsException.
     */
    public McResourceProjectEntity getItemAt(final int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(final int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup container) {
        // A new convertView is inflated and its child views cached in a holder; a recycled one
        // reuses the holder from its tag, so every view this adapter returns must carry a
        // GridViewHolder tag.
        GridViewHolder holder = null;
        if (convertView == null) {
            holder = new GridViewHolder(this);
            convertView = fragment.inflater.inflate(R.layout.mcresource_group_items, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.skinIcon);
            holder.title = (TextView) convertView.findViewById(R.id.skinTitle);
            holder.introduction = (TextView) convertView.findViewById(R.id.skinIntroduction);
            holder.divider = (TextView) convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        final McResourceProjectEntity entity = getItemAt(position);
        if (entity != null) {
            // When the icon URL is blank, no image load is started for this cell.
            if (!StringUtil.isBlank(entity.getGroupIcon()))
                ImageLoader.displayUrl(fragment.activity, entity.getGroupIcon(), holder.icon);
            holder.title.setText(entity.getTitle());
            holder.introduction.setText(entity.getIntroduction());
            // The divider is shown at even positions and hidden at odd ones, e.g. positions 0 and
            // 2 show it while 1 and 3 hide it.
            if (position % 2 != 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        // A fresh listener is set on every bind, so a recycled view always opens the entity it
        // currently shows.
        convertView.setOnClickListener(new ProjectClickListener(this, entity));
        return convertView;
    }

}
