/*
 * Feeds the friend-server list owned by NetServerListFragment into a ListView, reading rows
 * straight from that fragment's servers list so count and items always follow it. getView inflates
 * a row once, keeps its child views in a FriendViewHolder stored in the view's tag, and refills
 * them for each position. The game-mode badge depends on NetHallActivity.cache, which
 * TagLoadCallback fills with tag names keyed by id strings; while that cache is empty or lacks the
 * mode, the badge stays hidden. The owner must change servers and then call notifyDataSetChanged
 * for the list to redraw.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.entity.McOnlineServerFriendEntity;
import com.selbezo.util.StringUtil;

class FriendListAdapter extends BaseAdapter {

    final NetServerListFragment owner;

    FriendListAdapter(NetServerListFragment netserverlistfragment) {
        owner = netserverlistfragment;
    }

    /**
     * Indexes the owner's list directly, so a position outside 0..size-1 throws rather than
     * returning null.
     */
    public McOnlineServerFriendEntity getFriend(int i) {
        return owner.servers.get(i);
    }

    @Override
	public int getCount() {
        return owner.servers.size();
    }

    @Override
	public Object getItem(int i) {
        return getFriend(i);
    }

    @Override
	public long getItemId(int i) {
        // The row position doubles as the id, so ids change when the list is reordered.
        return i;
    }

    @Override
	public View getView(int i, View view, ViewGroup viewgroup) {
        FriendViewHolder friendviewholder;
        if (view == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            view = LayoutInflater.from(owner.activity).inflate(R.layout.friend_list_adapter_item, null);
            friendviewholder = new FriendViewHolder(this);
            friendviewholder.iconView = (ImageView)view.findViewById(R.id.icon);
            friendviewholder.creatorView = (TextView)view.findViewById(R.id.author);
            friendviewholder.playersView = (TextView)view.findViewById(R.id.tv_room);
            friendviewholder.nameView = (TextView)view.findViewById(R.id.title);
            friendviewholder.versionView = (TextView)view.findViewById(R.id.tv_map_ver);
            friendviewholder.mapSizeView = (TextView)view.findViewById(R.id.tv_map_size);
            friendviewholder.modeView = (TextViewDrawable)view.findViewById(R.id.tv_type);
            view.setTag(friendviewholder);
        } else {
            friendviewholder = (FriendViewHolder)view.getTag();
        }
        McOnlineServerFriendEntity mconlineserverfriendentity = getFriend(i);
        if (mconlineserverfriendentity != null) {

            friendviewholder.creatorView.setText(mconlineserverfriendentity.creatorName);
            // Shows occupancy as current over max, e.g. 3 and 8 become "3/8".
            friendviewholder.playersView.setText((new StringBuilder()).append(mconlineserverfriendentity.curPlayers).append("/").append(mconlineserverfriendentity.maxPlayers).toString());
            friendviewholder.nameView.setText(mconlineserverfriendentity.name);
            friendviewholder.versionView.setText(mconlineserverfriendentity.gameVerNoV);
            friendviewholder.mapSizeView.setText(mconlineserverfriendentity.mapSize);
            try {


                // Hidden first because rows are recycled: a reused view would otherwise keep the
                // previous row's badge when this mode has no drawable or name.
                friendviewholder.modeView.setVisibility(View.GONE);
                if ((NetHallActivity.cache != null) && (NetHallActivity.cache.size() > 0))
                {
                    // The drawable name is built from the mode, so mode 3 asks for "type_3"; both
                    // it and a cached label must exist before the badge is shown.
                    Drawable drawable = WorldUtil.getDrawable2(owner.activity, (new StringBuilder()).append("type_").append(mconlineserverfriendentity.gameMode).toString());
                    if (drawable != null && NetHallActivity.cache.get(mconlineserverfriendentity.gameMode) != null)
                    {

                        friendviewholder.modeView.setDrawable(0, drawable);
                        friendviewholder.modeView.setText(NetHallActivity.cache.get(mconlineserverfriendentity.gameMode));
                        friendviewholder.modeView.setVisibility(View.VISIBLE);


                    }
                }
                // A blank creatorIcon skips loading, and the icon view is cleared for this row.
                if (!StringUtil.isBlank(mconlineserverfriendentity.creatorIcon)) {
                    ImageLoader.displayCircle(owner.activity, mconlineserverfriendentity.creatorIcon, friendviewholder.iconView);
                } else {
                    friendviewholder.iconView.setImageDrawable(null);
                }
            }
            catch (Exception ex)
            {
                // Any failure in badge or icon setup is only logged; the text fields above are
                // already set, so the row still shows them.
                ex.printStackTrace();
            }
        }
        return view;
    }
}
