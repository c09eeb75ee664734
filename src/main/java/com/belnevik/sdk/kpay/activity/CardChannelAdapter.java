/*
 * Supplies one fixed-size text cell per card channel for a grid on the card payment screen. It
 * reads the channel list and the selected channel index from the activity each time a cell is
 * drawn, so callers must refresh the adapter after changing either.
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
import com.belnevik.sdk.kpay.query.DensityUtil;

class CardChannelAdapter extends BaseAdapter {

    final CardPayActivity activity;

    CardChannelAdapter(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.channelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a channel; code that needs the channel reads
        // channelList by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View retView = view;
        // New cells are sized 100 by 45 dp; recycled cells keep their size and only get new text
        // and colour below.
        if (retView == null) {
            TextView textView = new TextView(activity);
            textView.setBackgroundResource(R.drawable.kpay_card_gridview_item);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    DensityUtil.dpToPx(100, activity),
                    DensityUtil.dpToPx(45, activity)
            ));
            retView = textView;
        }
        TextView textView = (TextView) retView;
        textView.setGravity(Gravity.CENTER);
        textView.setText(activity.channelList.get(position).getTitle());
        // The selected channel is drawn in white, every other channel in the fixed colour.
        if (position == activity.selectedChannelIndex) {
            textView.setTextColor(Color.WHITE);
        } else {
            // rgb(83, 178, 54)
            textView.setTextColor(Color.parseColor("#53b236"));
        }
        return retView;
    }
}
