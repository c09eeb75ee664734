/*
 * Configures the shared VIP list fragment for coin deduction certificates as a horizontal strip.
 * It adds edge-aware spacing, a horizontal layout manager, the certificate adapter, a clickable
 * empty-state message, a fixed height and a three-item limit, and opens the collection screen with
 * the loaded items.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DensityUtil;

/**
 * 我的盒币抵扣券显示列表
 */
public class MyCoinCertificateFragment extends BaseVipListFragment {

    public static MyCoinCertificateFragment newInstance() {
        Bundle args = new Bundle();
        MyCoinCertificateFragment fragment = new MyCoinCertificateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupRecyclerView() {
        // 2dp per side, so two neighbouring certificates end up 4dp apart while the outer edges of
        // the strip get no spacing.
        final int spacing = DensityUtil.dip2px(getActivity(), 2);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                if (itemPosition == 0) {
                    outRect.set(0, 0, spacing, 0);
                } else if(itemPosition == --itemCount){
                    outRect.set(spacing, 0, 0, 0);
                } else {
                    outRect.set(spacing, 0, spacing, 0);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Passes the fragment's own items list, which the adapter keeps by reference rather than
        // copying.
        adapter = new VipCoinCertificateAdapter(getActivity(), items, R.layout.inflate_vip_my_coin_certificate_list_item);
    }

    @Override
    protected void showEmptyTips() {
        emptyView.setVisibility(View.VISIBLE);

        ((TextView) emptyView.findViewById(R.id.empty_tips)).setText("一张盒币券都没有哦~~~");
        ((TextView) emptyView.findViewById(R.id.empty_tips_click)).setText("点击了解怎么得到盒币抵扣券");
        emptyView.findViewById(R.id.empty_tips_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click handling is left to the base fragment's onEmptyTipsClick.
                onEmptyTipsClick();
            }
        });
    }

    @Override
    protected void adjustListHeight() {
        int itemHien = DensityUtil.dip2px(getActivity(), 30 + 30);
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // Total height is 30 + 30 + 28 = 88dp, with each part converted to pixels separately.
        lp.height = itemHien + DensityUtil.dip2px(getActivity(), 28);
        recyclerView.setLayoutParams(lp);
    }

    @Override
    protected int getMaxItems() {
        return 3;
    }

    @Override
    protected void bindTitle(View v) {
        ((TextView) v.findViewById(R.id.title)).setText("我的盒币抵扣券");
    }

    @Override
    protected void openCollection(){
        CollectionMyCoinCertificatateActivity.launchCoinCertificate(getActivity() ,"我的盒币抵扣券", items);
    }
}
