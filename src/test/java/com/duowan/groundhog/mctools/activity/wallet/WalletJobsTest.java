package com.duowan.groundhog.mctools.activity.wallet;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/**
 * The wallet and its history screens, opened from its menu. The pay data comes over https from the
 * server stand-in's files under stubs/server/data/api/m/mc/v6/pay.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(443);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void signIn() {
        MyApplication app = MyApplication.getInstance();
        app.setUserId(42);
        app.setToken("token-42");
        app.setLoggedIn(true);
    }

    @Test
    public void walletShowsTheBalanceFromThePayServer() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();

        await("the balance", () -> "120".contentEquals(((TextView) wallet.findViewById(R.id.txt_balance)).getText()));
        assertEquals(View.GONE, wallet.findViewById(R.id.pb_balance).getVisibility());
        assertEquals("120", ((TextView) wallet.findViewById(R.id.txt_balance_left)).getText().toString());
    }

    @Test
    public void chargeHistoryListsTheChargeOrders() {
        MyWalletChargeHistoryActivity history = openFromMenu(0, MyWalletChargeHistoryActivity.class);

        awaitText(history, "60 coins充值");
        assertEquals(1, history.records.size());
        assertEquals(View.INVISIBLE, history.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void consumeHistoryListsWhatWasSpent() {
        MyWalletConsumeHistoryActivity history = openFromMenu(1, MyWalletConsumeHistoryActivity.class);

        awaitText(history, "Unlocked Sky Castle");
        assertEquals(1, history.records.size());
    }

    @Test
    public void pendingOrdersListTheUnpaidOrder() {
        MyWalletPendingOrdersActivity pending = openFromMenu(2, MyWalletPendingOrdersActivity.class);

        await("the pending order", () -> pending.orders.size() == 1);
        assertEquals("P-7", pending.orders.get(0).businessOrderId);
    }

    @Test
    public void unlockedResourcesListThePaidResource() {
        MyWalletResourceHistoryActivity unlocked = openFromMenu(3, MyWalletResourceHistoryActivity.class);

        awaitText(unlocked, "Sky Castle");
        assertEquals(View.GONE, unlocked.tabScroll.getVisibility());
    }

    @Test
    public void aBalanceTheServerRefusesShowsItsMessageAndNoBalance() {
        MyApplication.getInstance().setLoggedIn(false);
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

    private static <T extends android.app.Activity> T openFromMenu(int item, Class<T> screen) {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ListView menu = (ListView) wallet.findViewById(R.id.lv_menu);
        menu.performItemClick(menu.getChildAt(item), item, item);
        return openNext(wallet, screen);
    }
}
