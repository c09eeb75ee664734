/*
 * Shows VIP privileges as a four-column grid. Once the activity is created, it checks the network
 * and requests the privilege list. The success callback flattens the visible entries from either
 * the VIP or the non-VIP branch of the result and appends a placeholder tile. It then resizes the
 * grid to fit every row, publishes the first description link on VipPayNeedActivity and refreshes
 * the adapter.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.vip.ApiUserVipInfo;
import com.selbezo.model.entity.vip.ApiVipInfo;
import com.selbezo.model.entity.vip.ApiVipItemInfo;
import com.selbezo.netapi.VipApi;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VipPrivilegeFragment extends Fragment {

    private ProgressBar           progressBar;
    private List<ApiVipItemInfo>
                            items = new ArrayList<>();
    private VipItemAdapter        adapter;
    private RecyclerView          recycler;
    /**
     * Read from the arguments in onActivityCreated; it picks which branch of the server result is
     * shown.
     */
    private boolean               isVip = false;

    public static VipPrivilegeFragment newInstance(boolean isVip) {
        Bundle args = new Bundle();
        VipPrivilegeFragment fragment = new VipPrivilegeFragment();
        args.putBoolean("IS_VIP", isVip);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_privilege, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_privileges);
        recycler = (RecyclerView) view.findViewById(R.id.recycler_view);

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(DensityUtil.dip2px(getActivity(), 6), DensityUtil.dip2px(getActivity(), 7), DensityUtil
                        .dip2px(getActivity(), 6), DensityUtil.dip2px(getActivity(), 7));
            }
        });

        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Rows use the paid layout only when the host is VipStateHasPayActivity; any other host
        // gets the unpaid layout.
        int layoutRes = getActivity() instanceof VipStateHasPayActivity ? R.layout
                .inflate_vip_main_page_list_item : R.layout.inflate_vip_main_page_no_pay_list_item;
        adapter = new VipItemAdapter<>(getActivity(), items, layoutRes);
        recycler.setAdapter(adapter);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before loading so the callback sees the right value.
        isVip = getArguments().getBoolean("IS_VIP");
        if (hasNetwork()) {
            loadPrivileges();
        } else {
            // No request is made without a network. hasNetwork has already shown the toast, so
            // only the spinner is hidden here.
            progressBar.setVisibility(View.GONE);
        }
    }

    private boolean hasNetwork() {
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
        } else {
            ToastUtil.showToast(getActivity(), R.string.no_wifi);
            return false;
        }
        return true;
    }

    protected void loadPrivileges() {
        VipApi.getVipPrivilegeListSituationOne(MyApplication.getInstance().getCookieParams(), new VipApi.VipApiListener() {
            @Override
            public void onSuccess(VipApi.VipApiResult us, Object[] os) {
                handleResult((VipApi.GetVipPrivilegeListSituationOneResult) us, os);
            }

            public void handleResult(VipApi.GetVipPrivilegeListSituationOneResult result, Object... os) {
                progressBar.setVisibility(View.GONE);
                if (result != null) {

                    // Cleared first so that a repeated success does not append duplicates.
                    items.clear();
                    String permDescUrl = null;
                    if (isVip) {
                        if (result.apiUserVipInfoList != null) {
                            for (ApiUserVipInfo info : result.apiUserVipInfoList) {
                                // Keeps the first non-empty description link across all groups and
                                // ignores any later ones.
                                if (info != null && StringUtil.isEmpty(permDescUrl)) {
                                    permDescUrl = info.permDescUrl;
                                }
                                if (info != null && info.apiVipItemInfoList != null) {
                                    for (ApiVipItemInfo itemInfo : info.apiVipItemInfoList) {
                                        if (itemInfo != null && itemInfo.isShow == 1) {
                                            items.add(itemInfo);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (result.apiVipInfoList != null) {
                            for (ApiVipInfo info : result.apiVipInfoList) {
                                if (info != null && StringUtil.isEmpty(permDescUrl)) {
                                    permDescUrl = info.permDescUrl;
                                }
                                if (info != null && info.apiVipItemInfoList != null) {
                                    for (ApiVipItemInfo itemInfo : info.apiVipItemInfoList) {
                                        if (itemInfo != null && itemInfo.isShow == 1) {
                                            items.add(itemInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A placeholder tile with only a name is always appended, so the grid is never
                    // empty after a successful result. The tile also counts toward the row total.
                    ApiVipItemInfo apiVipItemInfo = new ApiVipItemInfo();
                    apiVipItemInfo.name = "敬请期待";
                    items.add(apiVipItemInfo);
                    // The height is updated before notifyDataSetChanged so the grid is sized for
                    // the new row count, placeholder included.
                    updateListHeight();

                    // Shared through a static field on VipPayNeedActivity. It stays null when no
                    // group has a non-empty link.
                    VipPayNeedActivity.permDescUrl = permDescUrl;

                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(int errorCode, String msg, Object... os) {
                ToastUtil.showMessage(getActivity(), msg);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean isCanceled() {
                // Reports the request as canceled once the fragment is no longer added to its
                // activity.
                return !isAdded();
            }

        });
    }

    private void updateListHeight() {
        // Ceiling division by the 4 columns; for example, 9 items give (9 + 3) / 4 = 3 rows.
        int rows = (items.size() + 4 - 1) / 4;
        float ratio = 1.82f;// 图片高宽比
        // Row height is the screen width minus 2 × 12dp and minus the 6dp side offsets of 4 cells,
        // split 4 ways, divided by 1.82, plus the 2 × 7dp vertical offsets. At 1080px wide and 3px
        // per dp: (1080 - 72 - 144) / 4 = 216, then / 1.82 ≈ 118.7, then + 42 = 160 after
        // truncation.
        int totalHeight = (int) ((DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 12) * 2
                - DensityUtil.dip2px(getActivity(), 6) * 2 * 4) / 4 / ratio + DensityUtil.dip2px(getActivity(), 7) * 2);
        // The grid's height is fixed to the sum of its rows; for example, 3 rows × 160px = 480px.
        int containerHeight = rows * totalHeight;

        ViewGroup.LayoutParams lp = recycler.getLayoutParams();
        lp.height = containerHeight;
        recycler.setLayoutParams(lp);
    }
}
