package com.duowan.groundhog.mctools.activity.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.vip.ApiVipItemInfo;

import java.util.List;

/**
 * VIP privileges grid: each privilege's icon and name.
 */
class VipItemAdapter<T extends ApiVipItemInfo> extends BaseListAdapter<T> {

    VipItemAdapter(Activity activity, List<T> items, int layoutId) {
        super(activity, items, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder<T>(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    static class ItemHolder<T extends ApiVipItemInfo> extends BaseViewHolder<T> {
        final ImageView icon;
        final TextView name;

        ItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void bind(Activity activity, T item) {
            ImageLoader.displayUrl(activity, item.icon, icon, true);
            name.setText(item.name);
        }
    }
}
