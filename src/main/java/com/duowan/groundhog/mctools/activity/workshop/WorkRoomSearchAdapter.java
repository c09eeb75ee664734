/*
 * Binds WorkRoomSearchActivity's results list to search rows. It reads the list directly on every
 * call, so the activity only has to change the list and notify. Each row shows the icon, name,
 * member count, formatted download count and brief. Each row also gets a listener that opens that
 * workshop's home page.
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

class WorkRoomSearchAdapter extends BaseAdapter {
    final WorkRoomSearchActivity activity;
    WorkRoomSearchAdapter(WorkRoomSearchActivity activity) {
        this.activity = activity;
    }

    public WorkRoomSimpleItems getItemAt(int position){
        // A null list returns null; otherwise position must be within getCount.
        return activity.results == null ? null : activity.results.get(position);
    }

    @Override
    public int getCount() {
        return activity.results == null ? 0 : activity.results.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with a workshop when the results change.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View v = view;
        WorkRoomSearchViewHolder holder;
        // A new row is inflated and its views are cached in a holder stored as the tag. A recycled
        // row reuses that holder.
        if (v == null) {
            v = LayoutInflater.from(activity.activity).inflate(R.layout.work_room_search_adapter_item, null);
            holder = new WorkRoomSearchViewHolder(this);
            holder.nameView = (TextView) v.findViewById(R.id.title);
            holder.subtitleView = (TextView) v.findViewById(R.id.sub_title);
            holder.memberCountView = (TextView) v.findViewById(R.id.memberCount);
            holder.iconView = (ImageView) v.findViewById(R.id.icon);            //用来显示资源图标
            holder.downloadCountView = (TextView) v.findViewById(R.id.downloadCount);
            holder.briefView = (TextView) v.findViewById(R.id.brief);
            v.setTag(holder);
        } else {
            holder = (WorkRoomSearchViewHolder) v.getTag();
        }

        // A null entry returns the row unchanged, keeping its old content and its old click
        // listener.
        WorkRoomSimpleItems item = activity.results.get(position);
        // Blank icon, name or brief are cleared, so a recycled row does not keep what it showed
        // before for those fields.
        if (item != null) {
            // The icon path goes through toAbsoluteUrl before loading.
            if (!StringUtil.isBlank(item.iconUrl))
                ImageLoader.displayUrl(activity.activity,
                        ImageLoader.toAbsoluteUrl(item.iconUrl),
                        holder.iconView, true);
            else
                holder.iconView.setImageDrawable(null);
            if (!StringUtil.isBlank(item.name)) {
                holder.nameView.setText(item.name);
            } else {
                holder.nameView.setText("");
            }
            // memberCounts is shown as plain digits. dlCounts goes through formatCount with the
            // pattern %1$s.
            holder.memberCountView.setText(item.memberCounts+"");
            holder.downloadCountView.setText(ToolUtils.formatCount(item.dlCounts, "%1$s"));
            if (!StringUtil.isBlank(item.brief)) {
                holder.briefView.setText(item.brief);
            } else {
                holder.briefView.setText("");
            }
            // A new listener captures this row's item and replaces the one a recycled row held.
            v.setOnClickListener(new WorkRoomItemClickListener2(this, item));
        }

        return v;
    }
}
