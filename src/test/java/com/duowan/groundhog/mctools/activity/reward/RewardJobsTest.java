package com.duowan.groundhog.mctools.activity.reward;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static org.junit.Assert.assertTrue;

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

import server.ContentServer;

/**
 * Rewards: the collected rewards, and withdrawing the collected rewards to the user's account. Nothing in the app's first
 * commit opens the reward manager, so it is opened directly.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {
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
    public void rewardDetailsShowTheBalanceAndTotals() {
        RewardManagerActivity rewards = Robolectric.buildActivity(RewardManagerActivity.class).setup().get();

        awaitText(rewards, "12.00");
        awaitText(rewards, "30.00");
        awaitText(rewards, "2.00");
    }

    @Test
    public void monthRowsShowAndOpenToTheirRewards() {
        RewardManagerActivity rewards = Robolectric.buildActivity(RewardManagerActivity.class).setup().get();

        awaitText(rewards, "2026-11");
        awaitText(rewards, "Kind Alex");
        awaitText(rewards, "map Sky Castle");
    }

    @Test
    public void withdrawingSendsTheRequestAndShowsItsProgress() {
        RewardManagerActivity rewards = Robolectric.buildActivity(RewardManagerActivity.class).setup().get();
        awaitText(rewards, "alipay ***42");
        awaitText(rewards, "本次提现周期: 2026-11");
        assertTrue(rewards.findViewById(R.id.extract_request_btn).isEnabled());

        ContentServer.posts().clear();
        rewards.findViewById(R.id.extract_request_btn).performClick();
        await("the withdraw request", () -> ContentServer.posts().size() == 1);
        assertTrue(ContentServer.posts().get(0), ContentServer.posts().get(0).startsWith("POST /api/m/mc/v6/tip/pick/applyPick.html "));

        await("the success screen", () -> org.robolectric.Shadows.shadowOf(rewards).peekNextStartedActivity() != null);
        ExtractSuccessActivity done = openNext(rewards, ExtractSuccessActivity.class);
        awaitText(done, "Under review");
    }
}
