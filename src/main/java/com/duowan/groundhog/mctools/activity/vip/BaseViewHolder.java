/*
 * Base row holder whose subclasses fill their item view from one item of type T, given the
 * activity.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Activity activity, T item);
}
