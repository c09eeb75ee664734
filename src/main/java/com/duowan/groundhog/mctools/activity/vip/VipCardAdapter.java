/*
 * Binds item cards into rows inflated from the given layout. Each holder shows the card icon,
 * either a status badge or a forbidden marker, a name and subtype row for one card type, and the
 * count. Tapping a row opens the card detail screen.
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
import com.selbezo.model.enums.McResourceBaseTypeEnums;

import java.util.List;

/**
 * 道具卡列表适配器
 */
public class VipCardAdapter extends BaseVipCardAdapter<ApiVipCardListItem> {

    public VipCardAdapter(Activity context, List<ApiVipCardListItem> items,
                          int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every holder is a CardViewHolder, which satisfies the base class cast in
        // onBindViewHolder.
        RecyclerView.ViewHolder viewHolder =
                new CardViewHolder(inflater.inflate(layoutResId, parent, false));
        return viewHolder;
    }

    class CardViewHolder extends BaseViewHolder<ApiVipCardListItem> {

        protected ImageView icon;
        protected TextView  flag;
        protected TextView  number;
        protected View      resourceLayout;
        protected TextView  resName;
        protected TextView  resType;
        protected ImageView flagForbid;
        protected View      itemView;

        public CardViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            flag = (TextView) itemView.findViewById(R.id.flag);
            number = (TextView) itemView.findViewById(R.id.number);
            resourceLayout = itemView.findViewById(R.id.resource_layout);
            resName = (TextView) itemView.findViewById(R.id.res_name);
            resType = (TextView) itemView.findViewById(R.id.res_type);
            flagForbid = (ImageView) itemView.findViewById(R.id.flag_forbid);
            this.itemView = itemView;
        }

        @Override
        public void bind(@NonNull Activity activity, ApiVipCardListItem item) {
            // A null item leaves the holder untouched, so a recycled view keeps the previous row's
            // content and click listener.
            if (item != null) {
                ImageLoader.displayUrl(activity, item.iconUrl, icon, true);
                // Exactly one of the text badge and the forbidden image stays visible. Both are
                // set on every bind because holders are reused.
                if (item.status == EnumsCardStatus.forbidden.getCode()) {// 处理禁用
                    flag.setVisibility(View.GONE);
                    flagForbid.setVisibility(View.VISIBLE);
                } else {
                    flagForbid.setVisibility(View.GONE);
                    flag.setVisibility(View.VISIBLE);
                    if(item.status == EnumsCardStatus.unused.getCode()|| item.status == EnumsCardStatus.give.getCode()){// 未使用,赠送中，使用未使用的样式
                        flag.setText(EnumsCardStatus.getName(EnumsCardStatus.unused.getCode()));
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so each status that reaches these lines needs a valid color
                        // entry.
                        flag.setBackgroundColor(Color.parseColor(EnumsCardStatusColor.getName(EnumsCardStatus.unused.getCode())));
                    }else{
                        flag.setText(EnumsCardStatus.getName(item.status));
                        flag.setBackgroundColor(Color.parseColor(EnumsCardStatusColor.getName(item.status)));
                    }
                }
                // The name row is hidden for every other type, which also resets it when a holder
                // is reused.
                if (item.typeId == 2) {// 资源包
                    resourceLayout.setVisibility(View.VISIBLE);
                    resName.setText(item.name);
                    resType.setText(McResourceBaseTypeEnums.getName(item.subTypeId));
                } else {
                    resourceLayout.setVisibility(View.GONE);
                }
                // The count is shown with an X prefix; for example, counts 3 gives "X3".
                number.setText("X" + item.counts);

                // A new listener is set on every bind, so a reused holder opens the details of its
                // current item, passing its type, subtype, name, ticket type and status.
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
