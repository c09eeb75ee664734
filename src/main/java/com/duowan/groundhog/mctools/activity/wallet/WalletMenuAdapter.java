package com.duowan.groundhog.mctools.activity.wallet;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbezo.util.DensityUtil;

/**
 * Wallet menu rows: icons[i] to the left of names[i]. The two arrays are index-aligned.
 */
class WalletMenuAdapter extends BaseAdapter {
    final Activity activity;
    final String[] names;
    final int[] icons;

    WalletMenuAdapter(Activity activity, String[] names, int[] icons) {
        this.activity = activity;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(activity);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 48)));
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 10));
            textView.setPadding(DensityUtil.dip2px(activity, 15), 0, DensityUtil.dip2px(activity, 15), 0);
        }
        textView.setText(names[position]);
        textView.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        return textView;
    }
}
