/*
 * Adapts ServerListFragment's servers list to a ListView, reading size and items from it on each
 * call. Rows use the same item layout and ServerItemHolder as RecommendAdapter: child views are
 * found once when a row is inflated, kept in its tag, and ServerItemHolder.bind refills them for
 * the current server. The fragment appends to the list and calls notifyDataSetChanged; nothing
 * here caches list state.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.McOnlineServerEntity;

class ServerListAdapter extends BaseAdapter {

    final ServerListFragment owner;

    ServerListAdapter(ServerListFragment serverlistfragment) {
        owner = serverlistfragment;
    }

    /**
     * Reads the owner's list directly; an index outside 0..size-1 throws rather than returning
     * null.
     */
    public McOnlineServerEntity getServer(int i) {
        return owner.servers.get(i);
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
        // The position serves as the id, so it changes if items are inserted ahead of it.
        return i;
    }

    @Override
	public View getView(int i, View view, ViewGroup viewgroup) {
        ServerItemHolder serveritemholder;
        // Views are looked up once per inflated row, and recycled rows take the holder from the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(owner.activity).inflate(R.layout.recommend_adapter_item, null);
            serveritemholder = new ServerItemHolder();
            serveritemholder.root = view.findViewById(R.id.sprend_action);
            serveritemholder.icon = (ImageView)view.findViewById(R.id.icon);
            serveritemholder.playerCountText = (TextView)view.findViewById(R.id.count);
            serveritemholder.nameText = (TextView)view.findViewById(R.id.title);
            serveritemholder.ratingBar = (RatingBar)view.findViewById(R.id.rate);
            serveritemholder.tagContainer = (LinearLayout)view.findViewById(R.id.ll_type);
            serveritemholder.versionText = (TextView)view.findViewById(R.id.version);

            view.setTag(serveritemholder);
        } else {
            serveritemholder = (ServerItemHolder)view.getTag();
        }
        McOnlineServerEntity mconlineserverentity = getServer(i);
        // A null entry skips binding, leaving a recycled row with its previous server's content.
        if (mconlineserverentity != null) {
            serveritemholder.bind(owner.activity, mconlineserverentity);
        }
        return view;
    }
}
