/*
 * Feeds the charge activity's payment channels to a list, one row per channel with its title, an
 * icon picked by channel id and a radio button. Only the row whose position equals the activity's
 * selectedChannelIndex is checked, so any code that changes that index must call
 * notifyDataSetChanged for the radio buttons to follow.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DensityUtil;
import com.belnevik.sdk.kpay.entity.PayChannel;

class ChannelAdapter extends BaseAdapter {
    final MyWalletChargeActivity activity;

    ChannelAdapter(MyWalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null channel list shows as an empty list rather than failing.
        return activity.channels == null ? 0 : activity.channels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled, and each new row gets a fixed 44dp height
        // across the full width.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_mywallet_chargeby_channel, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                                                     DensityUtil.dpToPx(activity, 44)));
        }

        // 按渠道id取图标，超出范围时使用默认图标
        int[] channelIcons = {R.drawable.channel_icon_default,
                              R.drawable.channel_icon_default,
                              R.drawable.channel_icon_wx_sdk,
                              R.drawable.channel_icon_default,
                              R.drawable.channel_icon_default,
                              R.drawable.channel_icon_default,
                              R.drawable.channel_icon_default,
                              R.drawable.channel_icon_default,
                              R.drawable.channel_icon_ali_sdk,
                              R.drawable.channel_icon_wx_native,
                              R.drawable.channel_icon_wx_native,
                              R.drawable.channel_icon_default,
                              R.drawable.channel_icon_default,
                              R.drawable.channel_icon_default};

        PayChannel channel = activity.channels.get(position);
        int id = channel.getId();
        // The id indexes the table directly: id 2 gives the wx_sdk icon, 8 the ali_sdk icon, 9 and
        // 10 the wx_native icon, and ids below 0 or from 14 up fall back to the default icon.
        int icon = id >= 0 && id < channelIcons.length ? channelIcons[id] : R.drawable.channel_icon_default;

        TextView t = (TextView) convertView.findViewById(R.id.payway_title);
        t.setText(channel.getTitle());

        ImageView iv = (ImageView) convertView.findViewById(R.id.payway_icon);
        iv.setImageResource(icon);

        RadioButton rb = (RadioButton) convertView.findViewById(R.id.payway_radioButton);
        rb.setChecked(position == activity.selectedChannelIndex);
        return convertView;
    }
}
