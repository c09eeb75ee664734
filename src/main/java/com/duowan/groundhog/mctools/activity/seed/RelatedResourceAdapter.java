/*
 * Supplies rows for the related-resources list from SeedDetailFragment.recommendList, which
 * onDetailLoaded fills before calling notifyDataSetChanged. Rows use the view-holder pattern: each
 * inflated row stores a RelatedViewHolder in its tag, so recycled rows skip findViewById.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.ResourceDetailEntity;

class RelatedResourceAdapter extends BaseAdapter {
    final SeedDetailFragment fragment;

    RelatedResourceAdapter(SeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null while recommendList is unset, so getView skips binding instead of throwing.
     */
    public ResourceDetailEntity getResourceAt(int position) {
        if (fragment.recommendList == null) {
            return null;
        }
        return fragment.recommendList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before data arrives.
        return fragment.recommendList == null ? 0 : fragment.recommendList.size();
    }

    @Override
    public Object getItem(int position) {
        return getResourceAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelatedViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.hostActivity).inflate(R.layout.related_resource_item, null);
            viewHolder = new RelatedViewHolder(this);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.desc);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.download_count);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.type_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RelatedViewHolder) convertView.getTag();
        }

        ResourceDetailEntity resource = getResourceAt(position);
        if (resource != null) {
            ImageLoader.displayUrlIfNotEmpty(fragment.hostActivity, resource.getCoverImage(), viewHolder.iconView, true,
                    null, null, null);
            viewHolder.titleView.setText(resource.getTitle());
            // The listener is replaced on every bind, so a recycled row opens the entity it now
            // shows rather than the one it showed before.
            convertView.setOnClickListener(new RelatedItemClickListener(this, resource));
            if (resource.getMcType() != null) {
                viewHolder.typeView.setText(resource.getMcType().getTypeName());
            } else {
                // Clearing the text keeps a recycled row from showing the previous resource's
                // type.
                viewHolder.typeView.setText("");
            }
            // An empty string is shown when there are no download stats; otherwise the total goes
            // through ToolUtils.formatCount.
            viewHolder.countView.setText(resource.getStatDl() == null ? "" : ToolUtils.formatCount(resource
                    .getStatDl().getTotalCount()));
            viewHolder.descView.setText(resource.getBriefDesc());

        }
        return convertView;
    }


}
