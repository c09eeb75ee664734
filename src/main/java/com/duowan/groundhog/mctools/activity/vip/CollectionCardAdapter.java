package com.duowan.groundhog.mctools.activity.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.vip.ApiVipCardListItem;

import java.util.List;

/**
 * Collected prop cards: icon, name and count; a click opens the card's details.
 */
class CollectionCardAdapter extends BaseListAdapter<ApiVipCardListItem> {

    CollectionCardAdapter(Activity activity, List<ApiVipCardListItem> items, int layoutId) {
        super(activity, items, layoutId);
    }

    String numberText(ApiVipCardListItem item) {
        return "X" + item.counts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    class CardHolder extends BaseViewHolder<ApiVipCardListItem> {
        final ImageView icon;
        final TextView name;
        final TextView number;

        CardHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.res_name);
            number = (TextView) itemView.findViewById(R.id.number);
        }

        @Override
        public void bind(Activity activity, final ApiVipCardListItem item) {
            ImageLoader.displayUrl(activity, item.iconUrl, icon, true);
            name.setText(item.name);
            number.setText(numberText(item));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipMyCardDetailsActivity.start(v.getContext(), item.typeId, item.subTypeId, item.name, item.ticketTypeId, item.status);
                }
            });
        }
    }
}
