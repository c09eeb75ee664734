/*
 * List adapter that shows each payment channel's title as a centered TextView in the charge
 * activity's channel list. It reads the shared channels list by reference, so whoever changes that
 * list must call notifyDataSetChanged afterwards, as PayChannelListCallback does.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DensityUtil;
import com.belnevik.sdk.kpay.entity.PayChannel;

import java.util.List;

class PayChannelAdapter extends BaseAdapter {
    final List            channels;
    final MyWalletChargeActivity activity;

    PayChannelAdapter(MyWalletChargeActivity activity, List channels) {
        this.activity = activity;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is. Only a newly built TextView gets the title color,
        // 15dp text, centering and a 50dp height.
        TextView tv = (TextView) view;
        if (tv == null) {
            tv = new TextView(activity);
            tv.setTextColor(activity.getResources().getColor(R.color.page_title));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 50)));
        }
        // Every element of channels must be a PayChannel; any other type throws ClassCastException
        // here.
        tv.setText(((PayChannel) channels.get(position)).getTitle());
        return tv;
    }
}
