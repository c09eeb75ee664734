package com.duowan.groundhog.mctools.activity.message;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.lastPost;
import static com.duowan.groundhog.mctools.activity.JobScreens.open;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.Screens;
import com.duowan.groundhog.mctools.activity.StarActivity;
import com.duowan.groundhog.mctools.activity.community.TopicDetailActivity;
import com.duowan.groundhog.mctools.activity.setting.PrivacySettings;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.persistence.MessageCenterList;
import com.selbezo.model.persistence.MessagePrivateList;
import com.selbezo.persistence.MessageCenterListDao;
import com.selbezo.persistence.MessagePrivateListDao;
import com.selbezo.persistence.MessageSystemListDao;
import com.selbezo.persistence.MessageUpdateTimeCountsDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The message center, system notices, private chat and pushes, for a signed-in user (id 42). The
 * app's database helper outlives a test, so each test talks with its own partner.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends WithContentServer {
    private Context context;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        MyApplication app = MyApplication.getInstance();
        app.setUserId(42);
        app.setNickname("Steve");
        app.setLoggedIn(true);
        MessageBroadCastReceiver.isMessageCenterVisible = false;
        MessageBroadCastReceiver.notificationManager = null;
        // a message sent in an earlier test starts a 10 s send pause whose end went with that test's looper
        PrivateChatMainActivity.sendAllowed = true;
    }

    @Test
    public void messageCenterListsItsRowsAndOpensAChat() throws Exception {
        MessageCenterList chat = new MessageCenterList();
        chat.nativeUserId = 42;
        chat.userId = 9;
        chat.type = 4;
        chat.nickName = "Sam";
        chat.content = "nice build!";
        chat.counts = 2;
        chat.sendDate = 1700000000000L;
        new MessageCenterListDao(context).save(chat);

        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertEquals(1, center.items.get(0).type);
        assertEquals(3, center.items.get(1).type);
        // the official row opens the official messages, which the server answers (it stamps their list's time, kept
        // under key 7 as a chat with user 7 keeps its own: the notice is dated after that chat's)
        center.listView.getrefreshableView().performItemClick(null, 0, 0);
        awaitText(open(shadowOf(center).getNextStartedActivity()), "新地图上架");
        assertEquals(1700000500000L, MessageCenterUtils.getUpdateTime(new MessageUpdateTimeCountsDao(context), 42, 7L));
        int row = 2;
        while (!"Sam".equals(center.items.get(row).title)) {
            row++;
        }
        assertEquals("nice build!", center.items.get(row).content);
        assertEquals(2, center.items.get(row).counts);

        center.listView.getrefreshableView().performItemClick(null, row, row);
        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals(PrivateChatMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9L, opened.getLongExtra("sendUserId", -1));
        assertEquals("Sam", opened.getStringExtra("nickName"));
        assertEquals(0, new MessageCenterListDao(context).findByUser(42, 9).counts);
    }

    @Test
    public void systemNoticesShowNewestHighlightedOnce() throws Exception {
        JobScreens.freshDatabases();
        MessageCenterActivity center = messageCenterFromMine();
        // the action bar's system button opens the notices; the server's notice comes with the first refresh, which
        // stamps the list's time, highlighted on its first showing
        center.findViewById(R.id.message_layout).performClick();
        SystemMessageActivity notices = (SystemMessageActivity) open(shadowOf(center).getNextStartedActivity());
        awaitText(notices, "Server maintenance");
        assertEquals(1, notices.messages.size());
        assertTrue(notices.messages.get(0).highlighted);
        assertEquals(0, new MessageSystemListDao(context).listByUser(42).get(0).createTime);
        assertEquals(1500000000000L, MessageCenterUtils.getUpdateTime(new MessageUpdateTimeCountsDao(context), 42, 6L));
        // opened again it lists it, no longer highlighted, and its refresh (since the list's time) brings nothing new
        center.findViewById(R.id.message_layout).performClick();
        SystemMessageActivity again = (SystemMessageActivity) open(shadowOf(center).getNextStartedActivity());
        JobScreens.awaitIdle();
        assertEquals(1, again.messages.size());
        assertFalse(again.messages.get(0).highlighted);
        // its settings button opens the privacy settings
        center.findViewById(R.id.message_setting_layout).performClick();
        assertEquals(PrivacySettings.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    /** A chat opened with nothing stored shows the history the server keeps with that user, then sends. */
    @Test
    public void privateChatShowsTheConversationAndSendsAMessage() throws Exception {
        JobScreens.freshDatabases();
        PrivateChatMainActivity chat = Robolectric.buildActivity(PrivateChatMainActivity.class,
                new Intent().putExtra("sendUserId", 7L).putExtra("nickName", "Steve Builder")).setup().get();
        waitFor(200, () -> contents(chat).contains("see you on the server tonight"));
        assertEquals("see you on the server tonight", contents(chat));

        ((EditText) chat.findViewById(R.id.et_private_msg_input)).setText("hello Alex");
        chat.findViewById(R.id.tv_private_msg_send).performClick();
        waitFor(200, () -> contents(chat).endsWith("|hello Alex"));
        assertTrue(ContentServer.posts().stream().anyMatch(p -> p.contains("/msg/1/private/sendPrivateMsg.do") && p.contains("receiveUserId=7")));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_private_msg_input)).getText().toString());
        assertTrue(new MessagePrivateListDao(context).listByUsers(7, 42).stream().anyMatch(m -> "hello Alex".equals(m.content) && m.messageType == 1));
    }

    @Test
    public void aChatFromMineTakesAnEmoticonAndTextAndOpensItsSettings() throws Exception {
        MessageCenterList chat = new MessageCenterList();
        chat.nativeUserId = 42;
        chat.userId = 12;
        chat.type = 4;
        chat.nickName = "Robin";
        chat.content = "hi";
        new MessageCenterListDao(context).save(chat);

        MessageCenterActivity center = messageCenterFromMine();
        int row = 0;
        while (!"Robin".equals(center.items.get(row).title)) {
            row++;
        }
        center.listView.getrefreshableView().performItemClick(null, row, row);
        ActivityController<PrivateChatMainActivity> chatScreen = Robolectric.buildActivity(PrivateChatMainActivity.class,
                shadowOf(center).getNextStartedActivity()).setup();
        PrivateChatMainActivity talk = chatScreen.get();

        talk.findViewById(R.id.tv_chat_switch_emoticon).performClick();
        await("the emoticons", () -> talk.emoticonPager.getVisibility() == View.VISIBLE && talk.findViewById(R.id.grid_emoticon) != null);
        ((GridView) talk.findViewById(R.id.grid_emoticon)).performItemClick(null, 1, 1);
        talk.inputEdit.append(" see you");
        assertEquals("[MC表情_02] see you", talk.inputEdit.getText().toString());
        talk.findViewById(R.id.tv_private_msg_send).performClick();
        await("the sent message", () -> contents(talk).endsWith("[MC表情_02] see you"));
        assertTrue(ContentServer.posts().stream().anyMatch(p -> p.contains("/msg/1/private/sendPrivateMsg.do") && p.contains("receiveUserId=12")));

        talk.findViewById(R.id.chat_user_layout).performClick();
        PrivateChatSettingsActivity settings = openNext(talk, PrivateChatSettingsActivity.class);
        assertEquals("Robin", Screens.text(settings, R.id.private_nickname));
        // the chat polls the server on a timer until it is closed
        chatScreen.pause().stop().destroy();
    }

    /** A chat kept on the device keeps its unread messages when the center's refresh brings new ones from that user. */
    @Test
    public void theCentersRefreshAddsAChatsNewMessagesToItsUnreadOnes() throws Exception {
        MessageCenterList chat = new MessageCenterList();
        chat.nativeUserId = 42;
        chat.userId = 31;
        chat.type = 4;
        chat.nickName = "Lee";
        chat.content = "first";
        chat.counts = 2;
        new MessageCenterListDao(context).save(chat);
        // the server's private chats, as the center asks for them: Lee has sent 3 more
        String held = new String(Files.readAllBytes(Paths.get("stubs/server/data/api/m/mc/v6/msg/1/notifyCenter/indexByType.json")), StandardCharsets.UTF_8);
        JsonObject answer = JsonParser.parseString(held).getAsJsonObject();
        answer.getAsJsonArray("result").add(JsonParser.parseString("{\"type\":4,\"timestamp\":1700000600000,\"index\":[{\"counts\":3,\"latestMessage\":"
                + "{\"sendUser\":{\"userId\":31,\"nickName\":\"Lee\"},\"message\":{\"id\":901,\"content\":\"three more\",\"sendDate\":1700000550000}}}]}"));
        stopServer();
        HttpServer copy = JobScreens.startOnCopy(80, "api/m/mc/v6/msg/1/notifyCenter/indexByType.json", answer.toString());
        try {
            MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
            // the user pulls the list down
            center.onRefresh();
            await("the chat's new message", () -> center.items.stream().anyMatch(item -> "three more".equals(item.content)));
            JobScreens.awaitIdle();
            assertEquals(5, new MessageCenterListDao(context).findByUser(42, 31).counts);
            assertEquals(5, center.items.stream().filter(item -> "Lee".equals(item.title)).findFirst().get().counts);
        } finally {
            copy.stop(0);
            startServer();
        }
    }

    @Test
    public void chatSettingsClearTheHistoryWithThatUser() throws Exception {
        savePrivateMessage(21, 700, "hi there");
        PrivateChatSettingsActivity settings = Robolectric.buildActivity(PrivateChatSettingsActivity.class,
                new Intent().putExtra("sendUserId", 21L).putExtra("nickName", "Pat")).setup().get();
        assertEquals("1条", Screens.text(settings, R.id.clear_message));

        settings.findViewById(R.id.ll_clear_message).performClick();
        settings.confirmDialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("0条", Screens.text(settings, R.id.clear_message));
        assertTrue(new MessagePrivateListDao(context).listByUsers(21, 42).isEmpty());
    }

    @Test
    public void chatSettingsPutThatUserOnTheBlacklist() throws Exception {
        PrivateChatSettingsActivity settings = Robolectric.buildActivity(PrivateChatSettingsActivity.class,
                new Intent().putExtra("sendUserId", 22L).putExtra("nickName", "Quinn")).setup().get();
        WiperSwitch blacklist = (WiperSwitch) settings.findViewById(R.id.private_black_set);

        blacklist.performClick();
        settings.confirmDialog.findViewById(R.id.btn_confirm).performClick();
        await("the blacklisted state", () -> settings.blockedState == 1);
        assertTrue(blacklist.isChecked());
        assertTrue(ContentServer.posts().stream().anyMatch(p -> p.startsWith("POST /api/m/mc/v6/addUserRela/1/5-22 ")));
    }

    @Test
    public void theMessageCentersRepliesRowListsTheCommunityAndCommentReplies() throws Exception {
        MessageCenterActivity center = messageCenterFromMine();
        int row = 0;
        while (center.items.get(row).type != 3) {
            row++;
        }
        center.listView.getrefreshableView().performItemClick(null, row, row);
        MessageCommentAllReplyActivity replies = openNext(center, MessageCommentAllReplyActivity.class);

        await("both pages", () -> replies.getSupportFragmentManager().getFragments().size() == 2);
        MessageCommentReplyFragment community = (MessageCommentReplyFragment) replies.getSupportFragmentManager().getFragments().get(0);
        MessageReplyFragment comments = (MessageReplyFragment) replies.getSupportFragmentManager().getFragments().get(1);
        // the server answers the replies since the last look: Steve Builder's on the board to user 42's reply 3103 in post 9031,
        // and one to user 42's comment 501 on Sky Island (1001); its time is kept for the next
        await("the community replies", () -> community.replyItems.size() == 1);
        assertTrue(Screens.rowTexts(((PullToRefreshListView) community.getView().findViewById(R.id.refreshable_view)).getrefreshableView())
                .containsAll(Arrays.asList("Steve Builder", "记得带火把。", "别在晚上下矿。")));
        // a tap on it asks whether the post still holds that reply (it does) and opens the post at it
        ((PullToRefreshListView) community.getView().findViewById(R.id.refreshable_view)).getrefreshableView().performItemClick(null, 0, 0);
        await("the post opened", () -> shadowOf(replies).peekNextStartedActivity() != null
                && TopicDetailActivity.class.getName().equals(shadowOf(replies).peekNextStartedActivity().getComponent().getClassName()));
        Intent post = shadowOf(replies).getNextStartedActivity();
        assertEquals(Arrays.asList("9031", "3104"), Arrays.asList(post.getStringExtra("postId"), post.getStringExtra("commentId")));
        TopicDetailActivity detail = (TopicDetailActivity) open(post);
        Screens.row((ListView) detail.findViewById(android.R.id.list), "记得带火把。");
        await("the comment replies", () -> comments.replyList.size() == 1);
        ListView commentRows = ((PullToRefreshListView) comments.getView().findViewById(R.id.lists)).getrefreshableView();
        assertTrue(Screens.rowTexts(commentRows).contains("宝箱在第几个岛上？"));
        JobScreens.awaitIdle();
        assertEquals(1500000600000L, MessageCenterUtils.getUpdateTime(new MessageUpdateTimeCountsDao(context), 42, 5L));

        // a comment reply is answered with an emoticon: the emoticon button opens them and hides them, as a tap on the input does
        Screens.row(commentRows, "宝箱在第几个岛上？").findViewById(R.id.item_delete_button).performClick();
        await("the reply box", () -> comments.replyPanel.getVisibility() == View.VISIBLE);
        comments.emoticonButton.performClick();
        await("the emoticons", () -> comments.emoticonButton.isSelected() && comments.getView().findViewById(R.id.grid_emoticon) != null);
        assertEquals(View.VISIBLE, comments.emoticonPager.getVisibility());
        ((GridView) comments.getView().findViewById(R.id.grid_emoticon)).performItemClick(null, 1, 1);
        comments.emoticonButton.performClick();
        assertEquals(View.GONE, comments.emoticonPager.getVisibility());
        comments.emoticonButton.performClick();
        await("the emoticons again", () -> comments.emoticonButton.isSelected());
        comments.commentInput.performClick();
        assertEquals(View.GONE, comments.emoticonPager.getVisibility());
        assertFalse(comments.emoticonButton.isSelected());
        comments.commentInput.append("谢谢你");
        comments.getView().findViewById(R.id.btn_send_comment).performClick();
        await("the reply sent", () -> "".equals(comments.commentInput.getText().toString()));
        // the reply goes to the comment (beCmtId) on its resource (objectId), as the map's comment screen sends it
        String sent = lastPost("/comments/addComment");
        assertTrue(sent, sent.contains("beCmtId=501&") && sent.contains("objectId=1001&") && sent.contains("content=" + URLEncoder.encode("[MC表情_02]谢谢你", "UTF-8")));
    }

    @Test
    public void pushedPrivateMessageNotifiesAndCountsUntilTheCenterOpens() throws Exception {
        push(4, 7, 42, 601, "Steve Builder", "are you coming?");
        Notification shown = shadowOf(notifications()).getNotification(7);
        assertNotNull(shown);
        assertEquals("Steve Builder", shadowOf(shown).getContentTitle().toString());
        assertEquals("[1条]are you coming?", shadowOf(shown).getContentText().toString());
        assertTrue(MessageCenterUtils.hasNewMessage(context));
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("action_status_bar_click_private", opened.getAction());
        assertEquals(7L, opened.getLongExtra("sendUserId", -1));

        Robolectric.buildActivity(MessageCenterActivity.class).setup();
        assertFalse(MessageCenterUtils.hasNewMessage(context));
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void pushesForOthersRepeatsOrWhenSignedOutAreDropped() throws Exception {
        savePrivateMessage(8, 602, "already here");
        push(4, 8, 42, 602, "Kim", "already here");
        push(4, 8, 43, 603, "Kim", "for someone else");
        MyApplication.getInstance().setLoggedIn(false);
        push(4, 8, 42, 604, "Kim", "while signed out");

        assertEquals(0, shadowOf(notifications()).size());
        assertEquals(0, MessageCenterUtils.getCounts(new MessageUpdateTimeCountsDao(context), 42, -8));
    }

    /** A private message between user 42 and the given user, as stored on this device. */
    private void savePrivateMessage(long userId, int messageId, String content) {
        MessagePrivateList message = new MessagePrivateList();
        message.nativeUserId = 42;
        message.userId = userId;
        message.messageId = messageId;
        message.content = content;
        new MessagePrivateListDao(context).save(message);
    }

    /** The message center as user 42 opens it: from the start, Mine, its message center entry. */
    private static MessageCenterActivity messageCenterFromMine() {
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = openNext(splash, MainActivity.class);
        main.findViewById(R.id.mine_tab).performClick();
        main.findViewById(R.id.ll_msg_center).performClick();
        return openNext(main, MessageCenterActivity.class);
    }

    /** A custom push as the push service hands it over (body.custom is itself JSON). */
    private void push(int type, long sender, long receiver, int msgId, String nick, String text) {
        String custom = String.format("{\"type\":%d,\"sendUserId\":%d,\"receiveUserId\":%d,\"mcMsgId\":%d,\"sendUserNickName\":\"%s\",\"title\":\"%s\"}",
                type, sender, receiver, msgId, nick, text);
        String body = "{\"msg_id\":\"m" + msgId + "\",\"display_type\":\"custom\",\"body\":{\"title\":\"\",\"text\":\"" + text
                + "\",\"custom\":" + org.json.JSONObject.quote(custom) + "}}";
        MyPushIntentService service = Robolectric.buildService(MyPushIntentService.class).create().get();
        service.onMessage(context, new Intent().putExtra("body", body));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The chat's text rows (time dividers left out), joined with "|". */
    private static String contents(PrivateChatMainActivity chat) {
        StringBuilder text = new StringBuilder();
        for (ChatMessage m : chat.items) {
            if (m.type != 2) {
                text.append(text.length() == 0 ? "" : "|").append(m.content);
            }
        }
        return text.toString();
    }
}
