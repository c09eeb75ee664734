/*
 * Screen for unlocking a paid resource by charging coins, driven by a PayController that calls
 * back through the PayView methods. onCreate builds the controller and a reusable product, wires
 * the views, and loads payment channels and the balance. The balance reply sets chargeAmount to
 * the shortfall, with a floor of 100. The pay button checks the amount, then opens a popup of
 * donate channels or pays through the selected channel. Once an order is confirmed the balance
 * reloads: a resource purchase reports the unlock and closes, while a plain charge opens the
 * charge-done screen. resourceId, resourceType, resourcePrice and similar fields are inherited
 * from MyWalletActivityBase.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.pay.PayController;
import com.duowan.groundhog.mctools.activity.pay.PayView;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletActivityBase;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletChargeDoneActivity;
import com.selbezo.netapi.PayApi;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.StatisticsUtil;
import com.belnevik.sdk.kpay.entity.PayChannel;

import java.util.List;
import com.selbezo.netapi.PayApi$CheckOrderResult;
import com.selbezo.netapi.PayApi$GetBalanceResult;
import com.selbezo.netapi.PayApi$PayApiResult;
import com.selbezo.netapi.PayApi$PayApiWhich;
import com.selbezo.netapi.PayApi$Product;

public class VipBuyResourceActivity extends MyWalletActivityBase implements PayView {

    private TextView balanceText;
    private TextView rmbNeededText;
    private TextView payButton;
    private ListView channelList;
    private PayController payController;
    /**
     * Index into payController.getChannels(), set by list clicks; starts at the first channel.
     */
    private int selectedChannelIndex = 0;
    /**
     * selectedProduct and selectedChannel are stored in onPaySubmitted and read when logging a
     * confirmed charge.
     */
    private PayApi$Product selectedProduct;
    private PayChannel selectedChannel;
    private TextView confirmButton;
    /**
     * Coins to charge; stays 0 until the balance reply arrives, so before then the pay button only
     * shows the minimum-amount toast.
     */
    private int chargeAmount = 0;
    /**
     * One product reused for every payment; getSelectedProduct writes the current chargeAmount
     * into it before returning it.
     */
    private PayApi$Product resourceProduct;


    @Override
    public void onPayStarted(String openId) {

    }

    @Override
    public void onPayCodeReceived(String payCode, int qsType) {
        ToastUtil.show(this, payCode);
    }

    @Override
    public void onPayFailed(String outTradeNo, int failType, String errorMessage) {
        // The event name depends on whether this is a resource purchase; both carry baseTypeId and
        // the failure type.
        if (isResourceBuy())
            StatisticsUtil.logEvent(getApplicationContext(), "mywallet_charge_and_buy_error" + "/@baseTypeId:" + baseTypeId + "@err:" + failType, "");
        else
            StatisticsUtil.logEvent(getApplicationContext(), "mywallet_charge_error/@baseTypeId:" + baseTypeId + "@err:" + failType, "");
    }

    @Override
    public void onOrderChecked(String outTradeNo, long tdTime, int extraExp, PayApi$CheckOrderResult orderInfo) {
        // Balance is reloaded after every confirmed order, in both branches.
        PayApi.getBalance(this.getPayApiListener());
        if (isResourceBuy()) {
            ToastUtil.show(this, "解锁成功！");
            PayApi.notifyResourceUnlocked(MyApplication.getInstance().getUserId(), outTradeNo, tdTime, extraExp, resourceObjectId);
            finish();
            StatisticsUtil.logEvent(getApplicationContext(), "vip_resource_success" + "/@baseTypeId:" + baseTypeId, "");
        } else {
            openChargeDone(outTradeNo, orderInfo.item.currency,
                    orderInfo.item.chDealTime, orderInfo.item.channelName);
            StatisticsUtil.logEvent(getApplicationContext(), "mywallet_charge_done" + "/@channel:" + selectedChannel.getId() + " @product:" + selectedProduct.name, "");
        }
    }

    @Override
    public void onPaySubmitted(String outTradeNo, PayChannel payChannel, PayApi$Product p) {
        selectedChannel = payChannel;
        selectedProduct = p;
        if (isResourceBuy())
            StatisticsUtil.logEvent(getApplicationContext(), "mywallet_charge_and_buy_start/@baseTypeId:" + baseTypeId, "");
        else
            StatisticsUtil.logEvent(getApplicationContext(), "mywallet_charge_start/@channel:" + payChannel.getId() + "@product:" + p.name, "");
    }

    @Override
    public void dismissPayDialog() {
    }

    @Override
    public void onProductsLoaded(List<? extends PayApi$Product> products) {
    }

    @Override
    public void onChannelsLoaded(List<PayChannel> ordinary, List<PayChannel> donate) {
        if (channelList == null) return;
        // With no ordinary channels only the spinner is hidden; the pay button is not enabled
        // here.
        if (ordinary == null) {
            findViewById(R.id.progress_channels).setVisibility(View.GONE);
        } else {
            payButton.setEnabled(true);
            findViewById(R.id.progress_channels).setVisibility(View.GONE);
            int cnt = payController.getChannels() != null ? payController.getChannels().size() : 0;
            // Sizes the list to fit all rows: 44dp each plus a 1dp divider between them, so 3
            // channels give 3 × 44 + 2 = 134dp in pixels.
            int h = DensityUtil.dpToPx(this, 44) * cnt + Math.max(cnt - 1, 0) * DensityUtil.dpToPx(this, 1);
            ViewGroup.LayoutParams lp = channelList.getLayoutParams();
            lp.height = h;
            channelList.setLayoutParams(lp);
            if (channelList.getAdapter() != null)
                ((BaseAdapter) channelList.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public PayApi$Product getSelectedProduct() {
        // Mutates the shared product, so its hebi always reflects chargeAmount at the time of the
        // call.
        resourceProduct.hebi = chargeAmount;
        return resourceProduct;
    }

    @Override
    public int getProductIndex() {
        return 4;
    }

    @Override
    public long getUserId() {
        return resourceId;
    }

    @Override
    public int getPayType() {
        return resourceType;
    }

    @Override
    public PayChannel getSelectedChannel() {
        return payController.getChannels().get(selectedChannelIndex);
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public int getQuantity() {
        return 0;
    }

    /**
     * A negative resourceId or resourceType means a plain wallet charge rather than an unlock.
     */
    private boolean isResourceBuy() {
        return resourceId >= 0 && resourceType >= 0;
    }

    /**
     * Extras are added only when meaningful: a non-positive amount or time, or a null channel
     * name, is left out.
     */
    private void openChargeDone(String outTradeNo, int BiCharged, long dealTime, String channelName) {
        Intent intent = new Intent(this, MyWalletChargeDoneActivity.class);
        intent.putExtra("EXTRA_STRING_ORDER_ID", outTradeNo);
        if (BiCharged > 0)
            intent.putExtra("EXTRA_INT_BI_CHARGED", BiCharged);
        if (dealTime > 0)
            intent.putExtra("EXTRA_LONG_DEAL_TIME", dealTime);
        if (channelName != null)
            intent.putExtra("EXTRA_STRING_CHANNEL_NAME", channelName);
        startActivity(intent);
    }


    private void initViews() {
        setActionBarTitle("会员解锁");
        getSupportActionBar().getCustomView().setBackgroundColor(getResources().getColor(R.color.vip_blue_background));

        ((TextView) findViewById(R.id.text_resource_title)).setText(resourceTitle);
        ((TextView) findViewById(R.id.text_resource_money)).setText(String.valueOf(resourcePrice));

        balanceText = (TextView) findViewById(R.id.text_my_balance);
        rmbNeededText = (TextView) findViewById(R.id.text_rmb_needed);

        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-way: the confirm button hides itself and reveals the charge and pay bars,
                // and nothing here shows it again.
                confirmButton.setVisibility(View.GONE);
                findViewById(R.id.bar_charge).setVisibility(View.VISIBLE);
                findViewById(R.id.bar_pay).setVisibility(View.VISIBLE);
            }
        });

        payButton = (TextView) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts 100 to 100000 inclusive; outside that range only a toast is shown.
                if (chargeAmount < 100) {
                    Toast.makeText(VipBuyResourceActivity.this, "至少需充值100盒币！", Toast.LENGTH_SHORT).show();
                } else if (chargeAmount > 100000) {
                    Toast.makeText(VipBuyResourceActivity.this, "最多可充值100000盒币！", Toast.LENGTH_SHORT).show();
                } else {
                    List<PayChannel> channels = payController.getChannels();
                    List<PayChannel> donateChannels = payController.getDonateChannels();
                    // A selected channel with id -1 opens a popup of the donate channels when
                    // there are any; otherwise payment goes through the selected channel.
                    if (channels.get(selectedChannelIndex).getId() == -1 && donateChannels.size() > 0)
                        payController.showChannelPopup(donateChannels);
                    else
                        payWithChannel(channels.get(selectedChannelIndex));
                }
            }
        });

        ((ProgressBar) findViewById(R.id.progress_channels)).getIndeterminateDrawable().
                setColorFilter(getResources().getColor(R.color.my_wallet_brown), PorterDuff.Mode.SRC_IN);

        channelList = (ListView) findViewById(R.id.list_channels);
        channelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is redrawn so the new selection shows, and the button label follows the
                // id: any negative id shows the scan-code prompt.
                selectedChannelIndex = position;
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                if (payController.getChannels().get(selectedChannelIndex).getId() < 0)
                    payButton.setText("选择扫码方式");
                else
                    payButton.setText("立即支付");
            }
        });
        // Rows come from the controller's adapter, so they track the same channel list
        // getSelectedChannel indexes.
        channelList.setAdapter(payController.getChannelAdapter());
    }

    private void updateRmbNeeded() {
        rmbNeededText.setText(payController.buildPriceText(chargeAmount));
    }

    @Override
    public void onBackPressed() {
        // The controller gets the back press first; true means it consumed it.
        if (payController != null && payController.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private void payWithChannel(PayChannel channel) {
        PayApi$Product buying = getSelectedProduct();
        payController.pay2(channel, buying, getQuantity());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is created before initViews, which takes its channel adapter, and before
        // loadChannels.
        payController = new PayController(this, this);
        payController.init();
        // Starts at 0 coins; the real amount is written in getSelectedProduct.
        resourceProduct = new PayApi$Product();
        resourceProduct.name = "会员解锁";
        resourceProduct.hebi = 0;

        setContentView(R.layout.vip_buy_resource_activity);

        initViews();
        // Loading starts after the views exist; onChannelsLoaded also ignores replies while
        // channelList is null.
        payController.loadChannels();
        PayApi.getBalance(this.getPayApiListener());
    }

    @Override
    protected void onDestroy() {
        if (payController != null)
            payController.release();
        super.onDestroy();
    }


    @Override
    public void onPayApiSuccess(PayApi$PayApiWhich what, PayApi$PayApiResult result) {
        // Only balance replies are handled; other successes are ignored.
        if (what == PayApi$PayApiWhich.ePayApiGetBalance) {
            PayApi$GetBalanceResult r = (PayApi$GetBalanceResult) result;
            balanceText.setText(String.format("%d盒币", r.balance));
            // A price of 0 or less leaves chargeAmount at its previous value.
            if (resourcePrice > 0) {
                // Charge the shortfall, with a floor of 100. Price 500 with balance 120 gives 380
                // and no note. With balance 450 the shortfall is 50, so 100 is charged and the
                // minimum note is shown.
                int bi = Math.max(resourcePrice - r.balance, 100);
                String prompt = resourcePrice - r.balance >= 100 ? "" : "（最低100盒币）";
                ((TextView) findViewById(R.id.text_bi_needed)).setText(String.format("%d %s", bi, prompt));
                chargeAmount = bi;
                updateRmbNeeded();
            }
        }
    }


}
