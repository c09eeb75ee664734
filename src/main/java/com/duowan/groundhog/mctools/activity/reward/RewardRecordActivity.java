/*
 * Shows the signed-in user's withdrawal records. One request fetches the first 20 records and an
 * optional banner text, then RecordAdapter draws each record with its dates, account, amounts and
 * a style that depends on its status. onCreate binds the views, shows the loading indicator and
 * calls loadRecords, and the retry button calls loadRecords again. Each successful response
 * replaces records and pickBannerText, which the adapter and showPickBanner read.
 */
package com.duowan.groundhog.mctools.activity.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.setting.HelperCenterActivity;
import com.duowan.groundhog.mctools.activity.web.ViewVisibilityUtil;
import com.selbezo.app.util.SelbeZoUtil;
import com.selbezo.app.widget.MarqueeTextView;
import com.selbezo.model.entity.reward.RewardExtractRecordResult;
import com.selbezo.netapi.ApiClient;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.netapi.response.ResponseCallback;
import com.selbezo.util.DateUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.List;

/**
 * 提现记录页面
 *
 */
public class RewardRecordActivity extends BaseActionBarActivity {
    /**
     * Banner container; showPickBanner makes it visible once non-empty banner text arrives.
     */
    private View tipLayout;
    private MarqueeTextView tipText;
    private ListView listView;

    private BaseAdapter adapter;
    private View noNetLayout;
    private View noDataView;
    /**
     * Records from the last successful response. It is null until then, and the adapter treats
     * null as an empty list.
     */
    private List<RewardExtractRecordResult.RecordlItem> records;
    private String pickBannerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_record_activity);
        setActionBarTitle("提现记录");
        initViews();
        showLoading();
        loadRecords();
    }

    private void initViews() {
        tipLayout = findViewById(R.id.tip_layout);
        noNetLayout = findViewById(R.id.no_net_layout);
        noDataView = findViewById(R.id.no_data);
        findViewById(R.id.btn_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords();
            }
        });
        listView = (ListView) findViewById(R.id.listview);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Online, it requests page 1 with size 20 and hides the no-network panel at once, before any
     * reply. Offline, it hides the loading indicator and shows the panel, whose button retries.
     */
    private void loadRecords() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            ApiClient.getInstance().getExtractRecords(MyApplication.getInstance().getCookieParams(),
                    MyApplication.getInstance().getUserId(), 1, 20,
                    new ResponseCallback<ApiResponse<RewardExtractRecordResult>>() {
                        @Override
                        public void onSuccess(ApiResponse<RewardExtractRecordResult> response) {
                            if (!isFinishing()) {
                                hideLoading();
                                // A null response or result keeps the previous records and banner;
                                // the check below then either refreshes the list or shows the
                                // no-data view.
                                if (response != null && response.getResult() != null) {
                                    records = response.getResult().items;
                                    pickBannerText = response.getResult().pickBannerText;
                                    showPickBanner();
                                }
                                // A missing or empty list shows the no-data view, and nothing in
                                // this file hides it again.
                                if (records != null && records.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onError(int responseCode, String message) {
                            if (!isFinishing()) {
                                hideLoading();
                                ToastUtil.showErrorToast(getApplicationContext(), message);
                            }
                        }

                        @Override
                        public boolean isCanceled() {
                            return isFinishing();
                        }
                    });
            noNetLayout.setVisibility(View.GONE);
        } else {
            hideLoading();
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns without touching any view when the text is null or empty. Otherwise it sets the text
     * on the marquee view, turns scrolling on and shows the banner container.
     */
    private void showPickBanner() {
        if (TextUtils.isEmpty(pickBannerText)) {
            return;
        }
        tipText = (MarqueeTextView) findViewById(R.id.tip_txt);
        if (tipText != null) {
            tipText.setText(pickBannerText);
        }
        tipText.setMarqueeEnable(true);
        if (tipLayout != null) {
            ViewVisibilityUtil.setVisibility(tipLayout, View.VISIBLE);
        }
    }

    /**
     * Adapter over records; getCount returns 0 while records is null, so the list can take this
     * adapter before any data arrives.
     */
    class RecordAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getRecord(position);
        }

        @Override
        public int getCount() {
            return records == null ? 0 : records.size();
        }

        public RewardExtractRecordResult.RecordlItem getRecord(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through a ViewHolder stored as the view's tag, so child views are
         * looked up only when a row is inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(RewardRecordActivity.this)
                        .inflate(R.layout.reward_record_item, null);
                holder = new ViewHolder();
                holder.orderNumber = (TextView) convertView.findViewById(R.id.order_number_txt);
                holder.orderState = (TextView) convertView.findViewById(R.id.order_state);

                holder.account = (TextView) convertView.findViewById(R.id.account);
                holder.applyTime = (TextView) convertView.findViewById(R.id.apply_time);
                holder.expectedTime = (TextView) convertView.findViewById(R.id.expected_time);

                holder.extractMoney = (TextView) convertView.findViewById(R.id.extract_money);
                holder.deductMoney = (TextView) convertView.findViewById(R.id.deduct_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RewardExtractRecordResult.RecordlItem item = getRecord(position);
            if (item != null) {
                // applyTime and accountTime pass through Long.valueOf and are formatted as
                // yyyy-MM-dd, labeled as the request date and the expected arrival date.
                holder.applyTime.setText(String.format("发起时间: %s",
                        DateUtil.formatDate("yyyy-MM-dd", Long.valueOf(item.applyTime))));
                holder.expectedTime.setText(String.format("预计到账时间: %s",
                        DateUtil.formatDate("yyyy-MM-dd", Long.valueOf(item.accountTime))));

                if (!TextUtils.isEmpty(item.applyPickId)) {
                    holder.orderNumber.setText(String.format("订单号: %s", item.applyPickId));
                }
                if (!TextUtils.isEmpty(item.pickAccount)) {
                    holder.account.setText(item.pickAccount);
                }

                if (!TextUtils.isEmpty(item.pickAccount)) {
                    holder.account.setText(String.format("提现支付宝: %s", item.pickAccount));
                }
                // Cleared on every bind so that a recycled row which last showed status 3 does not
                // keep the support link when it shows another status.
                holder.deductMoney.setOnClickListener(null);
                // Status sets the color and text of each field. 0 shows no amount and clears the
                // fee text. 1 and 2 show pickMoney and feeMoney, each divided by 100.0, so
                // pickMoney 5000 and feeMoney 50 go to formatTwoDecimals as 50.0 and 0.5. 3 shows
                // the amount with an underlined link in place of the fee. Values outside 0 to 3
                // change none of these fields.
                switch (item.status) {
                    case 0://待结算
                        holder.orderState.setTextColor(0xFFDDC4A3);
                        holder.orderState.setText("待结算");
                        holder.extractMoney.setText("待结算");
                        holder.deductMoney.setText("");
                        break;
                    case 1://待到账
                        holder.orderState.setTextColor(0xFFDDC4A3);
                        holder.orderState.setText("待到账");
                        holder.extractMoney.setText(String.format("￥%s", SelbeZoUtil
                                .formatTwoDecimals(item.pickMoney / 100.0)));
                        holder.deductMoney.setText(String.format("已扣除手续费￥%s",
                                SelbeZoUtil.formatTwoDecimals(item.feeMoney / 100.0)));
                        break;
                    case 2://已到账
                        holder.orderState.setTextColor(0xFF80C269);
                        holder.orderState.setText("已到账");
                        holder.extractMoney.setText(String.format("￥%s",
                                SelbeZoUtil.formatTwoDecimals(item.pickMoney / 100.0)));
                        holder.deductMoney.setText(String.format("已扣除手续费￥%s",
                                SelbeZoUtil.formatTwoDecimals(item.feeMoney / 100.0)));
                        break;
                    case 3://未到账
                        holder.orderState.setTextColor(0xFFEE2C0C);
                        holder.orderState.setText("未到账");
                        holder.extractMoney.setText(String.format("￥%s",
                                SelbeZoUtil.formatTwoDecimals(item.pickMoney / 100.0)));
                        holder.deductMoney.setText(Html.fromHtml("<u><font color=\"#ee2c0c\">联系客服处理</font></u>"));
                        // Only status 3 makes the fee text clickable; a tap opens
                        // HelperCenterActivity.
                        holder.deductMoney.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(RewardRecordActivity.this, HelperCenterActivity.class));
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
            return convertView;
        }

        class ViewHolder {
            public TextView orderNumber;
            public TextView orderState;

            public TextView account;
            public TextView applyTime;
            public TextView expectedTime;

            public TextView extractMoney;
            public TextView deductMoney;
        }
    }
}
