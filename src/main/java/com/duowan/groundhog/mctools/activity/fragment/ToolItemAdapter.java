/*
 * Adapter that draws ToolGridFragment's entries as grid cells. It parses each entry's title and
 * icon ids from the "title;icon" string, and the icon id also picks which MyApplication counter
 * feeds the number badge. The count and the item lookups all read the fragment's live list, so the
 * fragment must call notifyDataSetChanged after changing it.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.NetToolUtil;

class ToolItemAdapter extends BaseAdapter {
    final ToolGridFragment fragment;
    ToolItemAdapter(ToolGridFragment fragment){
        this.fragment=fragment;
    }
    
    public String getEntry(int position) {
        return fragment.entries.get(position);
    }

    @Override
    public int getCount() {
        return fragment.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when entries are inserted before it.
        return position;
    }
    /**
     * Holds whichever row was bound last; getView sets it again before every use.
     */
    ViewHolder holder;
    
    
    @Override
    public View getView(int position, View convertView,  ViewGroup parent) {
        // New rows get a holder stored as the view's tag, and recycled rows reuse theirs instead
        // of looking up the child views again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.activity);
            convertView = inflater.inflate(R.layout.fragment_grid_item, null);
            holder = new ViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.gridItemText);
            holder.badge = (TextView) convertView.findViewById(R.id.badge);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.item_status_icon);
            holder.icon = (ImageView) convertView.findViewById(R.id.gridItemImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String entry = getEntry(position);
        // Both ids stay 0 when the entry does not split into exactly two parts.
        int title = 0;
        int icon = 0;
        String[] datas = entry.split(";");
        if (datas.length == 2) {
            title = Integer.valueOf(datas[0]);
            icon = Integer.valueOf(datas[1]);
        }
        holder.title.setText(fragment.activity.getResources().getString(title));
        holder.icon.setImageResource(icon);
        // Both markers are reset to GONE on each bind, because a recycled row may still show the
        // previous item's badge or icon.
        holder.statusIcon.setVisibility(View.GONE);
        holder.badge.setVisibility(View.GONE);
        
        int count = 0;
        if (icon == R.drawable.tools_icon_map) {
            count = ((MyApplication) fragment.activity.getApplication()).getMapLastCount();
        } else if (icon == R.drawable.tools_icon_skin) {
            count = ((MyApplication) fragment.activity.getApplication()).getSkinLastCount();
        } else if (icon == R.drawable.tools_icon_addon) {
            count = ((MyApplication) fragment.activity.getApplication()).getAddonLastCount();
            if(PrefsStore.isResourceDisplayNewIcon(fragment.activity)){
                holder.statusIcon.setVisibility(View.VISIBLE);
            }else{
                holder.statusIcon.setVisibility(View.GONE);
            }
        } else if (icon == R.drawable.tools_icon_texture) {
            count = ((MyApplication) fragment.activity.getApplication()).getTextureLastCount();
        }else if (icon == R.drawable.tools_icon_plugin) {
            count = ((MyApplication) fragment.activity.getApplication()).getPluginLastCount();
        }else if (icon == R.drawable.tools_icon_seed) {
            count = ((MyApplication) fragment.activity.getApplication()).getSeedLastCount();
        }else if (icon == R.drawable.tools_icon_net_hall) {
            if(PrefsStore.isMcOnlineServerFriendGuid(fragment.activity)){
                count = 0;
            }
            
        }
        else if (icon == R.drawable.tools_icon_app && NetToolUtil.channelName != null
            && NetToolUtil.channelName.equals(NetToolUtil.aliyunChannel) && McInstallInfoUtil.isAppInstalled(fragment.activity, "com.aliyun.wireless.vos.appstore")) {
               // The app cell shows the status icon only on the aliyun channel with that store
               // installed, the same case in which openTool opens the aliyun app wall.
               holder.statusIcon.setVisibility(View.VISIBLE);   
        }
        
        
        // The badge text is the count with a cap: 7 shows "7" and 150 shows "99+", while zero
        // leaves the badge hidden.
        if (count > 0) {
            holder.badge.setVisibility(View.VISIBLE);
            if (count > 99) {
                holder.badge.setText("99+");
            } else {
                holder.badge.setText(count + "");
            }
        }

        return convertView;
    }
}
