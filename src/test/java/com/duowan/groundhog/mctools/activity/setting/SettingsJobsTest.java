package com.duowan.groundhog.mctools.activity.setting;

import static com.duowan.groundhog.mctools.activity.JobScreens.logIn;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.Screens;
import com.duowan.groundhog.mctools.activity.community.ForumActivity;
import com.duowan.groundhog.mctools.activity.community.WritePostActivity;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import server.ContentServer;

/** Settings: notification and privacy switches kept with the account, the blacklist, video downloads, feedback, signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends WithContentServer {
    @Before
    public void signIn() {
        logIn(42);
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

    /** The settings open from the main screen's title bar; signing out there takes the user's name off Mine. */
    @Test
    public void signingOutFromSystemSettingsEndsTheSessionAndTheNameLeavesMine() {
        MyApplication.getInstance().setNickname("Steve");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) main.getWindow().getDecorView().findViewById(R.id.mineName);
        assertEquals("Steve", name.getText().toString());

        main.findViewById(R.id.title_setting).performClick();
        SystemSettings screen = JobScreens.openNext(main, SystemSettings.class);
        assertTrue(screen.findViewById(R.id.logout_button).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.logout_button).performClick();
        button(screen.logoutSheet, screen.getString(R.string.confirm)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(MyApplication.getInstance().isLoggedIn());
        assertEquals(-1, MyApplication.getInstance().getUserId());
        assertTrue(screen.isFinishing());
        assertEquals("未登录", name.getText().toString());
    }

    /** Settings' clean-cache row: the confirm dialog's OK shows the cleaning progress, empties the image cache and shows its new size. */
    @Test
    public void cleaningTheCacheEmptiesTheImageCacheAndShowsItsSize() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picasso-cache");
        cache.mkdirs();
        Files.write(new File(cache, "img").toPath(), new byte[2048]);
        SystemSettings screen = Robolectric.buildActivity(SystemSettings.class).setup().get();
        TextView size = (TextView) screen.findViewById(R.id.current_version_text);
        waitFor(() -> "(2.0KB)".equals(size.getText().toString()));

        screen.findViewById(R.id.clean_cache_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();
        JobScreens.waitForToast("清理完成");
        waitFor(() -> "(0B)".equals(size.getText().toString()));
        assertFalse(cache.exists());
    }

    @Test
    public void privacyTakesTheServersChoicesSendsAChangeOnLeavingAndListsTheBlacklist() {
        LauncherUtil.getPrefs(Context.MODE_PRIVATE).edit().putInt("StrangerPrivateMessage", 0).putInt("OpenMyMessageBoard", 0).apply();
        ActivityController<PrivacySettings> controller = Robolectric.buildActivity(PrivacySettings.class).setup();
        PrivacySettings screen = controller.get();
        WiperSwitch board = (WiperSwitch) screen.findViewById(R.id.OpenMyMessageBoard);
        waitFor(() -> board.isChecked());
        assertEquals(screen.getString(R.string.stranger_allow), ((TextView) screen.findViewById(R.id.stranger_text)).getText().toString());
        assertEquals(1, LauncherUtil.getPrefs(Context.MODE_PRIVATE).getInt("StrangerPrivateMessage", 0));

        screen.findViewById(R.id.black_list_layout).performClick();
        BlacklistManage blacklist = JobScreens.openNext(screen, BlacklistManage.class);
        waitFor(() -> blacklist.items.size() == 1);
        assertFalse(blacklist.hasMore);
        assertEquals("Griefer Joe", blacklist.items.get(0).user.getNickName());

        board.performClick();
        ContentServer.posts().clear();
        controller.pause().stop().destroy();
        waitFor(() -> !ContentServer.posts().isEmpty());
        String update = ContentServer.posts().get(0);
        assertTrue(update, update.startsWith("POST /api/m/mc/v6/user/setting/update ") && update.contains("msgBoard=0"));
    }

    /** Opened offline, the blacklist shows the network error; back online, its retry lists the blacklisted users. */
    @Test
    public void theBlacklistShowsOnARetryOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BlacklistManage blacklist = Robolectric.buildActivity(BlacklistManage.class).setup().get();
        assertEquals(View.GONE, blacklist.listView.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        blacklist.findViewById(R.id.search_network_btn).performClick();
        waitFor(() -> blacklist.items.size() == 1);
        assertEquals(View.VISIBLE, blacklist.listView.getVisibility());
        assertEquals(View.GONE, blacklist.findViewById(R.id.empty_layout).getVisibility());
    }

    /** Back offline while its first page loads, the blacklist shows the network error; the retry lists the users once, not twice. */
    @Test
    public void theBlacklistsRetryAfterItsPageArrivedListsEachUserOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        ActivityController<BlacklistManage> controller = Robolectric.buildActivity(BlacklistManage.class).create().start().postCreate(null).resume();
        BlacklistManage blacklist = controller.get();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.pause().resume();
        waitFor(() -> blacklist.items.size() == 1);
        assertEquals(View.VISIBLE, blacklist.findViewById(R.id.empty_layout).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        blacklist.findViewById(R.id.search_network_btn).performClick();
        JobScreens.awaitIdle();
        assertEquals(1, blacklist.items.size());
    }

    @Test
    public void feedbackShowsTheChosenNetworkAndOpensTheNetworkQuestions() {
        LauncherUtil.getPrefs(Context.MODE_PRIVATE).edit().putInt("operator_selected", 2).apply();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("移动", ((TextView) screen.findViewById(R.id.feedback_type_text)).getText().toString());

        screen.findViewById(R.id.network_faq_layout).performClick();
        Intent faq = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebNormalActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("http://help.example/box/article/app/101995.html", faq.getStringExtra("url"));

        new FeedbackTextUpdater(screen).execute("联通");
        assertEquals("联通", ((TextView) screen.findViewById(R.id.feedback_type_text)).getText().toString());
    }

    /** Settings' feedback row, then its contact row: the feedback board opens with its posts, and a feedback written there is sent to it. */
    @Test
    public void feedbackIsWrittenInTheFeedbackBoardAndSent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.title_setting).performClick();
        SystemSettings settings = JobScreens.openNext(main, SystemSettings.class);
        settings.findViewById(R.id.feedback_text).performClick();
        FeedbackActivity feedback = JobScreens.openNext(settings, FeedbackActivity.class);
        feedback.findViewById(R.id.contact_layout).performClick();
        waitFor(() -> shadowOf(feedback).peekNextStartedActivity() != null);

        ForumActivity board = JobScreens.openNext(feedback, ForumActivity.class);
        ListView posts = (ListView) board.findViewById(R.id.forum_content_pager).findViewById(android.R.id.list);
        waitFor(() -> Screens.rowTexts(posts).contains("地图下载到一半会停"));
        assertEquals("说说你遇到的问题和想要的功能", ((TextView) board.findViewById(R.id.forum_brief)).getText().toString());

        board.findViewById(R.id.forum_left_btn).performClick();
        waitFor(() -> shadowOf(board).peekNextStartedActivity() != null);
        WritePostActivity editor = JobScreens.openNext(board, WritePostActivity.class);
        ((EditText) editor.findViewById(R.id.edittext_write_post_title)).setText("锁屏后下载会停");
        ((EditText) editor.findViewById(R.id.edittext_write_post)).setText("手机锁屏以后地图下载就停了，开屏也不继续。");
        editor.findViewById(R.id.btn_choose_type).performClick();
        waitFor(editor::isFinishing);

        String sent = JobScreens.lastPost("/tieba/tie/addTie");
        assertTrue(sent, sent.contains("tiebaId=7") && sent.contains("content=" + URLEncoder.encode("手机锁屏以后地图下载就停了，开屏也不继续。", "UTF-8")));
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
}
