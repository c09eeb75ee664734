/*
 * Shows the wallet home screen: the current balance in two text views, a charge button and a
 * five-entry menu leading to the history, order, resource and help screens. Each onStart asks
 * PayApi for the balance. The reply comes back through the observer registered by the base class
 * and lands in onPayApiSuccess, which hides the spinner and fills both balance fields. onCreate
 * sets the layout before initViews looks up its views.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.community.ForumActivity;
import com.duowan.groundhog.mctools.activity.web.WebDirectionsActivity;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$GetBalanceResult;
import com.selbezo.netapi.PayApi$PayApiResult;
import com.selbezo.netapi.PayApi$PayApiWhich;
import com.selbezo.util.StatisticsUtil;

/**
 * 我的钱包
 */
public class MyWalletActivity extends MyWalletActivityBase {

    /**
     * Runs on every return to the screen, not only the first launch, so the balance is requested
     * again and the statistics event is recorded each time the wallet becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();

        /* refresh balance */
        PayApi.getBalance(getCommonParams());

        StatisticsUtil.recordEvent(getApplicationContext(), "mywallet_menu_item_click/@item:我的钱包", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mywallet);

        initViews();
    }

    private void initViews() {
        setActionBarTitle("我的钱包");

        /* 立即充值 */
        findViewById(R.id.tv_chargenow).setOnClickListener(new OpenChargeClickListener(MyWalletActivity.this));

        /* 余额 */
        Typeface typeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/calendar.ttf");
        ((TextView) findViewById(R.id.txt_balance)).setTypeface(typeFace);
        ((TextView) findViewById(R.id.txt_balance_left)).setTypeface(typeFace);

        /*  进度条 */
        ((ProgressBar)findViewById(R.id.pb_balance)).getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.progress_bar_normal), PorterDuff.Mode.SRC_IN);

        /* 菜单列表 */
        String[] menuNames = new String[]{ "充值记录", "消费记录", "未完成订单", "已解锁资源", "帮助中心" };
        // The three arrays are parallel: position i of the names, target activities and icons
        // describes the same row, so adding or reordering an entry means changing all three
        // together.
        Class<?>[] menuActs = new Class<?>[] { MyWalletChargeHistoryActivity.class, MyWalletConsumeHistoryActivity.class,
                MyWalletPendingOrdersActivity.class, MyWalletResourceHistoryActivity.class, ForumActivity.class };
        int[] menuIcons = new int[] { R.drawable.account_recharge_record, R.drawable.account_consume_record,
                R.drawable.account_unfinished_order, R.drawable.account_unlock_resource, R.drawable.account_help };
        ListView lvMenu = (ListView)findViewById(R.id.lv_menu);
        lvMenu.setAdapter(new WalletMenuAdapter(this, menuNames, menuIcons));
        lvMenu.setOnItemClickListener(new MenuItemClickListener(this, menuNames, menuActs));
    }

    @Override
    public void onPayApiSuccess(PayApi$PayApiWhich which, PayApi$PayApiResult result) {
        Log.d("MyWallet", "MyWalletActivity onPayApiSuccess which:" + which);

        // Other PayApi results reaching this observer are ignored, and only the balance reply
        // updates the screen. The cast relies on that request kind carrying a GetBalanceResult.
        if (which == PayApi$PayApiWhich.ePayApiGetBalance) {
            PayApi$GetBalanceResult gbr = (PayApi$GetBalanceResult) result;
            /* 隐藏旋转等待 */
            findViewById(R.id.pb_balance).setVisibility(View.GONE);

            /* 刷新余额 */
            ((TextView)findViewById(R.id.txt_balance)).setText(String.valueOf(gbr.balance));
            ((TextView)findViewById(R.id.txt_balance_left)).setText(String.valueOf(gbr.balance));
        }
    }

    /**
     * Opens the coin help article in the generic web activity, passing the article URL and a title
     * as extras.
     */
    final void openCoinHelp() {
        Intent it = new Intent(this, WebNormalActivity.class);
        it.putExtra("url", WebDirectionsActivity.getArticleUrl(125200L));
        it.putExtra("title", "盒币说明");
        startActivity(it);
    }
}
