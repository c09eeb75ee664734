/*
 * Binds coin deduction certificates into rows inflated from the given layout. Each holder shows
 * the icon, either a status badge or a forbidden marker, the coin amount, and optional description
 * and count views. Tapping a row opens the shared card detail screen.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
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
 * 盒币抵扣券列表适配器
 */
public class VipCoinCertificateAdapter extends BaseVipCardAdapter<ApiVipCardListItem> {

    public VipCoinCertificateAdapter(Activity activity, List<ApiVipCardListItem> items,
                                     int layoutRes) {
        super(activity, items, layoutRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder =
                new CoinCertificateViewHolder(inflater.inflate(layoutResId, parent, false));
        return viewHolder;
    }

    class CoinCertificateViewHolder extends BaseViewHolder<ApiVipCardListItem> {

        protected ImageView icon;
        protected TextView  flag;
        protected TextView  desc;
        protected TextView  number;
        protected TextView  resName;
        protected ImageView flagForbid;
        protected View itemView;

        public CoinCertificateViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            flag = (TextView) itemView.findViewById(R.id.flag);
            desc = (TextView) itemView.findViewById(R.id.desc);
            number = (TextView) itemView.findViewById(R.id.number);
            resName = (TextView) itemView.findViewById(R.id.res_name);
            // desc and number come back null when the inflated layout lacks those ids, so bind
            // checks both before use.
            flagForbid = (ImageView) itemView.findViewById(R.id.flag_forbid);
            this.itemView = itemView;
        }

        @Override
        public void bind(@NonNull Activity activity, ApiVipCardListItem item) {
            if (item != null) {
                ImageLoader.displayUrl(activity, item.iconUrl, icon, true);
                // Same status handling as the item-card adapter: unused and give share the unused
                // label and color, and forbidden shows only the image.
                if(item.status == EnumsCardStatus.forbidden.getCode()){// 处理禁用
                    flag.setVisibility(View.GONE);
                    flagForbid.setVisibility(View.VISIBLE);
                }else {
                    flagForbid.setVisibility(View.GONE);
                    flag.setVisibility(View.VISIBLE);
                    if(item.status == EnumsCardStatus.unused.getCode()|| item.status == EnumsCardStatus.give.getCode()){// 未使用,赠送中，使用未使用的样式
                        flag.setText(EnumsCardStatus.getName(EnumsCardStatus.unused.getCode()));
                        // Color.parseColor throws IllegalArgumentException for an unparseable
                        // string, so the color lookup must return a valid color for each status
                        // that reaches here.
                        flag.setBackgroundColor(Color.parseColor(EnumsCardStatusColor.getName(EnumsCardStatus.unused.getCode())));
                    }else{
                        flag.setText(EnumsCardStatus.getName(item.status));
                        flag.setBackgroundColor(Color.parseColor(EnumsCardStatusColor.getName(item.status)));
                    }
                }
                // The res_name view holds the coin amount; for example, hebi 10 gives "X10".
                resName.setText("X" + item.hebi);
                if (desc != null) {
                    // The description joins the name and the count; for example, counts 2 appends
                    // "X2" to the name.
                    desc.setText("" + item.name + "X" + item.counts);
                }
                if (number != null) {
                    number.setText("X" + item.counts);
                }
                // The listener is replaced on every bind so a reused holder opens the current
                // certificate. A null item skips this step and leaves the old listener in place.
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VipMyCardDetailsActivity.start(itemView.getContext(),item.typeId,item.subTypeId,item.name,item.ticketTypeId,item.status);
                    }
                });
            }
        }

    }
}
