package com.duowan.groundhog.mctools.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.signin.SigninActivity;
import com.selbezo.model.entity.vip.ApiVipCardListItem;
import com.selbezo.netapi.VipApi;

import java.util.ArrayList;

/**
 * One card row of the VIP screen: the user's coin certificates (hebi cards) for
 * MyCoinCertificateFragment, every other card for MyCardFragment. The row is filled from
 * VipApi.getCardList; the title's "more" opens the whole list once it holds more than
 * getMaxItems cards.
 */
public abstract class BaseVipListFragment extends Fragment {
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected ArrayList<ApiVipCardListItem> items = new ArrayList<ApiVipCardListItem>();
    protected View emptyView;
    private View moreView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_card_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        moreView = view.findViewById(R.id.more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCollection();
            }
        });
        bindTitle(view);
        setupRecyclerView();
        recyclerView.setAdapter(adapter);
        adjustListHeight();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadItems();
    }

    protected void loadItems() {
        final boolean hebiCards = this instanceof MyCoinCertificateFragment;
        VipApi.getCardList(MyApplication.getInstance().getCookieParams(), 0, 0, 0, new VipApi.VipApiListener() {
            @Override
            public void onSuccess(VipApi.VipApiResult result, Object... args) {
                items.clear();
                VipApi.GetCardListResult cards = (VipApi.GetCardListResult) result;
                if (cards != null && cards.items != null) {
                    for (ApiVipCardListItem item : cards.items) {
                        if (item != null && item.isHebiCard() == hebiCards) {
                            items.add(item);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                moreView.setVisibility(items.size() > getMaxItems() ? View.VISIBLE : View.GONE);
                if (items.isEmpty()) {
                    showEmptyTips();
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, String error, Object... args) {
                showEmptyTips();
            }

            @Override
            public boolean isCanceled() {
                return getActivity() == null || isDetached();
            }
        });
    }

    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new VipCardAdapter(getActivity(), items, R.layout.inflate_vip_my_prop_list_item);
    }

    protected void showEmptyTips() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /** The empty hint's link leads to the daily sign-in page. */
    protected void onEmptyTipsClick() {
        startActivity(new Intent(getActivity(), SigninActivity.class));
    }

    protected abstract void adjustListHeight();

    protected abstract int getMaxItems();

    protected abstract void bindTitle(View v);

    protected abstract void openCollection();
}
