/*
 * Feeds the fragment's details list into the header's list view, one row per ResourceDetailEntity.
 * The fragment owns the list and SkinResourceCallback refills it, so the adapter reads it live on
 * every call and holds no copy. Each row is drawn by ChildViewHolder.bind with the fragment's skin
 * manager, refresh handler and title map.
 */
package com.duowan.groundhog.mctools.activity.skin;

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
import com.duowan.groundhog.mctools.activity.skin.adapter.ChildViewHolder;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.ResourceDetailEntity;

class SkinDetailAdapter extends BaseAdapter {
    final SkinGroupListFragment fragment;

    SkinDetailAdapter(SkinGroupListFragment fragment) {
        this.fragment = fragment;
    }

    public ResourceDetailEntity getDetail(int position) {
        // Returns null if the fragment has no list; an out-of-range position still throws from
        // List.get.
        return fragment.details == null ? null : fragment.details.get(position);
    }

    @Override
    public int getCount() {
        return fragment.details == null ? 0 : fragment.details.size();
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // The child views are inflated and looked up only for a new row. Recycled rows reuse the
        // holder stored as the view's tag, which is why setTag must follow the lookups.
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters from the XML root are not applied
            // against the list.
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.item_resource, null);
            holder = new ChildViewHolder();

            holder.badgeView = (ImageView) convertView.findViewById(R.id.img_badge);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_content);
            holder.coverView = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.actionButton = (Button) convertView.findViewById(R.id.imgbtn_started);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.layout_info);
            holder.typeView = (TextView) convertView.findViewById(R.id.text_type);
            holder.statView = (TextView) convertView.findViewById(R.id.text_status);
            holder.downloadingLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_download_info);
            holder.percentView = (TextView) convertView.findViewById(R.id.tv_downloaded_percent);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_downloading);
            holder.briefView = (TextView) convertView.findViewById(R.id.text_result_brief);
            holder.tagView = (TextViewDrawable) convertView.findViewById(R.id.text_tag);
            holder.sizeView = (TextView) convertView.findViewById(R.id.text_size);
            holder.layerView = (TextView) convertView.findViewById(R.id.text_layer);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        ResourceDetailEntity detail = getDetail(position);
        // A bind exception is only logged and the row is still returned, so a recycled row may
        // keep parts of what it showed before.
        try {

            holder.bind(fragment.activity, fragment, false, detail, fragment.skinDataManager,
                    fragment.refreshHandler, fragment.titleMap, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
