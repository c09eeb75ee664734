package com.duowan.groundhog.mctools.activity.wallet.ranking;

import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;

import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

/**
 * The charge ranking (nothing in the app's first commit opens it, so the screen is opened
 * directly): this week's list and the signed-in user's own place, and past weeks' lists, from the pay stand-in
 * over https.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeRankingTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(443);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void weekRankingListsTheChargersAndTheUsersOwnPlace() throws Exception {
        MyApplication app = MyApplication.getInstance();
        app.setUserId(42);
        app.setToken("token-42");
        app.setLoggedIn(true);
        // the stand-in's user has charged nothing, so only this test's copy of the pay data gives them a place
        server.stop(0);
        server = JobScreens.startOnCopy(443, "api/m/mc/v6/pay/rank/week/get-42.html.json",
                "{\"code\":200,\"msg\":\"ok\",\"result\":{\"item\":{\"rank\":{\"curRank\":3,\"curRankFormat\":\"3\",\"hebi\":600,\"descn\":\"300 more to move up\"}}}}");
        try {
            ActivityRankingMain ranking = Robolectric.buildActivity(ActivityRankingMain.class).setup().get();

            awaitText(ranking, "Steve Builder");
            awaitText(ranking, "300 more to move up");
        } finally {
            server.stop(0);
            server = ContentServer.start(443);
        }
    }

    @Test
    public void pastWeeksOpenFromTheRankingAndShowThatWeeksChargers() {
        ActivityRankingMain ranking = Robolectric.buildActivity(ActivityRankingMain.class).setup().get();
        for (Fragment page : ranking.getSupportFragmentManager().getFragments()) {
            if (page.getClass() == BaseRankingFragment.class) {
                page.getView().findViewById(R.id.history).performClick();
            }
        }

        ActivityRankingHistory history = openNext(ranking, ActivityRankingHistory.class);
        ((View) awaitText(history, "2026 week 47").getParent()).performClick();
        ActivityRankingHistoryWeekDetails week = openNext(history, ActivityRankingHistoryWeekDetails.class);
        awaitText(week, "2026 week 47");
        awaitText(week, "红石阿强");
    }
}
