/*
 * Binds the fragment's list of favorited articles to list rows. The adapter owns no data: it reads
 * the count and items live from the fragment's articals list. The fragment's editMode and
 * selectedPositions decide whether each row shows a check box and whether it is ticked. getView
 * reuses row views through an ArticalViewHolder kept as the view tag, fills the row from the
 * article at that index and attaches new click listeners. The fragment must therefore call
 * notifyDataSetChanged after changing any of that shared state.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.FavoriteArtical;
import com.selbezo.model.enums.McResourceHeadlineTypeEnums;
import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.util.DateUtil;

class ArticalAdapter extends BaseAdapter {
    final FavoriteArticalFragment outer;

    ArticalAdapter(FavoriteArticalFragment favoriteArticalFragment) {
        this.outer = favoriteArticalFragment;

    }

    /**
     * Returns null while the fragment has no list; otherwise returns the entry at that index, so
     * the index must lie in 0..getCount()-1.
     */
    public FavoriteArticalResult.StoreArtical getStoreArtical(int position) {
        return outer.articals == null ? null : outer.articals.get(position);
    }

    @Override
    public int getCount() {
        return outer.articals == null ? 0 : outer.articals.size();
    }

    @Override
    public Object getItem(int position) {
        return getStoreArtical(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift when an entry above is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticalViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a holder; later binds then skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(outer.activity).inflate(R.layout.favorite_artical_item, null);
            holder = new ArticalViewHolder(this);
            holder.coverView = (ImageView) convertView.findViewById(R.id.artical_cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.artical_description);
            holder.typeAndDateView = (TextView) convertView.findViewById(R.id.artical_type_date);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box_select);
            holder.clickArea = convertView.findViewById(R.id.artical_click_area);
            convertView.setTag(holder);
        } else {
            holder = (ArticalViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled row may have been drawn before the
        // mode changed.
        if (outer.editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        try {
            FavoriteArticalResult.StoreArtical storeArtical = getStoreArtical(position);
            FavoriteArtical headLine = getStoreArtical(position).getArtical();
            // A null article means the favorite entry remains but its content does not; the else
            // branch shows placeholder text instead.
            if (headLine != null) {
                ImageLoader.displayUrl(outer.activity, headLine.getCoverImage(), holder.coverView,true);
                holder.titleView.setText(headLine.getTitle());
                holder.descriptionView.setText(headLine.getDescription());
                String date = DateUtil.formatRelativeDate(storeArtical.getStore().getCreateTime());
               // The play icon shows when the flag is 1 or the type id equals the video type code,
               // so either marker alone is enough.
               if (headLine.getVideoFlag() == 1 || headLine.getTypeId().intValue() == McResourceHeadlineTypeEnums.VideoType.getCode()) {
                   holder.videoIcon.setVisibility(View.VISIBLE);
               } else {
                   holder.videoIcon.setVisibility(View.GONE);
               }
                // The text is the type name, four spaces, the relative creation time of the
                // favorite record, then the collection suffix string.
                holder.typeAndDateView.setText(storeArtical.getArtical().getTypeName() + "    " + date + outer.getResources().getString(R.string.my_collection));
                // A new listener on each bind ties the click to this row's current article rather
                // than to whatever the recycled view showed before.
                holder.clickArea.setOnClickListener(new ArticalClickListener(this, headLine));
            } else {
                holder.titleView.setText(outer.getResources().getString(R.string.my_collection_is_delete));
                holder.descriptionView.setText(outer.getResources().getString(R.string.my_collection_is_delete));
                holder.videoIcon.setVisibility(View.GONE);
                holder.typeAndDateView.setText("");
                // Clearing the cover and the listener keeps a recycled row from showing the
                // previous article's image or opening that article.
                holder.coverView.setImageDrawable(null);
                holder.clickArea.setOnClickListener(null);
            }

            // Boxed so that contains compares by value against the stored Integer indices.
            Integer itemId = position;
            if (outer.selectedPositions.contains(itemId)) {
                holder.checkBox.setImageResource(R.drawable.check_box_select);
            } else {
                holder.checkBox.setImageResource(R.drawable.check_box_un);
            }

            holder.checkBox.setOnClickListener(new ArticalSelectToggleListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
