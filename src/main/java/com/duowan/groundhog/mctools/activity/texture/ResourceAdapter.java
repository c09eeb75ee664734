/*
 * Feeds the owning fragment's resourceList into a list view, one texture_new_item row per entry.
 * The adapter keeps no data of its own, so each call reads the fragment's current list. When that
 * list is null, the adapter reports no rows. Each row's views are looked up once and wrapped in a
 * TextureItemBinder stored as the view's tag. On every display, that binder fills the row from the
 * entity plus the fragment's downloaded titles, handlers, sort id and time flag.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureItemBinder;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.ResourceDetailEntity;

/**
 * Adapter to show resources in list
 *
 */
class ResourceAdapter extends BaseAdapter {
	final TextureListFragment owner;

    ResourceAdapter(final TextureListFragment aOwner) {
        owner = aOwner;
    }

    /**
     * Returns null when the owner has no list yet. An out-of-range position still throws from
     * List.get.
     */
    public ResourceDetailEntity getEntity(int position) {
        if (owner.resourceList == null)
            return null;
        return owner.resourceList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getEntity is not
        // reached through normal display.
        if (owner.resourceList == null)
            return 0;
        return owner.resourceList.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceDetailEntity resource = getEntity(position);
        View view = convertView;
        TextureItemBinder binder;
        // A null convertView means there is no recycled row: inflate one and cache its sixteen
        // sub-views plus the mark icon in a new binder. Otherwise the tag from an earlier
        // inflation is reused, so any view with this adapter's rows must carry a TextureItemBinder
        // tag.
        if (convertView == null) {
            view = LayoutInflater.from(owner.activity).inflate(R.layout.texture_new_item, null);
            ImageView coverImage = (ImageView)view.findViewById(R.id.iv_texture_image);
            Button actionButton = (Button)view.findViewById(R.id.iv_category_icon);
            TextView titleView = (TextView)view.findViewById(R.id.title_line);
            LinearLayout statLayout = (LinearLayout)view.findViewById(R.id.tool_bar);
            TextView typeView = (TextView)view.findViewById(R.id.tv_time);
            TextView countView = (TextView)view.findViewById(R.id.bt_share);
            RelativeLayout progressLayout = (RelativeLayout)view.findViewById(R.id.ll_download);
            TextView percentView = (TextView)view.findViewById(R.id.tv_lable);
            ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.pv_progress);
            TextView briefView = (TextView)view.findViewById(R.id.bt_download);
            TextViewDrawable extraView = (TextViewDrawable)view.findViewById(R.id.tv_play_count);
            RelativeLayout clickLayout = (RelativeLayout)view.findViewById(R.id.ll_test);
            TextView sizeView =(TextView)view.findViewById(R.id.bt_test);
            ImageView downloadedIcon = (ImageView)view.findViewById(R.id.iv_show_test);
            TextView versionView = (TextView)view.findViewById(R.id.tv_desc_show);
            TextView definitionView = (TextView)view.findViewById(R.id.tv_show_title);
            binder = new TextureItemBinder(coverImage, actionButton, titleView,
                    statLayout, typeView, countView, progressLayout,
                    percentView, progressBar, briefView, extraView,
                    clickLayout, sizeView,downloadedIcon,versionView,definitionView);
            // The mark icon is not a constructor argument of the binder, so it is set on the field
            // after construction.
            binder.markIcon = ((ImageView) view.findViewById(R.id.ivMarkIcon));
            view.setTag(binder);
        } else
            binder = (TextureItemBinder)view.getTag();
        // Any exception thrown while binding is printed and swallowed. The row is still returned
        // and may keep whatever a recycled view showed before.
        try {
            binder.bind(owner.activity, owner, false, resource, owner.downloadedTitles,
            		owner.actionHandler, owner.refreshHandler, owner.sortId, owner.isShowTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
