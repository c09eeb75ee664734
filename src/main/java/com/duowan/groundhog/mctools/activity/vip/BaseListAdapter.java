/*
 * Base RecyclerView adapter that keeps a list of items, an activity and a layout id, and hands the
 * item at each bound position to a BaseViewHolder subclass together with the activity.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items;
    protected Activity activity;
    protected int layoutId;

    protected BaseListAdapter(Activity activity, List<T> items, int layoutId) {
        this.items = items;
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder must be a BaseViewHolder, or this cast throws ClassCastException.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        viewHolder.bind(activity, items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        return viewHolder;
    }
}
