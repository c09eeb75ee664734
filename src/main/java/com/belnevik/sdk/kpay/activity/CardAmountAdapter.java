/*
 * Backs the face-value grid of the card payment screen, taking counts and labels from the
 * activity's channel list at the current channel index; the grid is redrawn whenever a listener
 * changes the selection and calls notifyDataSetChanged.
 */
package com.belnevik.sdk.kpay.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevik.sdk.kpay.R;
import com.belnevik.sdk.kpay.c.DisplayUtil;

/**
 * Lists the face values of the channel at selectedChannelIndex. The picked value is drawn white and
 * the others green.
 */
class CardAmountAdapter extends BaseAdapter {
    final CardPayActivity activity;

    CardAmountAdapter(CardPayActivity activity) {
        this.activity=activity;
    }

    @Override
    public int getCount() {
        // With no channels loaded the grid is empty, so the selected channel index is never used
        // to read from an empty list.
        return activity.cardPayChannels.size() == 0 ? 0 : activity.cardPayChannels.get(activity.selectedChannelIndex).getValueList().size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;

        // A new view gets its background and a fixed 100 by 45 dp cell size once; recycled views
        // keep them, so only text and color are reset below.
        if (convertView == null) {
            tv = new TextView(activity);
            tv.setBackgroundResource(R.drawable.kpay_card_gridview_item);
            tv.setLayoutParams(new AbsListView.LayoutParams(
                    DisplayUtil.dpToPx(100, activity),
                    DisplayUtil.dpToPx(45, activity)));
        } else {
            tv = (TextView) convertView;
        }

        tv.setGravity(Gravity.CENTER);
        tv.setText(activity.cardPayChannels.get(activity.selectedChannelIndex).getValueList().get(position) + "元");
        if (position == activity.selectedValueIndex) {
            tv.setTextColor(0xffffffff);
        } else {
            tv.setTextColor(Color.parseColor("#53b236"));
        }

        return tv;
    }
}
