/*
 * Binds the contribution list held by ContributeFragment to rows of a list view, reading
 * fragment.items directly for count and content. Each row shows a cover, title, type, brief text
 * and download count, and both the action button and the whole row open the resource detail
 * through the fragment. Child views are cached in a ContributeViewHolder kept as the row's tag.
 */
package com.duowan.groundhog.mctools.activity.user.contribute;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class ContributeAdapter extends BaseAdapter {
    final ContributeFragment fragment;

    ContributeAdapter(ContributeFragment frind) {
        fragment = frind;
    }

    public ResourceDetailEntity getEntity(int position) {
        return fragment.items.get(position);
    }

    @Override
    public int getCount() {
        return fragment.items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ContributeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.fr_e_user_contribute_item, null);
            holder = new ContributeViewHolder(this);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rel_module_item);
            holder.coverView = (ImageView) convertView.findViewById(R.id.img_item_cover);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_action);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.tag_layout);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_download_count);
            holder.briefView = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.extraView = (TextView) convertView.findViewById(R.id.tv_version);

            convertView.setTag(holder);
        } else {
            holder = (ContributeViewHolder) convertView.getTag();
        }

        // Binding runs inside a catch-all: any exception is printed and the row is returned as it
        // stands instead of reaching the list.
        try {
            ResourceDetailEntity item = getEntity(position);
            String address = item.getAddress();

            // Only entries with a non-null address are bound.
            if (item != null && address != null) {
                // The count is cleared first so an entry without download stats doesn't keep a
                // count left from a recycled row.
                holder.countView.setText("");
                holder.actionButton.setText(R.string.detail_jump);
                holder.actionButton.setBackgroundResource(R.drawable.download_btn_download);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.tagLayout.setVisibility(View.VISIBLE);
                if (item.getMcType() != null) {
                    holder.typeView.setText(item.getMcType().getTypeName());
                }

                // Skins are drawn CENTER_INSIDE, which keeps their proportions, while every other
                // known type is stretched with FIT_XY; a null base type also falls to
                // CENTER_INSIDE.
                if (item.getBaseTypeId() != null
                        && item.getBaseTypeId() != McResourceBaseTypeEnums.Skin
                        .getCode()) {
                    holder.coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    holder.coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                if (item.getStatDl() != null) {
                    // Errors while formatting the count are caught here so the title, text, cover
                    // and listeners below are still set.
                    try {
                        int cnt = item.getStatDl().getTotalCount();
                        holder.countView.setText(String.format(fragment.activity.getResources().getString(R.string.good_download_count),
                                ToolUtils.formatCount(cnt)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                holder.titleView.setText(item.getTitle());
                holder.briefView.setText(item.getBriefDesc());
                if (!item.getCoverImage().isEmpty()) {
                    ImageLoader.displayUrl(fragment.activity, item.getCoverImage(), holder.coverView);
                }
                // New listeners on each bind tie both taps to this position's entry, and both call
                // the fragment's openDetail.
                holder.actionButton.setOnClickListener(new ContributeButtonClickListener(this, item));
                holder.itemLayout.setOnClickListener(new ContributeItemClickListener(this, item));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
