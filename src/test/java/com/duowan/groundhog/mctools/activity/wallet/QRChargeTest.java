package com.duowan.groundhog.mctools.activity.wallet;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.startOnCopy;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belnevik.sdk.kpay.activity.QRCodeScanActivity;
import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.ContentServer;

/**
 * Charging the wallet through the pay SDK's scan-to-pay channel: the QR screen shows the order, its polls answer
 * unpaid, and leaving it leaves the order pending and unpaid. The stand-in's channel list offers only Alipay, so
 * this test serves a copy of the stand-in's data whose channel list also offers scanning, with the charge reply
 * such a channel gets.
 */
@RunWith(RobolectricTestRunner.class)
public class QRChargeTest {
    private static HttpServer tls;
    private static HttpServer plain;

    @BeforeClass
    public static void startServer() throws Exception {
        tls = startOnCopy(443, "payChannel/list.json", "{\"code\":200,\"data\":[{\"id\":9,\"channelType\":3,\"title\":\"Alipay\",\"channelRate\":100,\"chId\":\"ali\"},"
                + "{\"id\":12,\"channelType\":5,\"title\":\"Scan to pay\",\"channelRate\":100,\"chId\":\"qr\"}]}",
                "charge/order.json", "{\"code\":200,\"data\":{\"payUrl\":\"https://api.payments.example/pay/page?out_trade_no=W-1\","
                + "\"qrcodeUrl\":\"https://api.payments.example/img/covers/1002.png\",\"amount\":6.0,\"channelId\":12,\"channelName\":\"Alipay\","
                + "\"orderTime\":1793500000000,\"retryMs\":1000}}");
        plain = ContentServer.start(80);
    }

    @AfterClass
    public static void stopServer() {
        tls.stop(0);
        plain.stop(0);
    }

    @Test
    public void scanToPayShowsTheOrderAndLeavingItLeavesTheOrderPendingAndUnpaid() {
        MyApplication app = MyApplication.getInstance();
        app.setUserId(42);
        app.setToken("token-42");
        app.setLoggedIn(true);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.tv_chargenow).performClick();
        MyWalletChargeActivity charge = openNext(wallet, MyWalletChargeActivity.class);
        await("the channels and products", () -> charge.channelListView.getCount() == 2 && charge.amount == 600);
        View scan = charge.channelListView.getAdapter().getView(1, null, charge.channelListView);
        charge.channelListView.performItemClick(scan, 1, 1);
        ContentServer.posts().clear();
        charge.rechargeButton.performClick();

        await("the QR screen", () -> shadowOf(charge).peekNextStartedActivity() != null);
        ActivityController<QRCodeScanActivity> qr = Robolectric.buildActivity(QRCodeScanActivity.class, shadowOf(charge).getNextStartedActivity()).setup();
        awaitText(qr.get(), "他人扫码代付");
        awaitText(qr.get(), "使用支付宝扫码支付");
        awaitText(qr.get(), "6.00元");
        awaitText(qr.get(), "W-1");
        assertTrue(ContentServer.posts().get(1), ContentServer.posts().get(1).startsWith("POST /charge/order ") && ContentServer.posts().get(1).contains("channelId=12"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(qr.get().isFinishing());

        qr.get().onBackPressed();
        qr.pause().stop().destroy();
        // the order is checked up to 20 times, 2 s apart: the looper's clock runs on by those 2 s each round
        await("the order check", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return charge.pendingCheckCount == 0 && ContentServer.posts().stream().anyMatch(p -> p.startsWith("POST /api/m/mc/v6/pay/order/orderResult.html "));
        });
        assertNull(shadowOf(charge).getNextStartedActivity());
    }
}
