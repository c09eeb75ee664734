/*
 * Shows the entries on a user's home page (downloads, favorites and, when enabled, messages), each
 * opening its own activity for the user whose page is shown. onActivityCreated takes the host
 * activity, reads owner status and userId from it, builds the first two entries and attaches the
 * adapter. setUserVisibleHint later appends the message entry when the host's settings turn on a
 * message board. The adapter reads the shared menuItems list and maps each click by row position,
 * so the list order must match the switch cases.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseLoadingFragment;
import com.duowan.groundhog.mctools.activity.myfavorite.MyFavoriteActivity;
import com.duowan.groundhog.mctools.activity.user.download.UserDownloadActivity;
import com.duowan.groundhog.mctools.activity.user.message.UserMessageActivity;

import java.util.ArrayList;

public class UserHomePageAboutFragment extends BaseLoadingFragment{

    /**
     * Set by the constructor but overwritten from the host in onActivityCreated. It is sent as the
     * "userId" extra on every click.
     */
    long userId;
    /**
     * True when the host reports the page as the current user's own. It picks the "my" title
     * resources.
     */
    boolean isOwner;


    private ListView listView;
    /**
     * Rows come straight from menuItems. getItemId returns 0 for every row, so ids do not tell
     * rows apart.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AboutItemHolder holder;
            // A recycled row already carries its holder as a tag, so the findViewById lookups run
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.user_homepage_about_user_item,null);
                holder = new AboutItemHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.layoutView = convertView.findViewById(R.id.layout);
                convertView.setTag(holder);
            } else {
                holder = (AboutItemHolder) convertView.getTag();
            }

            MenuItem2 item = (MenuItem2) getItem(position);

            holder.iconView.setImageResource(item.iconRes);
            holder.titleView.setText(item.titleRes);
            // The listener is set again on every bind because it captures position. A recycled row
            // therefore gets the click target of its new position, not its old one.
            holder.layoutView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Position 0 is downloads, 1 favorites and 2 messages, matching the
                            // order in which the items are added. Any other position does nothing.
                            switch (position) {
                                case 0:{
                                    Intent it = new Intent(activity,UserDownloadActivity.class);
                                    it.putExtra("userId",userId);
                                    // userName is null when the host has not loaded userInfo yet.
                                    // The target activity receives the extra with a null value.
                                    it.putExtra("userName", activity.userInfo!=null ?activity.userInfo.getNickName() : null);
                                    startActivity(it);
                                    break;
                                }
                                case 1:{
                                   Intent fav_it = new Intent(activity,MyFavoriteActivity.class);
                                    fav_it.putExtra("userId",userId);
                                    fav_it.putExtra("userName", activity.userInfo!=null ?activity.userInfo.getNickName() : null);
                                    startActivity(fav_it);
                                    break;
                                }
                                case 2:{
                                    Intent msg_it = new Intent(activity,UserMessageActivity.class);
                                    msg_it.putExtra("userId",userId);
                                    msg_it.putExtra("userName", activity.userInfo!=null ? activity.userInfo.getNickName() : null);
                                    startActivity(msg_it);
                                    break;
                                }
                            }
                        }
                    }
            );

            return convertView;
        }
    };

    /**
     * Null until onActivityCreated runs. A visible hint before then adds nothing.
     */
    ArrayList<MenuItem2> menuItems;
    UserHomePageActivity activity;

    /**
     * With this constructor activity and userId are taken from getActivity in onActivityCreated.
     */
    public UserHomePageAboutFragment () {
    }

    /**
     * Stores the host and the user id. If the host is null here, onActivityCreated fills it from
     * getActivity.
     */
    public UserHomePageAboutFragment (UserHomePageActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null)
            activity = (UserHomePageActivity) getActivity();
        // isOwner must be known before the items are built, since it picks the "my" or the
        // other-user title for each entry. userId is the host's, since a fragment the system makes
        // again has lost the constructor's.
        if (activity != null) {
            isOwner = activity.isSelf();
            userId = activity.userId;
        }
        // getView() returns the layout inflated in onCreateView, so that layout must contain the
        // listview id.
        listView = (ListView) getView().findViewById(R.id.listview);
        // The adapter reads menuItems, which exists only from this point on. A view made again
        // starts without the message entry, which the next visible hint adds back.
        menuItems = new ArrayList<UserHomePageAboutFragment.MenuItem2>();
        messageAdded = false;
        menuItems.add(new MenuItem2(R.drawable.download, isOwner ? R.string.userhome_download_my : R.string.userhome_download));
        menuItems.add(new MenuItem2(R.drawable.mine_collect_icon, isOwner ? R.string.my_fav : R.string.userhome_fav));
        listView.setAdapter(adapter);

    }
    
    public ListView getListView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_homepage_about_user, null);
    }
    
    boolean messageAdded;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The message entry is added once per view, when the user has a message board. The pager
        // can mark the fragment visible before onActivityCreated has built menuItems; that hint
        // adds nothing.
        if (isVisibleToUser && menuItems != null && activity!=null && activity.userSettings != null && activity.userSettings.msgBoard == 1 && !messageAdded ) {
            // The flag is set before the add, so repeated visible hints on the same view never add
            // a second message row.
            messageAdded = true;
            menuItems.add(new MenuItem2(R.drawable.mine_message_icon, isOwner ? R.string.userhome_message_my : R.string.userhome_message));
            // Without this call the list would keep showing two rows until it next redraws from
            // the adapter.
            adapter.notifyDataSetChanged();
        }

    }

    class AboutItemHolder {
        public ImageView iconView;
        public TextView titleView;
        public View layoutView;
    }
    
    /**
     * Holds two resource ids: iconRes for setImageResource, and titleRes, which setText resolves
     * as a string resource.
     */
    class MenuItem2 {
        public MenuItem2(int icon, int title) {
            iconRes = icon;
            titleRes = title;
        }
        public int titleRes;
        public int iconRes;
    }
}
