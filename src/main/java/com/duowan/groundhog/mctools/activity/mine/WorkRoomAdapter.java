/*
 * Adapts FollowedWorkRoomFragment's workRooms list to list rows. It reads the list live through
 * its owner, so the fragment must call notifyDataSetChanged after appending to it. getView
 * inflates a row or reuses one, keeps the row's views in a MineViewHolder stored as the row's tag,
 * and fills them from the item. It also attaches a click listener that opens that work room.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;
import com.selbezo.util.StringUtil;

class WorkRoomAdapter extends BaseAdapter {
    final FollowedWorkRoomFragment owner;

    WorkRoomAdapter(FollowedWorkRoomFragment owner) {
        this.owner = owner;
    }

    public WorkRoomSimpleItems getItemAt(int position)
    {
        // A null list reads as no item, but an index outside a non-null list still throws from
        // get.
        if (owner.workRooms == null)
            return null;
        else
            return owner.workRooms.get(position);
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows, which matches getItemAt.
        return owner.workRooms != null ? owner.workRooms.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids, so an id names a row slot rather than a particular work room.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MineViewHolder holder;
        // A recycled row already carries its holder in the tag, so views are looked up only when a
        // row is first inflated.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(owner.context).inflate(R.layout.work_room_adapter_item, null);
            holder = new MineViewHolder(this);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.title);
            holder.titleView = (TextView)convertView.findViewById(R.id.number);
            holder.valueView = (TextView)convertView.findViewById(R.id.fans_num);
            holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
            holder.descView = (TextView)convertView.findViewById(R.id.hot_num);
            holder.extraView = (TextView)convertView.findViewById(R.id.brief);
            convertView.setTag(holder);
        } else
        {
            holder = (MineViewHolder)convertView.getTag();
        }
        WorkRoomSimpleItems item = getItemAt(position);
        if (item != null)
        {
            // The icon is loaded only for a non-blank URL, which is first turned into an absolute
            // one.
            if (!StringUtil.isBlank(item.iconUrl))
                ImageLoader.displayUrl(owner.context, ImageLoader.toAbsoluteUrl(item.iconUrl), holder.iconView, true);
            holder.subtitleView.setText(item.name);
            // String concatenation turns the count into text; calling setText with a bare int
            // would treat it as a string resource id.
            holder.valueView.setText(item.memberCounts+"");
            holder.descView.setText(ToolUtils.formatCount(item.dlCounts, MyApplication.getInstance().getResources().getString(R.string.work_room_adapter_text)));
            holder.extraView.setText(item.brief);
            // A new listener is attached on every bind, so a reused row opens the item it
            // currently shows.
            convertView.setOnClickListener(new WorkRoomClickListener(this, item));
        }
        return convertView;
    }
}
