package com.duowan.groundhog.mctools.activity.online.net;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selbezo.model.entity.McOnlineServerEntity;

/**
 * Adapter over ServerListFragment.servers. Row filling is delegated to ServerItemHolder.bind.
 */
class ServerListAdapter extends BaseAdapter {

    final ServerListFragment owner;

    ServerListAdapter(ServerListFragment serverlistfragment) {
        owner = serverlistfragment;
    }

    /**
     * Throws for positions outside owner.servers.
     */
    public McOnlineServerEntity getServer(int i) {
        return (McOnlineServerEntity)owner.servers.get(i);
    }

    @Override
	public int getCount() {
        return owner.servers.size();
    }

    @Override
	public Object getItem(int i) {
        return getServer(i);
    }

    @Override
	public long getItemId(int i) {
        return i;
    }

    @Override
	public View getView(int i, View view, ViewGroup viewgroup) {
        ServerItemHolder serveritemholder;
        // Views are looked up once per inflated row, and recycled rows take the holder from the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(owner.activity).inflate(0x7f0301bf, null);
            serveritemholder = new ServerItemHolder();
            serveritemholder.root = view.findViewById(0x7f0e0170);
            serveritemholder.icon = (ImageView)view.findViewById(0x7f0e003e);
            serveritemholder.playerCountText = (TextView)view.findViewById(0x7f0e01c8);
            serveritemholder.nameText = (TextView)view.findViewById(0x7f0e003f);
            serveritemholder.ratingBar = (RatingBar)view.findViewById(0x7f0e0276);
            serveritemholder.tagContainer = (LinearLayout)view.findViewById(0x7f0e06df);
            serveritemholder.versionText = (TextView)view.findViewById(0x7f0e0063);

            view.setTag(serveritemholder);
        } else {
            serveritemholder = (ServerItemHolder)view.getTag();
        }
        // A null entry skips bind, so the row keeps whatever it showed before.
        McOnlineServerEntity mconlineserverentity = getServer(i);
        if (mconlineserverentity != null) {
            serveritemholder.bind(owner.activity, mconlineserverentity);
        }
        return view;
    }
}
