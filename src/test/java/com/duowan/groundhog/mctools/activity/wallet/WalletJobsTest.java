package com.duowan.groundhog.mctools.activity.wallet;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevik.sdk.kpay.activity.PayWebViewActivity;
import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.map.MapDetailActivity;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.duowan.groundhog.mctools.activity.map.MapReflashFragment;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.netapi.PayApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import server.ContentServer;

/**
 * The wallet and its history screens, opened from its menu. The pay data comes over https from the
 * server stand-in's files under stubs/server/data/api/m/mc/v6/pay.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static HttpServer server;
    private static HttpServer plain;
    private static boolean onCopy;

    // The pay data of a user who has paid, which the stand-in as shipped does not hold: a test that shows it sets it in
    // its own copy of the stand-in's data (payDataOnCopy).
    private static final String[] COINS = {"api/m/mc/v6/pay/user/getMyBalance.html.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"balance\":120}}"};
    private static final String[] CHARGE_ORDER = {"api/m/mc/v6/pay/list/order-0-1-20.html.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"items\":{\"total\":1,\"list\":"
            + "[{\"amount\":6.0,\"businessOrderId\":\"C-1\",\"channelName\":\"Alipay\",\"currency\":60,\"orderTime\":1420070400000,\"productName\":\"60 coins\",\"status\":1,\"statusDesc\":\"paid\"}]}}}"};
    private static final String[] SPENT = {"api/m/mc/v6/pay/list/consume-0-1-20.html.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"items\":{\"total\":1,\"list\":"
            + "[{\"currency\":30,\"mark\":\"Unlocked Sky Castle\",\"orderTime\":1420070400000,\"productName\":\"Sky Castle\",\"status\":1,\"statusDesc\":\"done\"}]}}}"};
    private static final String[] UNLOCKED = {"api/m/mc/v6/pay/consume/getPaiedRes--1-20.html.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"items\":[{\"payProp\":"
            + "{\"id\":5,\"objectId\":901,\"objectType\":1,\"status\":1},\"paidObject\":{\"id\":901,\"baseTypeId\":1,\"title\":\"Sky Castle\",\"briefDesc\":\"30 coins\","
            + "\"coverImage\":\"http://img.example/img/covers/1001.png\"}}]}}"};

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(443);
        plain = ContentServer.start(80);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        plain.stop(0);
    }

    @Before
    public void signIn() {
        MyApplication app = MyApplication.getInstance();
        app.setUserId(42);
        app.setToken("token-42");
        app.setLoggedIn(true);
    }

    @After
    public void shippedPayData() throws Exception {
        // a screen's last request (the charge screen's balance) is answered before the stand-in stops
        JobScreens.awaitIdle();
        if (onCopy) {
            server.stop(0);
            server = ContentServer.start(443);
            onCopy = false;
        }
    }

    /** Restarts the pay stand-in on a copy of its data that holds the files, each a path and its content. */
    private static void payDataOnCopy(String[]... files) throws Exception {
        server.stop(0);
        server = JobScreens.startOnCopy(443, Arrays.stream(files).flatMap(Arrays::stream).toArray(String[]::new));
        onCopy = true;
    }

    @Test
    public void walletShowsTheBalanceFromThePayServer() throws Exception {
        payDataOnCopy(COINS);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();

        await("the balance", () -> "120".contentEquals(((TextView) wallet.findViewById(R.id.txt_balance)).getText()));
        assertEquals(View.GONE, wallet.findViewById(R.id.pb_balance).getVisibility());
        assertEquals("120", ((TextView) wallet.findViewById(R.id.txt_balance_left)).getText().toString());
    }

    @Test
    public void chargeHistoryListsTheChargeOrders() throws Exception {
        payDataOnCopy(CHARGE_ORDER);
        MyWalletChargeHistoryActivity history = openFromMenu(0, MyWalletChargeHistoryActivity.class);

        awaitText(history, "60 coins充值");
        assertEquals(1, history.records.size());
        assertEquals(View.INVISIBLE, history.findViewById(R.id.empty_view).getVisibility());

        history.showPeriodPopup();
        history.periodPopup.performItemClick(1);
        await("the year's charges", () -> history.records.isEmpty() && history.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChargePageThatFailedToLoadIsAskedForAgainByTheNextLoadMore() throws Exception {
        String row = CHARGE_ORDER[1].substring(CHARGE_ORDER[1].indexOf('[') + 1, CHARGE_ORDER[1].lastIndexOf(']'));
        String[] twenty = {CHARGE_ORDER[0], CHARGE_ORDER[1].replace(row, String.join(",", Collections.nCopies(20, row)))};
        payDataOnCopy(twenty);
        MyWalletChargeHistoryActivity history = openFromMenu(0, MyWalletChargeHistoryActivity.class);
        await("the first page", () -> history.records.size() == 20);
        history.listView.getrefreshableView().loadMore();
        await("the second page to fail", () -> ShadowToast.getTextOfLatestToast() != null);

        payDataOnCopy(twenty, new String[]{"api/m/mc/v6/pay/list/order-0-2-20.html.json", CHARGE_ORDER[1]});
        history.listView.getrefreshableView().loadMore();
        await("the second page", () -> history.records.size() == 21);
    }

    @Test
    public void consumeHistoryListsWhatWasSpent() throws Exception {
        payDataOnCopy(SPENT);
        MyWalletConsumeHistoryActivity history = openFromMenu(1, MyWalletConsumeHistoryActivity.class);

        awaitText(history, "Unlocked Sky Castle");
        assertEquals(1, history.records.size());

        history.showPeriodPopup();
        history.periodPopup.performItemClick(1);
        await("the year's spending", () -> history.records.isEmpty() && history.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPendingOrderOf19Point99ShowsItsFullAmount() throws Exception {
        payDataOnCopy(new String[]{"api/m/mc/v6/pay/list/notFinishOrder-0-1-20.html.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"items\":{\"total\":1,\"list\":"
                + "[{\"amount\":19.99,\"businessOrderId\":\"P-8\",\"channelName\":\"Alipay\",\"currency\":200,\"orderTime\":1420070400000,\"productName\":\"200 coins\",\"status\":0,\"statusDesc\":\"unpaid\"}]}}}"});
        MyWalletPendingOrdersActivity pending = openFromMenu(2, MyWalletPendingOrdersActivity.class);

        awaitText(pending, "1999");
    }

    @Test
    public void asShippedTheWalletHoldsNoCoinsNoHistoryNothingUnlockedAndOnlyTheUnpaidOrder() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        await("the balance", () -> "0".contentEquals(((TextView) wallet.findViewById(R.id.txt_balance)).getText()));
        MyWalletChargeHistoryActivity charges = openFromMenu(wallet, 0, MyWalletChargeHistoryActivity.class);
        MyWalletConsumeHistoryActivity spent = openFromMenu(wallet, 1, MyWalletConsumeHistoryActivity.class);
        MyWalletPendingOrdersActivity pending = openFromMenu(wallet, 2, MyWalletPendingOrdersActivity.class);
        MyWalletResourceHistoryActivity unlocked = openFromMenu(wallet, 3, MyWalletResourceHistoryActivity.class);

        await("the pending order", () -> pending.orders.size() == 1);
        assertEquals("P-7", pending.orders.get(0).businessOrderId);
        JobScreens.awaitIdle();
        assertTrue(charges.records.isEmpty() && charges.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(spent.records.isEmpty() && spent.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(JobScreens.fragment(unlocked, ResourceHistoryFragment.class).resources.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asShippedBuyingSkyCastleFromItsPageEndsAtTheChargeForTheShortfall() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceDetailActivity.startDetail(from, 1, 901L);
        MapDetailActivity detail = openNext(from, MapDetailActivity.class);
        View price = awaitText(detail, "30");
        await("the purchase check", () -> ((View) price.getParent()).isEnabled());
        ((View) price.getParent()).performClick();
        await("the balance in the unlock dialog", () -> ShadowDialog.getLatestDialog() != null
                && "我的余额：0盒币".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvBiCount)).getText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBuy).performClick();
        await("the offer to charge", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        MyWalletChargeActivity charge = openNext(detail, MyWalletChargeActivity.class);
        await("the shortfall", () -> "100盒币 （最低充值100盒币）".contentEquals(((TextView) charge.findViewById(R.id.txt_bi_to_pay)).getText()));
    }

    @Test
    public void asShippedSkyCastleIsAmongTheLatestMapsWithItsPriceAndItsLockOpensTheUnlockDialog() {
        MapManagerActivity maps = Robolectric.buildActivity(MapManagerActivity.class).setup().get();
        ExpandableListView latest = ((PullToRefreshExpandableListView) JobScreens.fragment(maps, MapReflashFragment.class).getView()
                .findViewById(R.id.list)).getrefreshableView();
        await("the latest maps", () -> latest.getExpandableListAdapter().getGroupCount() > 0
                && latest.getExpandableListAdapter().getChildrenCount(0) == 4);
        latest.setSelectedChild(0, 3, true);
        View row = awaitText(maps, "Sky Castle");
        while (row.findViewById(R.id.action_button) == null) {
            row = (View) row.getParent();
        }
        View price = (View) row.findViewById(R.id.size_view).getTag(R.id.unlock_overlay);
        assertEquals("30", ((TextView) price.findViewById(R.id.tvCount)).getText().toString());
        View lock = (View) row.findViewById(R.id.action_button).getTag(R.id.unlock_overlay);
        await("the purchase check", lock::isEnabled);
        lock.performClick();
        // the dialog opens from the answer to the check before a download (userDl/download/901-0)
        await("the balance in the unlock dialog", () -> ShadowDialog.getLatestDialog() != null
                && "我的余额：0盒币".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvBiCount)).getText()));
    }

    @Test
    public void unlockedResourcesListThePaidResource() throws Exception {
        payDataOnCopy(UNLOCKED);
        MyWalletResourceHistoryActivity unlocked = openFromMenu(3, MyWalletResourceHistoryActivity.class);

        awaitText(unlocked, "Sky Castle");
        assertEquals(View.GONE, unlocked.tabScroll.getVisibility());
    }

    @Test
    public void chargingThroughAlipayEndsCancelledWithNothingPaid() throws Exception {
        payDataOnCopy(COINS);
        installAlipay();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.tv_chargenow).performClick();
        MyWalletChargeActivity charge = openNext(wallet, MyWalletChargeActivity.class);
        await("the channels and products", () -> charge.channels.size() == 1 && charge.amount == 600);
        assertEquals("ID：42  余额：120盒币", ((TextView) charge.findViewById(R.id.tv_id_iamgebalance)).getText().toString());

        ContentServer.posts().clear();
        charge.rechargeButton.performClick();

        await("the wallet's answer", () -> "支付取消：W-1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ContentServer.posts().size());
        assertTrue(ContentServer.posts().get(0), ContentServer.posts().get(0).startsWith("POST /api/m/mc/v6/pay/order/genOrderId.html "));
        assertTrue(ContentServer.posts().get(1), ContentServer.posts().get(1).startsWith("POST /charge/order ")
                && ContentServer.posts().get(1).contains("businessOrderId=W-1") && ContentServer.posts().get(1).contains("amount=6.00"));
        assertFalse(charge.progressDialog.isShowing());
    }

    @Test
    public void withoutTheAlipayAppThePaySdksWebPageOpensAndTheOrderStaysUnpaid() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.tv_chargenow).performClick();
        MyWalletChargeActivity charge = openNext(wallet, MyWalletChargeActivity.class);
        await("the channels and products", () -> charge.channels.size() == 1 && charge.amount == 600);
        ContentServer.posts().clear();
        charge.rechargeButton.performClick();

        await("the pay page", () -> shadowOf(charge).peekNextStartedActivity() != null);
        ActivityController<PayWebViewActivity> page = Robolectric.buildActivity(PayWebViewActivity.class, shadowOf(charge).getNextStartedActivity()).setup();
        assertEquals("https://api.payments.example/pay/page?out_trade_no=W-1", shadowOf(webView(page.get().getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("支付", ((TextView) page.get().findViewById(R.id.title)).getText().toString());
        assertTrue(ContentServer.posts().get(1), ContentServer.posts().get(1).contains("channelId=10"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(page.get().isFinishing());

        page.get().onBackPressed();
        page.pause().stop().destroy();
        // the order is checked up to 20 times, 2 s apart: the looper's clock runs on by those 2 s each round
        await("the order checks", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            return charge.pendingCheckCount == 0 && ContentServer.posts().size() > 2;
        });
        assertTrue(ContentServer.posts().get(2), ContentServer.posts().get(2).startsWith("POST /api/m/mc/v6/pay/order/orderResult.html "));
        assertNull(shadowOf(charge).getNextStartedActivity());
    }

    @Test
    public void buyingALockedResourceThePayServerHoldsUnpaidOffersChargingAndStaysLocked() throws Exception {
        payDataOnCopy(COINS);
        installAlipay();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout item = new FrameLayout(page);
        View lock = new View(page);
        TextView priceLabel = new TextView(page);
        item.addView(lock);
        item.addView(priceLabel);
        page.setContentView(item);
        ResourceDetailEntity castle = new ResourceDetailEntity();
        castle.setId(901L);
        castle.setTitle("Sky Castle");
        castle.setBaseTypeId(1);
        castle.setEncryptType(2);
        castle.payMoney = 300;
        ResourcePayController controller = new ResourcePayController(page);
        controller.register();
        Map<String, String> cookies = MyApplication.getInstance().getCookieParams();

        assertTrue(controller.updateLockState(castle, lock, null, priceLabel, false, null));
        await("the purchase check", () -> PayApi.queryPayStatus(42, cookies, 901, 100, true) == 3);
        controller.showUnlockDialog(castle, lock, null);
        await("the balance in the unlock dialog", () -> "我的余额：120盒币".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvBiCount)).getText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBuy).performClick();
        await("the offer to charge", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        MyWalletChargeActivity charge = openNext(page, MyWalletChargeActivity.class);
        await("the shortfall", () -> "180盒币 ".contentEquals(((TextView) charge.findViewById(R.id.txt_bi_to_pay)).getText()) && charge.channels.size() == 1);
        ContentServer.posts().clear();
        charge.rechargeButton.performClick();
        await("the wallet's answer", () -> "支付取消：W-1".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ContentServer.posts().get(0), ContentServer.posts().get(0).contains("objectId=901"));
        await("the purchase check again", () -> PayApi.queryPayStatus(42, cookies, 901, 100, true) == 3);
        controller.release();
    }

    @Test
    public void aPaidMapOpensFromTheUnlockedListAndIsBoughtWithTheBalanceWhenThePayServerTakesIt() throws Exception {
        // PayApi keeps the paid ids of one user for the whole JVM, so another user than 42 buys here; the stand-in's
        // purchase check answers unpaid, and only this test's copy of the pay data has the coins and takes them
        JobScreens.logIn(43);
        server.stop(0);
        server = JobScreens.startOnCopy(443, "api/m/mc/v6/pay/consume/consumeRes.html.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{}}",
                COINS[0], COINS[1], UNLOCKED[0], UNLOCKED[1]);
        try {
            MyWalletResourceHistoryActivity unlocked = openFromMenu(3, MyWalletResourceHistoryActivity.class);
            View row = awaitText(unlocked, "Sky Castle");
            while (!(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            ((ListView) row.getParent()).performItemClick(row, 0, 0);
            MapDetailActivity detail = openNext(unlocked, MapDetailActivity.class);
            awaitText(detail, "A castle above the clouds, unlocked with coins.");
            View price = awaitText(detail, "30");
            await("the purchase check", () -> ((View) price.getParent()).isEnabled());
            assertEquals(View.INVISIBLE, detail.findViewById(R.id.down_fix_btn).getVisibility());
            ((View) price.getParent()).performClick();
            await("the balance in the unlock dialog", () -> ShadowDialog.getLatestDialog() != null
                    && "我的余额：120盒币".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvBiCount)).getText()));
            ContentServer.posts().clear();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnBuy).performClick();

            await("the unlocked notice", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
            assertNull("no failure or charge dialog", ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc));
            assertTrue(ContentServer.posts().toString(), ContentServer.posts().get(ContentServer.posts().size() - 1).startsWith("POST /api/m/mc/v6/pay/consume/consumeRes.html objectId=901&objectType=100"));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
            await("the download button", () -> detail.findViewById(R.id.down_fix_btn).getVisibility() == View.VISIBLE);
        } finally {
            server.stop(0);
            server = ContentServer.start(443);
        }
    }

    @Test
    public void aFinishedChargeShowsWhatArrivedAndTheOrder() {
        Intent intent = new Intent().putExtra("EXTRA_STRING_ORDER_ID", "7001").putExtra("EXTRA_INT_BI_CHARGED", 100)
                .putExtra("EXTRA_STRING_CHANNEL_NAME", "支付宝");
        MyWalletChargeDoneActivity done = Robolectric.buildActivity(MyWalletChargeDoneActivity.class, intent).setup().get();
        assertEquals("100盒币已到账", ((TextView) done.findViewById(R.id.tv_bicharged)).getText().toString());
        assertEquals("交易订单：7001", ((TextView) done.findViewById(R.id.tv_order_nums)).getText().toString());
        assertEquals("交易方式：支付宝", ((TextView) done.findViewById(R.id.tv_dealmode_nums)).getText().toString());
    }

    @Test
    public void chargesOutsideTheAllowedAmountsAreRefusedAndAnUnlockChargesAtLeastOneHundred() throws Exception {
        payDataOnCopy(COINS);
        MyWalletChargeActivity charge = Robolectric.buildActivity(MyWalletChargeActivity.class).setup().get();
        await("the channels and products", () -> charge.channels.size() == 1 && charge.amount == 600);
        ContentServer.posts().clear();
        charge.hebiInput.setText("50");
        charge.rechargeButton.performClick();
        assertEquals("至少需充值100盒币！", ShadowToast.getTextOfLatestToast());
        charge.hebiInput.setText("100001");
        charge.rechargeButton.performClick();
        assertEquals("最多可充值100000盒币！", ShadowToast.getTextOfLatestToast());
        assertTrue(ContentServer.posts().isEmpty());

        Intent unlock = new Intent(RuntimeEnvironment.getApplication(), MyWalletChargeActivity.class).putExtra("EXTRA_INT_BI_TO_PAY", 150);
        MyWalletChargeActivity shortfall = Robolectric.buildActivity(MyWalletChargeActivity.class, unlock).setup().get();
        await("the shortfall", () -> "100盒币 （最低充值100盒币）".contentEquals(((TextView) shortfall.findViewById(R.id.txt_bi_to_pay)).getText()));
        assertEquals(100, shortfall.amount);
    }

    @Test
    public void aBalanceThatCannotBeFetchedShowsAnErrorAndNoBalance() {
        server.stop(0);
        try {
            MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();

            await("the balance request to fail", () -> "出现错误！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, wallet.findViewById(R.id.pb_balance).getVisibility());
            assertEquals("", ((TextView) wallet.findViewById(R.id.txt_balance)).getText().toString());
        } finally {
            try {
                server = ContentServer.start(443);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(MyApplication.getInstance().getPackageManager()).installPackage(alipay);
    }

    private static <T extends Activity> T openFromMenu(int item, Class<T> screen) {
        return openFromMenu(Robolectric.buildActivity(MyWalletActivity.class).setup().get(), item, screen);
    }

    private static <T extends Activity> T openFromMenu(MyWalletActivity wallet, int item, Class<T> screen) {
        ListView menu = (ListView) wallet.findViewById(R.id.lv_menu);
        menu.performItemClick(menu.getChildAt(item), item, item);
        return openNext(wallet, screen);
    }
}
