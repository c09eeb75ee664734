/*
 * Supplies one text cell per face value of the currently selected card channel, labelled with the
 * value and the 元 suffix. The count and the labels follow selectedChannelIndex, so the grid must
 * be refreshed when the channel changes.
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

class CardValueAdapter extends BaseAdapter {

    final CardPayActivity activity;

    CardValueAdapter(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // An empty channel list gives zero cells without any channel lookup; otherwise
        // selectedChannelIndex must be a valid index.
        return activity.channelList.size() == 0 ? 0 : activity.channelList.get(activity.selectedChannelIndex).getValueList().size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        View retView = view;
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
        textView.setText(activity.channelList.get(activity.selectedChannelIndex).getValueList().get(position) + "元");
        // All cells are black; the chosen value is shown in a separate label, not highlighted
        // here.
        textView.setTextColor(Color.BLACK);
        return retView;
    }
}
