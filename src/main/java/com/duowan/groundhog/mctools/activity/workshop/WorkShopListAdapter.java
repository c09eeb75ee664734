/*
 * Lists studios on the workroom main screen, reading rows straight from the activity's workRooms
 * list, which may be null to show an empty list. Each row shows icon, name, member count,
 * formatted download count and brief, and tapping it opens that studio's home page.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;
import com.selbezo.util.StringUtil;

class WorkShopListAdapter extends BaseAdapter {
    final WorkRoomMainActivity activity;

    WorkShopListAdapter(WorkRoomMainActivity activity) {
        this.activity = activity;
    }

    public WorkRoomSimpleItems getSimpleItem(int position) {
        // A null list gives null here, while an index past a set list throws.
        return activity.workRooms == null ? null : activity.workRooms.get(position);
    }

    @Override
    public int getCount() {
        return activity.workRooms == null ? 0 : activity.workRooms.size();
    }

    @Override
    public Object getItem(int position) {
        return getSimpleItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        WorkShopItemViewHolder holder;
        if (view == null) {
            // New rows are inflated only when no recycled view is offered; the holder saved as the
            // tag then spares later findViewById calls.
            view = LayoutInflater.from(activity.context).inflate(R.layout.workshop_list_item, null);
            holder = new WorkShopItemViewHolder(this);
            holder.name = (TextView) view.findViewById(R.id.tv_pmw_title);
            holder.label = (TextView) view.findViewById(R.id.tv_wslt_label);
            holder.memberCount = (TextView) view.findViewById(R.id.tv_wslt_members);
            holder.icon = (ImageView) view.findViewById(R.id.iv_pmw_cover);
            holder.downloadCount = (TextView) view.findViewById(R.id.tv_wslt_download);
            holder.brief = (TextView) view.findViewById(R.id.tv_wslt_brief);
            view.setTag(holder);
        } else {
            holder = (WorkShopItemViewHolder) view.getTag();
        }

        WorkRoomSimpleItems item = getSimpleItem(position);
        if (item != null) {
            if (!StringUtil.isBlank(item.iconUrl)) {
                // The icon URL is turned into an absolute one before loading; a blank URL loads
                // nothing.
                ImageLoader.displayUrl(activity.context, ImageLoader.toAbsoluteUrl(item.iconUrl), holder.icon, true);
            }
            holder.name.setText(item.name);
            // Appending an empty string turns the count into text, so 12 shows as 12.
            holder.memberCount.setText(item.memberCounts + "");
            holder.downloadCount.setText(ToolUtils.formatCount(item.dlCounts, "%1$s"));
            holder.brief.setText(item.brief);

            // The click listener is replaced on each bind so a recycled row opens the studio it
            // now shows.
            view.setOnClickListener(new WorkShopItemClickListener(this, item));

        }

        return view;
    }
}
