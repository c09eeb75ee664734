/*
 * Shows a QR code payment page for an order passed in the launching intent. It checks the order,
 * downloads the QR image, fills in the order details, and polls payment status while the screen is
 * visible. A missing order, or one with no ID, is reported as an error and closes the screen
 * before any view is set up. Leaving with the back button reports the order as pending.
 */
package com.belnevik.sdk.kpay.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.R;
import com.belnevik.sdk.kpay.entity.order.PayOrder2;
import com.belnevik.sdk.kpay.net.HttpClient2;
import com.belnevik.sdk.kpay.net.HttpRequest;
import com.belnevik.sdk.kpay.listener.PayResultListener;
import com.belnevik.sdk.kpay.query.PayStatusPoller;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 二维码支付
 */
public class QRCodeScanActivity extends BaseActivity {
    /**
     * Intent extra keys for the serialized order and the status retry interval.
     */
    public static String EXTRA_ORDER="order";

    public static String EXTRA_RETRY_MS="retryMs";
    private PayOrder2 orderInfo;
    /**
     * 支付订单状态查询重试时间间隔
     */
    private long retryIntervalMs;

    private PayStatusPoller countdown;
    private TextView payHintsView;
    private TextView orderIdView;
    private TextView orderTimeView;
    private TextView orderTypeView;
    private TextView channelNameView;
    private TextView amountView;
    ImageView qrCodeImageView;
    private Handler handler;

    private void loadOrder(){
        Intent intent = getIntent();
        try {
            orderInfo = (PayOrder2) intent.getSerializableExtra(EXTRA_ORDER);
            // Without the retry extra the interval defaults to 10000. A failed read is only
            // logged, leaving orderInfo null so the check below rejects it.
            retryIntervalMs = intent.getLongExtra(EXTRA_RETRY_MS,10000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(orderInfo==null || TextUtils.isEmpty(orderInfo.getOrderId())){
            PayResultListener payResultListener = KPaySDK.getApi().getPayResultListener();
            if (payResultListener != null){
                // An empty string is passed as the order ID because no valid one exists.
                payResultListener.onError("",-10002,"订单号无效");
            }
            finish();
        } else {
            handler = new Handler();
            // The poller gets 10 * 60 * 1000 = 600000 and the retry interval; onStart and onStop
            // start and stop it.
            countdown = new PayStatusPoller(this, handler, orderInfo.getOrderId(),  10 * 60 * 1000, retryIntervalMs);
            HttpRequest httpRequest = new HttpRequest(orderInfo.getQrCodeUrl(), "GET", new QRCodeImageCallback(this));
            HttpClient2.getInstance().execute(httpRequest);
        }
    }

    private void setupViews(){
        initTitleBar();
        setTitleText("家长代付");
        String title = KPaySDK.getUi().getQRCodeScanActivityTitle();
        if(!TextUtils.isEmpty(title)){
            setTitleText(title);
        }
        amountView = findViewById(R.id.amount_textview);
        payHintsView = findViewById(R.id.pay_hints);
        orderIdView = findViewById(R.id.orderId);
        orderTimeView = findViewById(R.id.orderTime);
        orderTypeView = findViewById(R.id.orderType);
        channelNameView = findViewById(R.id.channel_name);
        qrCodeImageView = findViewById(R.id.qrcode_imageview);

        // The amount is shown with two decimals, so 12.5 becomes 12.50元.
        amountView.setText(String.format("%.2f",orderInfo.getAmount())+"元");
        orderIdView.setText(orderInfo.getOrderId());
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        orderTimeView.setText(format.format(orderInfo.getCreateTime()));
        orderTypeView.setText(orderInfo.getOrderType());
        String channelName = orderInfo.getOrderType();
        // Known channel IDs 1, 11, 12 and 13 get fixed display names; any other ID keeps the order
        // type as the name.
        switch (orderInfo.getChannelId()){
        case 1:
            channelName = "微信或支付宝";
            break;
        case 11:
            channelName = "QQ钱包";
            break;
        case 12:
            channelName = "支付宝";
            break;
        case 13:
            channelName = "微信";
            break;
        default:break;
        }
        channelNameView.setText(channelName);
        channelNameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        payHintsView.setText("使用"+channelName+"扫码支付");
    }

    @Override
    public void onBackPressed() {
        PayResultListener payResultListener = KPaySDK.getApi().getPayResultListener();
        if (payResultListener != null){
            payResultListener.onPending(orderInfo.getOrderId());
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.kpay_activity_qrcode);
      loadOrder();
      // After finish() in loadOrder, creation ends here because setupViews would dereference the
      // null order. The framework then skips onStart, so countdown is never used while unset.
      if (isFinishing()) {
          return;
      }
      setupViews();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the rejected-order path, where no poller was made.
        if (countdown != null) {
            countdown.destroy();
            countdown = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
      super.onStart();
      countdown.start();
    }

    @Override
    public void onStop() {
      super.onStop();
      countdown.stop();
    }
}
