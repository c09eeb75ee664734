/*
 * List adapter for the fragment's purchased resources. It reads fragment.resources on every call
 * and keeps no copy, so the adapter must be notified whenever the fragment changes that list. Each
 * row shows a resized cover, title, brief description and type name through a view holder kept in
 * the row's tag.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.netapi.PayApi;
import com.selbezo.util.DensityUtil;
import com.selbezo.netapi.PayApi$PaidResource;

class PaidResourceAdapter extends BaseAdapter {
    final ResourceHistoryFragment fragment;

    PaidResourceAdapter(ResourceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before the first load
        // finishes.
        return fragment.resources == null ? 0 : fragment.resources.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PaidResourceViewHolder holder;
        if (view == null) {
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.wallet_resource_list_item, null);
            // Rows get a fixed 80dp height, set by hand because the view is inflated without a
            // parent.
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(fragment.getActivity(), 80)));
            holder = new PaidResourceViewHolder();
            holder.cover = (ImageView) view.findViewById(R.id.ivCover);
            holder.title = (TextView) view.findViewById(R.id.tvTitle);
            holder.type = (TextView) view.findViewById(R.id.tvLabel);
            holder.price = (TextView) view.findViewById(R.id.tvBriefDesc);
            view.setTag(holder);
        }
        // Elements are cast to PaidResource, so the list may only hold that type.
        PayApi$PaidResource paid = (PayApi$PaidResource) fragment.resources.get(position);
        // The cover target is 120x70dp; for skins the width is set to the height, giving 70x70dp.
        int w = DisplayUtil.dip2px(fragment.getActivity(), 120f);
        int h = DisplayUtil.dip2px(fragment.getActivity(), 70f);
        int type = paid.paidObject.getBaseTypeId();
        // skins use a square cover
        if (type == McResourceBaseTypeEnums.Skin.getCode()) {
            w = h;
        }
        // Read back from the tag on both paths, so new and recycled rows are bound the same way.
        holder = (PaidResourceViewHolder) view.getTag();
        ImageLoader.displayUrlResized(fragment.getActivity(), paid.paidObject.getCoverImage(), holder.cover, w, h, true);
        ResourceDetailEntity resource = paid.paidObject;
        holder.title.setText(resource.getTitle());
        holder.price.setText(resource.getBriefDesc());
        // Falls back to an empty string when the resource has no type, which also clears text left
        // on a recycled row.
        String typeName = "";
        if (resource.getMcType() != null) {
            typeName = resource.getMcType().getTypeName();
        }
        holder.type.setText(typeName);
        return view;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }
}
