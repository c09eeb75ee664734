/*
 * Feeds a list view with the fragment's favorite articles. It reads the fragment's items list and
 * editMode flag directly and keeps no copy of its own. getView inflates a row only once, keeps its
 * views in an ArticalViewHolder stored as the row's tag, and rebinds that holder for each
 * position. Each bind sets the cover, title, description, video badge, either a view count or the
 * favorite's age, and a click listener that opens the article. Rows whose article is gone show a
 * deleted-resource text instead.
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
import com.selbezo.model.entity.FavoriteArtical;
import com.selbezo.model.enums.McResourceHeadlineTypeEnums;
import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.util.StringUtil;

class FavoriteArticalAdapter extends BaseAdapter {
    final FavoriteArticalFragment fragment;

    FavoriteArticalAdapter(FavoriteArticalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null only when the fragment's list is null; a position out of range still throws
     * from List.get.
     */
    public FavoriteArticalResult.StoreArtical getItemAt(int position) {
        return fragment.items == null ? null : fragment.items.get(position);
    }

    @Override
    public int getCount() {
        // Reads the fragment's list on every call, so additions and removals there show once
        // notifyDataSetChanged runs.
        return fragment.items == null ? 0 : fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticalViewHolder holder;
        // A null convertView means no recycled row is available; the holder is built here once and
        // kept in the view's tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.favorite_artical_item, null);
            holder = new ArticalViewHolder(this);
            holder.coverView = (ImageView) convertView.findViewById(R.id.cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.view_count);
            holder.deleteIcon = ((ImageView) convertView.findViewById(R.id.ic_select));
            holder.container = convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (ArticalViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may still carry the state of
        // its previous position.
        if (this.fragment.editMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);

        } else {
            holder.deleteIcon.setVisibility(View.GONE);

        }

        // Any exception while binding, for example from a null store record, is printed and the
        // row is returned only partly bound.
        try {
            FavoriteArticalResult.StoreArtical item = getItemAt(position);
            FavoriteArtical artical = getItemAt(position).getArtical();
            if (artical != null) {
                ImageLoader.displayUrl(fragment.activity, artical.getCoverImage(), holder.coverView);
                holder.titleView.setText(artical.getTitle());
                holder.descriptionView.setText(artical.getDescription());
                // The store's creation time becomes a relative-time string, which is shown only
                // when the article has no view statistics.
                String dateStr = StringUtil.formatTimeAgo(String.valueOf(item.getStore().getCreateTime()));

                // The video badge shows for a video flag of 1 or for the box headline type.
                if (artical.getVideoFlag() == 1 || artical.getTypeId() == McResourceHeadlineTypeEnums.BoxType.getCode()) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.videoIcon.setVisibility(View.GONE);
                }

                if (artical.getStatPv() != null) {
                    holder.viewCountView.setText(ToolUtils.formatCount2(artical.getStatPv().getTotalCount(), fragment.activity.getResources().getString(R.string.viewcount)));
                } else {
                    holder.viewCountView.setText(String.format(fragment.activity.getResources().getString(R.string.favorite_date), dateStr));
                }
                // A new listener is set on every bind, so a recycled row opens the article at its
                // current position.
                holder.container.setOnClickListener(new FavoriteArticalItemClickListener(this, artical));
            } else {
                // Deleted articles also hide the video badge and empty the count text, so values
                // left over from a recycled row do not stay visible.
                holder.titleView.setText(R.string.resource_has_been_delete);
                holder.descriptionView.setText(R.string.resource_has_been_delete);
                holder.videoIcon.setVisibility(View.GONE);
                holder.viewCountView.setText("");
            }
            Integer.valueOf(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
