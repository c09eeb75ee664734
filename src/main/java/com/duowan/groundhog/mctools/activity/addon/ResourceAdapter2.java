package com.duowan.groundhog.mctools.activity.addon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.ResourceDetailEntity;

/**
 * The detail page's "same author" list over fragment.relatedDetails, at most two rows. A row opens
 * that resource's detail page.
 */
class ResourceAdapter2 extends BaseAdapter {
    final AddonDetailFragment fragment;

    ResourceAdapter2(AddonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.relatedDetails == null ? 0 : Math.min(fragment.relatedDetails.size(), 2);
    }

    @Override
    public ResourceDetailEntity getItem(int position) {
        return fragment.relatedDetails == null ? null : fragment.relatedDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        AddonViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(fragment.activity).inflate(R.layout.resource_item, null);
            holder = new AddonViewHolder(this);
            holder.icon = (ImageView) v.findViewById(R.id.cover_img);
            holder.nameText = (TextView) v.findViewById(R.id.txt_title);
            holder.detailText = (TextView) v.findViewById(R.id.brief);
            holder.statusText = (TextView) v.findViewById(R.id.favorite_text_g);
            holder.subtitleText = (TextView) v.findViewById(R.id.txt_tag_g);
            v.setTag(holder);
        } else {
            holder = (AddonViewHolder) v.getTag();
        }
        final ResourceDetailEntity entity = getItem(position);
        if (entity != null) {
            ImageLoader.displayUrl(fragment.activity, entity.getCoverImage(), holder.icon, true);
            holder.nameText.setText(entity.getTitle());
            holder.subtitleText.setText(entity.getMcType() == null ? "" : entity.getMcType().getTypeName());
            holder.statusText.setText(entity.getStatDl() == null ? "" : ToolUtils.formatCount(entity.getStatDl().getTotalCount()));
            holder.detailText.setText(entity.getBriefDesc());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResourceDetailActivity.startDetail(fragment.activity, entity.getBaseTypeId(), entity.getId());
                }
            });
        }
        return v;
    }
}
