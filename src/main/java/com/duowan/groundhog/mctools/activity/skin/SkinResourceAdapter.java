/*
 * Backs the skin list grid with the owning SkinListFragment's resourceList. It reads that list
 * live and keeps no copy, so changes to the list show only after notifyDataSetChanged. Each row
 * caches a ChildViewHolder in its view tag, and all drawing is handed to ChildViewHolder.bind
 * along with the fragment's activity, skin manager, handler, title map, sort id and time flag.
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

class SkinResourceAdapter extends BaseAdapter { // 皮肤列表界面上的adapter
    final SkinListFragment owner;

    SkinResourceAdapter(SkinListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and gives zero rows.
        return owner.resourceList == null ? 0 : owner.resourceList.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public ResourceDetailEntity getEntity(int position) {
        // Returns null when the list is null. Otherwise the position must lie within the list, or
        // get throws.
        return owner.resourceList == null ? null : owner.resourceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChildViewHolder holder = null;

        // Only a new row is inflated and has its child views looked up. A recycled row gets its
        // holder back from the tag, which skips the findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(owner.activity).inflate(R.layout.resource_grid_list_item, null);
            holder =new ChildViewHolder();
            holder.badgeView = (ImageView) view.findViewById(R.id.famousImag);
            holder.contentLayout = (RelativeLayout) view.findViewById(R.id.rlContent);
            holder.coverView = (ImageView) view.findViewById(R.id.imgSmallIcon);
            holder.actionButton = (Button) view.findViewById(R.id.btnOper);
            holder.titleView = (TextView) view.findViewById(R.id.txtFileName);
            holder.infoLayout = (LinearLayout) view.findViewById(R.id.lInfo);
            
            holder.typeView = (TextView) view.findViewById(R.id.txtType);
            holder.statView = (TextView) view.findViewById(R.id.lGameVersion);
            holder.downloadingLayout = (RelativeLayout) view.findViewById(R.id.rlSpeedInfo);
            holder.percentView = (TextView) view.findViewById(R.id.txtPercent);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.pgbLoad);
            holder.briefView = (TextView) view.findViewById(R.id.txtTitle);
            holder.tagView = (TextViewDrawable) view.findViewById(R.id.txtAuthor);
            holder.sizeView = (TextView) view.findViewById(R.id.txtSize);
            holder.layerView = (TextView) view.findViewById(R.id.jieShu);

            // Storing the holder in the tag is what lets the else branch below recover it for
            // recycled rows.
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        ResourceDetailEntity entity = getEntity(position);
        try {
            // If bind throws, the exception is printed and the row is still returned. A recycled
            // row may then keep content from its earlier binding.
            holder.bind(owner.activity, owner, false, entity, owner.skinManager ,owner. refreshHandler, owner.titleMap, owner.sortId,owner.showTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
