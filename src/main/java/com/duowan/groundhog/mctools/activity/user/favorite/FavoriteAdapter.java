/*
 * Binds the owning fragment's favorite-resource list to list rows, reading the fragment's items,
 * editMode and activity directly rather than keeping its own copy. getView reuses rows through a
 * ViewHolder stored as the view's tag and shows the check mark according to the fragment's edit
 * state. It fills the cover, title, type-and-downloads line, brief text and status, then attaches
 * a FavoriteClickListener that opens the resource's detail screen.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.FavoriteResources;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.result.FavoriteResResult;

class FavoriteAdapter extends BaseAdapter {
    final FavoriteResourceFragment fragment;

    FavoriteAdapter(FavoriteResourceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Returns null only while the fragment has no list; a position outside a non-null list throws
     * from get.
     */
    public FavoriteResResult.StoreResource getResourceAt(final int position) {
        return fragment.items == null ? null : fragment.items.get(position);
    }

    /**
     * Zero while the fragment's list is null, so no rows show before data arrives.
     */
    public int getCount() {
        return fragment.items == null ? 0 : fragment.items.size();
    }

    public Object getItem(final int position) {
        return this.getResourceAt(position);
    }

    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        String title;
        // No row to recycle: inflate one, look up its child views once and keep them in a
        // ViewHolder tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.favorite_resourcecell_listitem, (ViewGroup)null);
            holder = new ViewHolder(this);
            holder.cover = (ImageView)convertView.findViewById(R.id.cell_logo);
            holder.title = (TextView)convertView.findViewById(R.id.cell_title_txt);
            holder.type = (TextView)convertView.findViewById(R.id.resource_type);
            holder.stats = (TextView)convertView.findViewById(R.id.cell_desc1_txt);
            holder.status = (TextView)convertView.findViewById(R.id.cell_desc3_txt);
            holder.brief = (TextView)convertView.findViewById(R.id.cell_desc2_txt);
            holder.clickArea = convertView.findViewById(R.id.cell_mainarea);
            holder.check = (ImageView)convertView.findViewById(R.id.cell_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Set on every bind because a recycled row may still carry the visibility from the other
        // mode.
        if (fragment.editMode) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }

        // Any exception while binding, such as from a null entry, is printed, and the row is still
        // returned with whatever was set before it.
        try {
            FavoriteResources resource = this.getResourceAt(position).getResource();
            if (resource != null) {
                title = resource.getTitle().trim();
                ImageLoader.displayUrl(fragment.activity, resource.getCoverImage(), holder.cover);
                holder.title.setText(resource.getTitle());
                String downloads = fragment.activity.getResources().getString(R.string.download_stats_none);
                if (resource.getStatDl() != null) {
                    downloads = ToolUtils.formatCount(resource.getStatDl().getTotalCount());
                }

                // Joins the type name for the base type id and the download text with three spaces
                // between them.
                holder.stats.setText(McResourceBaseTypeEnums.getName(resource.getBaseTypeId().intValue()) + "   " + downloads);
                holder.brief.setText(resource.getBriefDesc());
                holder.status.setText(R.string.resource_local_downloadtag);
                holder.status.setTextColor(fragment.activity.getResources().getColor(R.color.duowan_cube));
                // the local-copy lookups below do not change the cell
                if (resource.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Map.getCode() && fragment.worldNames.indexOf(";" + title + ";") > -1) {
                } else if (resource.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Skin.getCode() && fragment.titlesType2.containsKey(resource.getId())) {
                } else if (resource.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Texture.getCode() && fragment.titlesType4.containsKey(resource.getId())) {
                } else if (resource.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Script.getCode() && fragment.titlesType6.containsKey(resource.getId())) {
                }

                // A new listener on each bind captures this row's resource, so a recycled row
                // opens the resource it now shows.
                holder.clickArea.setOnClickListener(new FavoriteClickListener(this,resource));
            } else {
                // Only the title changes when the entry has no resource; the other views and any
                // earlier click listener keep what the recycled row last held.
                holder.title.setText(R.string.user_store_list_cell_notexist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
