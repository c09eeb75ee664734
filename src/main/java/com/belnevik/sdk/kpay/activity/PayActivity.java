package com.belnevik.sdk.kpay.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.R;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.entity.PayChannel;
import com.belnevik.sdk.kpay.entity.PayResult;
import com.belnevik.sdk.kpay.entity.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Cashier for the "product" and "orderId" extras: lists the channels, pays with the checked one,
 * and ends with the outcome in the "payResult" extra of its result.
 */
public class PayActivity extends BaseActivity {
    Product product;
    String orderId;
    List<PayChannel> payChannels = new ArrayList<PayChannel>();
    RadioGroup channelRadioGroup;
    EditText cardNumEdit;
    EditText cardPassEdit;
    EditText cardAmountEdit;
    ProgressDialog progressDialog;
    PayResult payResult = new PayResult();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kpay_activity_pay);
        product = (Product) getIntent().getSerializableExtra("product");
        orderId = getIntent().getStringExtra("orderId");
        initTitleBar();
        setTitleText("支付");

        ((TextView) findViewById(R.id.product_name)).setText(product.getName());
        ((TextView) findViewById(R.id.product_price)).setText(String.format("%.2f", product.getAmount()));
        channelRadioGroup = (RadioGroup) findViewById(R.id.pay_channels_radio_group);
        cardNumEdit = (EditText) findViewById(R.id.card_num_edit);
        cardPassEdit = (EditText) findViewById(R.id.card_pass_edit);
        cardAmountEdit = (EditText) findViewById(R.id.card_amount_edit);
        findViewById(R.id.refresh_pay_channels).setOnClickListener(new PayActionClickListener(this));
        findViewById(R.id.pay_button).setOnClickListener(new PaySubmitClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在支付…");
        progressDialog.setOnDismissListener(new PayDismissListener(this));

        ListenerRegistry.setChannelListListener(new PayChannelListCallback(this));
        ListenerRegistry.setPayResultListener(new PayActivityResultListener(this));
        KPaySDK.getApi().getPayChannelList();
    }

    /**
     * Asks for the channel list again.
     */
    void onActionClick() {
        KPaySDK.getApi().getPayChannelList();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("payResult", payResult));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        ListenerRegistry.setChannelListListener(null);
        ListenerRegistry.setPayResultListener(null);
        if (progressDialog.isShowing()) {
            progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
