/*
 * Shows the result of a finished recharge. onCreate reads the order id, charged coins, deal time
 * and channel name from the intent, and showResult writes them into the layout. A missing order id
 * aborts with a toast and finishes before anything is shown. The other extras fall back to 0 or
 * null, matching openChargeDone in the charge screen, which omits them when they are not positive
 * or are null.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DateUtil;

public class MyWalletChargeDoneActivity extends MyWalletActivityBase {
    private String orderId;
    private int biCharged;
    private long dealTime;
    private String channelName;

    private void showResult() {
        // Hides the action bar's cancel link and shows a 完成 link handled by
        // ChargeDoneClickListener, so the bar offers completion rather than cancellation.
        getSupportActionBar().getCustomView().findViewById(R.id.tv_cancel_link).setVisibility(View.INVISIBLE);
        showLinkLayout(new ChargeDoneClickListener(this), "  完成  ");
        ((TextView) findViewById(R.id.tv_bicharged)).setText(String.format("%d盒币已到账", biCharged));
        ((TextView) findViewById(R.id.tv_order_nums)).setText(String.format("交易订单：%s", orderId));
        ((TextView) findViewById(R.id.tv_dealtime_nums)).setText(String.format("交易时间：%s", DateUtil.formatWithPattern(dealTime, DateUtil.dateTimeDash)));
        ((TextView) findViewById(R.id.tv_dealmode_nums)).setText(String.format("交易方式：%s", channelName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charge_done);

        orderId = getIntent().getStringExtra("EXTRA_STRING_ORDER_ID");
        if (orderId == null) {
            Toast.makeText(this, "订单参数错误！", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        biCharged = getIntent().getIntExtra("EXTRA_INT_BI_CHARGED", 0);
        dealTime = getIntent().getLongExtra("EXTRA_LONG_DEAL_TIME", 0);
        // Null when the sender passed no channel title, in which case String.format prints the
        // text null in the deal-mode line.
        channelName = getIntent().getStringExtra("EXTRA_STRING_CHANNEL_NAME");

        showResult();
    }
}
