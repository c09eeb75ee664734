/*
 * Shows the join-VIP screen: a list of privilege items fetched from the server, a details link,
 * and a join button that opens the payment screen. When the user is logged in, initViews starts
 * one request. Its callback filters the returned groups into itemList, stores the first non-empty
 * details URL in a static field, and refreshes the adapter that ItemAdapter and ItemViewHolder
 * read from. The activity registers as a VipApi observer in onCreate, unregisters in onDestroy,
 * and closes itself when a payment or state change is reported.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.pay.BasePayActivity;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.vip.ApiVipInfo;
import com.selbezo.model.entity.vip.ApiVipItemInfo;
import com.selbezo.netapi.VipApi;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付
 */
public class VipPayNeedActivity extends BasePayActivity implements View.OnClickListener, VipApi.VipApiObserver {

    private ItemAdapter adapter;
    /**
     * Shared by the adapter and the view holder. It is created in initData before the adapter is
     * built and is filled only by the load callback.
     */
    private List<ApiVipItemInfo> itemList;

    private TextView detailsView;
    private TextView titleView;

    /**
     * Static, so the value written by the most recent successful load outlives this instance and
     * is what the details click passes on.
     */
    public static String permDescUrl;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.vip_pay_need_activity);
        setActionBarTitle(getString(R.string.vip_string_join_vip));
        // Kept so the anonymous listener and the inner adapter classes can reach an Activity
        // context.
        this.context = this;
        // initData must run before initViews, because the adapter built there reads itemList in
        // getCount.
        initData();
        initViews();
        VipApi.addObserver(this);
    }

    @Override
    protected void onDestroy() {
        VipApi.removeObserver(this);
        super.onDestroy();
    }

    private void initData() {
        itemList = new ArrayList<>();
    }

    private void initViews() {

        findViewById(R.id.join_vip).setOnClickListener(this);
        detailsView = (TextView) findViewById(R.id.click_details);
        titleView = (TextView) findViewById(R.id.content);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);

        // Without a login no request is sent, so the list stays empty and the details link is
        // never shown or given a click listener here.
        if (MyApplication.getInstance().isLoggedIn()) {
            loadVipInfo();
        }
    }


    @Override
    public void onVipApiSuccess(VipApi.VipApiWhich which, VipApi.VipApiResult result) {
        switch (which) {
            // Fallthrough: a completed payment and a VIP state change both close this screen.
            case eVipApiVipPaid:
            case eVipApiVipStateChanged: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onVipApiError(VipApi.VipApiWhich which, int error, String description) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_vip:
                goToVipPay();
                break;
            // The click_details listener is attached only after a successful load, so this case
            // runs only once permDescUrl has been assigned, possibly to null.
            case R.id.click_details:
                // 查看详情，跳转到专门的h5页面
                openPrivilegeDetails(this, permDescUrl);
                break;
        }
    }

    /**
     * Does nothing when the URL is null or empty, so a load that returns no URL leaves the link
     * visible but inert.
     */
    public static void openPrivilegeDetails(Activity context, String permDescUrl) {
        if (!StringUtil.isEmpty(permDescUrl)) {
            Intent intent = new Intent(context, WebNormalActivity.class);
            intent.putExtra("title", "会员特权");
            intent.putExtra("url", permDescUrl);
            context.startActivity(intent);
        }
    }


    private void goToVipPay() {
        Intent vipActivity = new Intent(this, VipPayActivity.class);
        // Always false here, marking a new membership rather than a renewal; the source code from
        // the launching intent is forwarded unchanged, defaulting to 0.
        vipActivity.putExtra("EXTRA_BOOL_KEEP_VIP", false);
        vipActivity.putExtra("EXTRA_INT_VIP_FROM", getIntent().getIntExtra("EXTRA_INT_VIP_FROM", 0));
        startActivity(vipActivity);
    }

    protected void loadVipInfo() {
        // isCanceled reports whether this activity is finishing, which tells VipApi that the
        // callbacks are no longer wanted.
        VipApi.getVipPrivilegeListSituationTwo(getPayExtras(), new VipApi.VipApiListener() {

            @Override
            public void onSuccess(VipApi.VipApiResult result, Object... args) {
                handleResult((VipApi.GetVipPrivilegeListSituationTwoResult) result, args);
            }

            public void handleResult(VipApi.GetVipPrivilegeListSituationTwoResult result, Object... args) {
                if (result != null && result.apiVipInfoList != null) {
                    if (!StringUtil.isEmpty(result.vipSimpleTitle)) {
                        titleView.setText(result.vipSimpleTitle);
                    }
                    // A local that shadows the static field. It takes the first non-empty
                    // permDescUrl among the groups and is copied to the static field after the
                    // loop.
                    String permDescUrl = null;
                    for (ApiVipInfo info : result.apiVipInfoList) {

                        if (info != null && StringUtil.isEmpty(permDescUrl)) {
                            permDescUrl = info.permDescUrl;
                        }

                        if (info != null && info.apiVipItemInfoList != null) {
                            for (ApiVipItemInfo itemInfo : info.apiVipItemInfoList) {
                                // Only items flagged isShow == 1 are listed; for example, three
                                // items flagged 1, 0 and 1 yield two rows.
                                if (itemInfo != null && itemInfo.isShow == 1) {
                                    itemList.add(itemInfo);
                                }
                            }
                        }
                    }

                    // Runs whenever the group list is non-null, even if none of its items were
                    // shown, so the link can appear above an empty list.
                    detailsView.setVisibility(View.VISIBLE);
                    detailsView.setOnClickListener(VipPayNeedActivity.this);
                    VipPayNeedActivity.permDescUrl = permDescUrl;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String error, Object... args) {
                // An error only shows a toast; the list and the details link stay as they were.
                ToastUtil.showErrorToast(context, error);
            }

            @Override
            public boolean isCanceled() {
                return isFinishing();
            }
        });
    }

    /**
     * Reads itemList directly, so notifyDataSetChanged must follow any change to the list.
     */
    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                // When the list recycles a row, the holder stored in its tag is reused, avoiding
                // repeated findViewById calls.
                convertView = LayoutInflater.from(context).inflate(R.layout.inflate_vip_need_pay_list_item, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.bind(position);
            return convertView;
        }
    }

    class ItemViewHolder {
        private ImageView iconView;
        private TextView descView;

        public ItemViewHolder(View itemView) {
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            descView = (TextView) itemView.findViewById(R.id.desc);
        }

        public void bind(int position) {
            ApiVipItemInfo itemInfo = itemList.get(position);
            // The loader skips null entries; this check still guards bind against one.
            if (null != itemInfo) {
                ImageLoader.displayUrl(context, itemInfo.icon, iconView, true);
                descView.setText(itemInfo.desc);
            }
        }
    }

}
