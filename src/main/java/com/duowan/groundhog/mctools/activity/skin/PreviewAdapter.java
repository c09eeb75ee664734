/*
 * Feeds the fragment's recommendation list into a list view and shows no more than four entries.
 * Each row is inflated once, its child views are cached in an ItemHolder kept as the view's tag,
 * and the row is then rebound on reuse. Binding fills in the cover, title, type, download count
 * and description, and attaches a RecommendClickListener for that entry.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.ResourceDetailEntity;

class PreviewAdapter extends BaseAdapter {
    final SkinDetailFragment fragment;

    PreviewAdapter(SkinDetailFragment fragment) {
        this.fragment = fragment;
    }

    public ResourceDetailEntity getEntity(int position) {
        // Returns null while the fragment has no list; callers must pass a position below
        // getCount.
        return fragment.recommendList == null ? null : fragment.recommendList.get(position);
    }

    @Override
    public int getCount() {
        // Capped at four: a list of 10 entries shows 4 rows, and a list of 2 shows 2.
        return fragment.recommendList != null ? Math.min(fragment.recommendList.size(), 4) : 0;
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A new row is inflated only when there is no view to recycle; otherwise the cached holder
        // is reused from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.item_user_resource, null);
            holder = new ItemHolder(this);
            holder.cover = (ImageView) convertView.findViewById(R.id.ivCover);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.desc = (TextView) convertView.findViewById(R.id.tvDesc);
            holder.stat = (TextView) convertView.findViewById(R.id.tvStat);
            holder.type = (TextView) convertView.findViewById(R.id.tvType);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        ResourceDetailEntity entity = getEntity(position);
        // A null entry leaves a recycled row showing whatever it was last bound to.
        if (entity != null) {

            ImageLoader.displayUrl(fragment.activity, entity.getCoverImage(), holder.cover, true);

            holder.title.setText(entity.getTitle());
            // A new listener is attached on every bind, so a recycled row always opens the entry
            // it currently shows.
            convertView.setOnClickListener(new RecommendClickListener(this, entity));

            if (entity.getMcType() != null) {
                holder.type.setText(entity.getMcType().getTypeName());
            } else {
                holder.type.setText("");
            }

            // A missing download statistic shows an empty string instead of a count.
            holder.stat.setText(entity.getStatDl() == null ? "" : ToolUtils.formatCount(entity.getStatDl().getTotalCount()));

            holder.desc.setText(entity.getBriefDesc());
        }

        return convertView;
    }


}
