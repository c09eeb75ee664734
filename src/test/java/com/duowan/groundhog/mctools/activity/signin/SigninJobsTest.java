package com.duowan.groundhog.mctools.activity.signin;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.startOnCopy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

import server.ContentServer;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

/** Daily sign-in: the month calendar with this user's sign record, signing in for today, and the signers' rank. */
@RunWith(RobolectricTestRunner.class)
public class SigninJobsTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(80);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void signingInForTodayIsSentAndTheButtonThenSaysSignedIn() {
        MyApplication app = MyApplication.getInstance();
        app.setUserId(42);
        app.setToken("token-42");
        app.setLoggedIn(true);
        SigninActivity screen = Robolectric.buildActivity(SigninActivity.class).setup().get();
        SignInFragment page = (SignInFragment) screen.fragmentMap.get(0);
        Button sign = page.getView().findViewById(R.id.btn_sign);

        await("the sign record", () -> page.signFlag && page.createDate != null);
        assertEquals(screen.getString(R.string.sign_in), sign.getText().toString());
        assertTrue(sign.isEnabled());

        ContentServer.posts().clear();
        sign.performClick();
        await("the signed-in button", () -> screen.getString(R.string.warn_has_signin).equals(sign.getText().toString()));
        assertFalse(sign.isEnabled());
        assertTrue(ContentServer.posts().toString(), ContentServer.posts().get(0).startsWith("POST /api/m/mc/v6/sign/toSign "));
        assertTrue(SignInFragment.historyLoaded);
    }

    @Test
    public void theRankTabListsTheSigners() {
        MyApplication app = MyApplication.getInstance();
        app.setUserId(42);
        app.setToken("token-42");
        app.setLoggedIn(true);
        SigninActivity screen = Robolectric.buildActivity(SigninActivity.class).setup().get();

        screen.findViewById(R.id.ranktab).performClick();
        SignRankFragment daily = (SignRankFragment) ((SigninTabFragment) screen.fragmentMap.get(1)).fragments.get(0);
        await("the rank list", () -> daily.rankItems != null && !daily.rankItems.isEmpty());
        View first = daily.adapter.getView(0, null, daily.listView);
        assertEquals("Steve Builder", ((TextView) first.findViewById(R.id.list_item_nickname_textview)).getText().toString());
    }

    @Test
    public void theTotalRankTabStaysTotalWhenTheScreenIsRecreated() {
        MyApplication.getInstance().setLoggedIn(false);
        ActivityController<SigninActivity> controller = Robolectric.buildActivity(SigninActivity.class).setup();
        controller.get().findViewById(R.id.ranktab).performClick();
        controller.recreate();

        SignRankFragment total = null;
        for (Fragment each : controller.get().getSupportFragmentManager().getFragments()) {
            if (each instanceof SigninTabFragment) {
                for (Fragment tab : each.getChildFragmentManager().getFragments()) {
                    if (tab.getTag().endsWith(":1")) {
                        total = (SignRankFragment) tab;
                    }
                }
            }
        }
        assertNotNull("the total tab's bubble", total.myRankText.getBackground());
        assertEquals(R.drawable.sign_my_rank_bubble1, shadowOf(total.myRankText.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theCalendarMarksTheDaysTheHistorySaysWereSigned() throws Exception {
        MyApplication app = MyApplication.getInstance();
        app.setUserId(42);
        app.setToken("token-42");
        app.setLoggedIn(true);
        LocalDateTime noon = LocalDate.now().atTime(12, 0);
        long yesterday = noon.minusDays(1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long today = noon.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        server.stop(0);
        server = startOnCopy(80, "api/m/mc/v6/sign/mySignRecord.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"items\":{\"signFalg\":false,\"reSignFlag\":false,\"sign\":{\"userId\":42,"
                + "\"signHistory\":\"01\",\"createTime\":" + yesterday + ",\"lastSignTime\":" + today + ",\"reSignCount\":0,\"continueSignCount\":1,\"allSignCount\":1}}}}");
        try {
            SigninActivity screen = Robolectric.buildActivity(SigninActivity.class).setup().get();
            SignInFragment page = (SignInFragment) screen.fragmentMap.get(0);
            await("the sign record", () -> "01".equals(page.signHistory));
            Button sign = page.getView().findViewById(R.id.btn_sign);
            assertEquals(screen.getString(R.string.warn_has_signin), sign.getText().toString());
            assertFalse(sign.isEnabled());

            View todayCell = page.calendarAdapter.getView(page.calendarAdapter.selectedIndex, null, null);
            View mark = todayCell.findViewById(R.id.signbackground);
            assertEquals(View.VISIBLE, mark.getVisibility());
            assertEquals(R.drawable.signin_circle_text_bg, shadowOf(mark.getBackground()).getCreatedFromResId());
        } finally {
            server.stop(0);
            server = ContentServer.start(80);
        }
    }

    /** A signed day picked in the calendar takes the selection frame from today's cell. */
    @Test
    public void aSignedDayPickedTakesTheFrameFromToday() throws Exception {
        MyApplication app = MyApplication.getInstance();
        app.setUserId(42);
        app.setToken("token-42");
        app.setLoggedIn(true);
        LocalDateTime noon = LocalDate.now().atTime(12, 0);
        long yesterday = noon.minusDays(1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long today = noon.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        server.stop(0);
        server = startOnCopy(80, "api/m/mc/v6/sign/mySignRecord.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"items\":{\"signFalg\":false,\"reSignFlag\":false,\"sign\":{\"userId\":42,"
                + "\"signHistory\":\"11\",\"createTime\":" + yesterday + ",\"lastSignTime\":" + today + ",\"reSignCount\":0,\"continueSignCount\":2,\"allSignCount\":2}}}}");
        try {
            SigninActivity screen = Robolectric.buildActivity(SigninActivity.class).setup().get();
            SignInFragment page = (SignInFragment) screen.fragmentMap.get(0);
            await("the sign record", () -> "11".equals(page.signHistory));
            CalendarAdapter calendar = page.calendarAdapter;
            int todayIndex = calendar.selectedIndex;
            View todayCell = calendar.getView(todayIndex, null, null);
            TextView todayText = todayCell.findViewById(R.id.calendar_item);
            assertEquals(R.drawable.signin_circle_frame, shadowOf(todayText.getBackground()).getCreatedFromResId());

            calendar.getView(todayIndex - 1, null, null).performClick();
            assertEquals(todayIndex - 1, calendar.selectedIndex);
            // the grid binds today's cell again on its own view
            calendar.getView(todayIndex, todayCell, null);
            assertNotEquals(R.drawable.signin_circle_frame, shadowOf(todayText.getBackground()).getCreatedFromResId());
        } finally {
            server.stop(0);
            server = ContentServer.start(80);
        }
    }

    @Test
    public void signingInSignedOutOpensLoginAndSendsNothing() {
        MyApplication.getInstance().setLoggedIn(false);
        SigninActivity screen = Robolectric.buildActivity(SigninActivity.class).setup().get();
        SignInFragment page = (SignInFragment) screen.fragmentMap.get(0);

        ContentServer.posts().clear();
        page.getView().findViewById(R.id.btn_sign).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Login"));
        assertTrue(ContentServer.posts().isEmpty());
        assertEquals(3, page.signState);
    }
}
