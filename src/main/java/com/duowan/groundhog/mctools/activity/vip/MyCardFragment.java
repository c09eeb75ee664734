/*
 * Configures the shared VIP list fragment for the user's item cards with a title, a 100-item limit
 * and a fixed list height, and opens the collection screen with the loaded items.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DensityUtil;

/**
 * 我的道具卡显示列表
 */
public class MyCardFragment extends BaseVipListFragment {

    public static MyCardFragment newInstance() {
        Bundle args = new Bundle();
        MyCardFragment fragment = new MyCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void adjustListHeight() {
        // The list height is fixed at 140dp in total and set directly, rather than measured from
        // its rows.
        int itemHien = DensityUtil.dip2px(getActivity(), 100 + 30 + 10);
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.height = itemHien;
        recyclerView.setLayoutParams(lp);
    }

    @Override
    protected int getMaxItems() {
        // This list's item limit; the certificate list uses 3.
        return 100;
    }

    @Override
    protected void bindTitle(View v) {
        ((TextView) v.findViewById(R.id.title)).setText("我的道具卡");
    }

    @Override
    protected void openCollection(){
        CollectionMyCardActivity.launch(getActivity(), "我的道具卡", items);
    }
}
