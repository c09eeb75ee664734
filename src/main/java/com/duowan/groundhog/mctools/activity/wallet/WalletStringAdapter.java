/*
 * List adapter that renders strings as single-line, left-aligned TextViews. It uses the pay
 * controller's activity as the context for creating and sizing rows. It holds the caller's list by
 * reference, so changes show after notifyDataSetChanged.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbezo.util.DensityUtil;

import java.util.List;

class WalletStringAdapter extends BaseAdapter {
    final List        items;
    final ResourcePayController manager;

    WalletStringAdapter(ResourcePayController m, List i) {
        this.manager = m;
        this.items = i;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the element itself, unlike getItemId, which is 0 for every row.
        return this.items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(this.manager.activity);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.manager.activity, 32)));
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#b17d5a"));
            // The size is converted to pixels first and applied as COMPLEX_UNIT_PX, so the result
            // equals 12dp. Text longer than one line is cut with an ellipsis.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(this.manager.activity, 12));
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // This padding is in raw pixels, while the row height and text size are converted from
            // dp.
            textView.setPadding(10, 0, 10, 0);
        }
        // Every item must be a CharSequence, such as a String; any other type throws
        // ClassCastException.
        textView.setText((CharSequence)this.items.get(position));
        return textView;
    }
}
