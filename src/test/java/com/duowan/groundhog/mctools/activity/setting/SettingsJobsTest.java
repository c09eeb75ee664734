package com.duowan.groundhog.mctools.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.WiperSwitch;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/** Settings: notification switches kept with the account on the server, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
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
    public void notificationSwitchesComeFromTheAccountAndAChangeIsSentOnLeaving() {
        ActivityController<MessageNotifySettings> controller = Robolectric.buildActivity(MessageNotifySettings.class).setup();
        MessageNotifySettings screen = controller.get();
        WiperSwitch system = (WiperSwitch) screen.findViewById(R.id.SystemMessageNotify);
        WiperSwitch replies = (WiperSwitch) screen.findViewById(R.id.CommentReplyNotify);
        WiperSwitch privates = (WiperSwitch) screen.findViewById(R.id.PrivateMessageNotify);
        waitFor(() -> system.isChecked());
        assertFalse(replies.isChecked());
        assertFalse(privates.isChecked());

        replies.performClick();
        assertTrue(replies.isChecked());
        ContentServer.posts().clear();
        controller.pause().stop().destroy();

        waitFor(() -> !ContentServer.posts().isEmpty());
        String update = ContentServer.posts().get(0);
        assertTrue(update, update.startsWith("POST /api/m/mc/v6/user/setting/update "));
        assertTrue(update, update.contains("msgBizToast=1") && update.contains("msgSysToast=1") && update.contains("msgPrivateToast=0"));
    }

    /** MainActivity, which the settings are opened from, gives the application its UI handler. */
    @Test
    public void signingOutFromSystemSettingsEndsTheSession() {
        List<Integer> mainScreenMessages = new ArrayList<>();
        MyApplication.getInstance().setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mainScreenMessages.add(msg.what);
            }
        });
        SystemSettings screen = Robolectric.buildActivity(SystemSettings.class).setup().get();
        assertTrue(screen.findViewById(R.id.logout_button).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.logout_button).performClick();
        button(screen.logoutSheet, screen.getString(R.string.confirm)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(MyApplication.getInstance().isLoggedIn());
        assertEquals(-1, MyApplication.getInstance().getUserId());
        assertTrue(mainScreenMessages.contains(1));
        assertTrue(screen.isFinishing());
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("the screen did not change within 20 s", condition.getAsBoolean());
    }
}
