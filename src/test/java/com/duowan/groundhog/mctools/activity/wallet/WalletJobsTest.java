package com.duowan.groundhog.mctools.activity.wallet;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * The wallet. All pay data lives on an https host that the plain-HTTP server stand-in cannot
 * answer, so each screen is seen on its failure path: an error, an empty list, nothing paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(80);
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
    public void walletWhoseBalanceCannotBeFetchedShowsAnErrorAndNoBalance() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ListView menu = (ListView) wallet.findViewById(R.id.lv_menu);
        assertEquals(5, menu.getAdapter().getCount());

        await("the balance request to fail", () -> "出现错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.pb_balance).getVisibility());
        assertEquals("", ((TextView) wallet.findViewById(R.id.txt_balance)).getText().toString());
    }

    @Test
    public void chargeHistoryFromTheWalletMenuEndsEmptyWhenThePayServerIsUnreachable() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ListView menu = (ListView) wallet.findViewById(R.id.lv_menu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);

        MyWalletChargeHistoryActivity history = openNext(wallet, MyWalletChargeHistoryActivity.class);
        await("the empty charge list", () -> history.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(history.records.isEmpty());
    }

    @Test
    public void unlockedResourcesFromTheWalletMenuListNothing() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ListView menu = (ListView) wallet.findViewById(R.id.lv_menu);
        menu.performItemClick(menu.getChildAt(3), 3, 3);

        MyWalletResourceHistoryActivity unlocked = openNext(wallet, MyWalletResourceHistoryActivity.class);
        await("the no-data view", () -> {
            View noData = unlocked.findViewById(R.id.linearlayout_no_data);
            return noData != null && noData.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, unlocked.tabScroll.getVisibility());
    }
}
