package com.belnevik.sdk.kpay.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belnevik.sdk.kpay.R;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.PayResult;
import com.belnevik.sdk.kpay.entity.VirtualCurrency;

import java.util.ArrayList;
import java.util.List;

/**
 * Card charge screen for the "orderId" extra: the card channels of the "cardType" extra from the
 * "cardPayChannelList" extra, a face value picked from the channel's values, card number and
 * password. Ends with the outcome in the "payResult" extra of its result.
 */
public class CardPayActivity extends BaseActivity {
    String orderId;
    List<CardPayChannel> channelList = new ArrayList<CardPayChannel>();
    int selectedChannelIndex = 0;
    /**
     * -1 until a value is picked for the selected channel.
     */
    int selectedValueIndex = -1;
    EditText cardNumEdit;
    EditText cardPassEdit;
    TextView selectedValueView;
    View valueIndicatorView;
    CardChannelAdapter channelAdapter;
    CardValueAdapter valueAdapter;
    ProgressDialog progressDialog;
    PayResult payResult = new PayResult();
    private View valuePanel;
    private View mask;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kpay_activity_card_pay);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        CardPayChannel.CardType cardType = (CardPayChannel.CardType) intent.getSerializableExtra("cardType");
        VirtualCurrency virtualCurrency = (VirtualCurrency) intent.getSerializableExtra("virtualCurrency");
        List<CardPayChannel> all = (List<CardPayChannel>) intent.getSerializableExtra("cardPayChannelList");
        for (CardPayChannel channel : all) {
            if (cardType == null || channel.getCardType() == cardType) {
                channelList.add(channel);
            }
        }
        initTitleBar();
        setTitleText(cardType == CardPayChannel.CardType.PHONE_CARD ? "话费卡充值" : "游戏点卡充值");
        if (virtualCurrency != null) {
            ((TextView) findViewById(R.id.virtual_currency_name)).setText(virtualCurrency.getName());
        }

        cardNumEdit = (EditText) findViewById(R.id.card_num_edit);
        cardPassEdit = (EditText) findViewById(R.id.card_pass_edit);
        selectedValueView = (TextView) findViewById(R.id.chosen_value_textview);
        valuePanel = findViewById(R.id.card_value_choose_view);
        valueIndicatorView = valuePanel;
        mask = findViewById(R.id.mask);

        GridView channelGrid = (GridView) findViewById(R.id.channel_gridview);
        channelAdapter = new CardChannelAdapter(this);
        channelGrid.setAdapter(channelAdapter);
        channelGrid.setOnItemClickListener(new CardChannelClickListener(this));
        GridView valueGrid = (GridView) findViewById(R.id.value_gridview);
        valueAdapter = new CardValueAdapter(this);
        valueGrid.setAdapter(valueAdapter);
        valueGrid.setOnItemClickListener(new ValueItemClickListener(this));

        findViewById(R.id.choose_value_spinner).setOnClickListener(new KeyboardHideClickListener(this));
        mask.setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.cancel_choose_button).setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.pay_button).setOnClickListener(new CardPaySubmitListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在支付…");
        progressDialog.setOnDismissListener(new CardDismissListener(this));
        ListenerRegistry.setPayResultListener(new CardPayResultListener(this));
    }

    void showValuePanel() {
        valuePanel.setVisibility(View.VISIBLE);
        mask.setVisibility(View.VISIBLE);
    }

    void hideValuePanel() {
        valuePanel.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("payResult", payResult));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        ListenerRegistry.setPayResultListener(null);
        if (progressDialog.isShowing()) {
            progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
