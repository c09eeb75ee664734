/*
 * Base RecyclerView adapter that holds the item list, the host Activity and a row layout id for
 * subclasses to inflate. Subclasses create the holders, and binding passes each position's item
 * and the Activity to that holder's bind method.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * VIP 卡片列表适配器基类，ViewHolder 由子类创建
 */
public abstract class BaseVipCardAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items;
    protected Activity activity;
    protected int layoutResId;

    protected BaseVipCardAdapter(Activity activity, List<T> items, int layoutResId) {
        this.items = items;
        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder a subclass creates must extend BaseViewHolder, or this cast throws
        // ClassCastException.
        BaseViewHolder itemHolder = (BaseViewHolder) holder;
        itemHolder.bind(activity, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return items == null ? 0 : items.size();
    }
}
