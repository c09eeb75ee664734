package com.duowan.groundhog.mctools.activity.community;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitIdle;
import static com.duowan.groundhog.mctools.activity.JobScreens.findText;
import static com.duowan.groundhog.mctools.activity.JobScreens.fragment;
import static com.duowan.groundhog.mctools.activity.JobScreens.lastPost;
import static com.duowan.groundhog.mctools.activity.JobScreens.lastPostOrNull;
import static com.duowan.groundhog.mctools.activity.JobScreens.logIn;
import static com.duowan.groundhog.mctools.activity.JobScreens.open;
import static com.duowan.groundhog.mctools.activity.Screens.row;
import static com.duowan.groundhog.mctools.activity.Screens.rowTexts;
import static com.duowan.groundhog.mctools.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.Screens;
import com.duowan.groundhog.mctools.activity.login.LoginActivity;
import com.duowan.groundhog.mctools.activity.mine.MinePostReplyFragment;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.ImgFileListActivity;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.app.widget.numberpicker.NumberPicker;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.community.Forum;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import server.ContentServer;

/** The community: boards, posts and replies from the content-server stand-in, and what a user writes back to it. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest extends WithContentServer {
    private static HttpServer imageServer;

    /** The image-upload host answers over https. */
    @BeforeClass
    public static void startImageServer() throws Exception {
        imageServer = ContentServer.start(443);
    }

    @AfterClass
    public static void stopImageServer() {
        imageServer.stop(0);
    }

    /** Lets each test's requests answer within the test, not in the next one's screens. */
    @After
    public void letRequestsFinish() throws Exception {
        awaitIdle();
    }

    @Before
    public void clearPosts() {
        ContentServer.posts().clear();
    }

    @Test
    public void communityTabLeadsToABoardItsPostsAndAPostWithItsReplies() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.community_tab).performClick();
        awaitIdle();
        ListView hot = (ListView) main.findViewById(R.id.community_post_list).findViewById(android.R.id.list);
        assertTrue(String.join("|", rowTexts(hot)).contains("自动门的做法"));
        assertFalse(((View) main.findViewById(R.id.community_post_list).getParent()).findViewById(R.id.loading_info).isShown());
        assertTrue(hot.isShown());
        // a hot post opens as that post
        row(hot, "两个压力板加一组活塞就够了。").findViewById(R.id.list_body).performClick();
        row((ListView) open(shadowOf(main).getNextStartedActivity()).findViewById(android.R.id.list), "两个压力板加一组活塞就够了。");
        row(hot, "先找木头，再做工作台和木镐。").findViewById(R.id.list_body).performClick();
        row((ListView) open(shadowOf(main).getNextStartedActivity()).findViewById(android.R.id.list), "先找木头，再做工作台和木镐。");
        // a tap elsewhere on a row opens that row's post too (the list's header comes before the first row)
        hot.performItemClick(row(hot, "出生点在一座小岛上，资源很少，适合挑战。"), hot.getHeaderViewsCount(), 0);
        assertEquals("9001", shadowOf(main).getNextStartedActivity().getStringExtra("postId"));

        text(main.findViewById(R.id.tabs_view), "社区").performClick();
        ListView boards = (ListView) main.findViewById(R.id.ptr_listview).findViewById(android.R.id.list);
        await("the boards and the fan circles", () -> rowTexts(boards).containsAll(Arrays.asList("红石研究", "空岛建筑")));
        ((View) text(boards, "空岛建筑").getParent()).performClick();
        Intent circle = shadowOf(main).getNextStartedActivity();
        assertEquals(VFansActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals(21L, circle.getLongExtra("groupId", 0));
        row(boards, "红石研究").findViewById(R.id.plate_item1).performClick();
        ForumActivity redstone = Robolectric.buildActivity(ForumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView redstonePosts = (ListView) redstone.findViewById(R.id.forum_content_pager).findViewById(android.R.id.list);
        await("the board's posts", () -> rowTexts(redstonePosts).contains("两格宽的活塞门"));
        assertEquals("红石电路和机关的做法", ((TextView) redstone.findViewById(R.id.forum_brief)).getText().toString());
        assertFalse(rowTexts(redstonePosts).contains("分享一张空岛生存地图"));

        row(boards, "地图分享").findViewById(R.id.plate_item1).performClick();
        Activity forum = open(shadowOf(main).getNextStartedActivity());
        assertEquals(ForumActivity.class, forum.getClass());
        assertEquals("帖子:128", ((TextView) forum.findViewById(R.id.forum_post_count)).getText().toString());
        assertEquals("分享你做的地图", ((TextView) forum.findViewById(R.id.forum_brief)).getText().toString());

        ListView posts = (ListView) forum.findViewById(R.id.forum_content_pager).findViewById(android.R.id.list);
        row(posts, "地图分享版规");
        row(posts, "地下城堡存档");
        // the board's post type has its own tab, which lists the posts of that type
        assertNotNull(text(forum.findViewById(R.id.tabpage), "生存"));
        ListView survival = ((ForumActivity) forum).fragments.get(1).getListView();
        await("the post type's posts", () -> rowTexts(survival).contains("分享一张空岛生存地图"));
        assertFalse(rowTexts(survival).contains("地下城堡存档"));
        row(posts, "分享一张空岛生存地图").performClick();
        Activity detail = open(shadowOf(forum).getNextStartedActivity());
        assertEquals(TopicDetailActivity.class, detail.getClass());
        ListView floors = (ListView) detail.findViewById(android.R.id.list);
        row(floors, "出生点在一座小岛上，资源很少，适合挑战。");
        row(floors, "岛上的树太少了，先种树苗。");
        assertNotNull(text(row(floors, "下界传送门要怎么搭？"), "皮肤小雨"));
        // the other order shows the newest floor first; only the author's floors leave the post without its replies
        detail.findViewById(R.id.order_btn).performClick();
        awaitIdle();
        java.util.List<String> reversed = rowTexts(floors);
        int newest = reversed.indexOf("下界传送门要怎么搭？");
        assertTrue(String.join("|", reversed), newest >= 0 && newest < reversed.indexOf("岛上的树太少了，先种树苗。"));
        detail.findViewById(R.id.community_topic_show_lz_btn).performClick();
        awaitIdle();
        assertTrue(rowTexts(floors).contains("出生点在一座小岛上，资源很少，适合挑战。"));
        assertFalse(rowTexts(floors).contains("下界传送门要怎么搭？"));
    }

    @Test
    public void theFollowTabListsFollowedUsersPostsAndOpensOne() throws Exception {
        logIn(9);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.community_tab).performClick();
        text(main.findViewById(R.id.tabs_view), "关注").performClick();
        CommunityTabFragment tab = fragment(main, CommunityTabFragment.class);
        AttentionPostFragment follows = (AttentionPostFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AttentionPostFragment).findFirst().get();
        await("the followed users' posts", () -> rowTexts(follows.listView).containsAll(Arrays.asList("地下城堡存档", "红色骑士皮肤的头盔画法")));
        row(follows.listView, "红色骑士皮肤的头盔画法").findViewById(R.id.post_list_item_layout).performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("9011", post.getStringExtra("postId"));
        row((ListView) open(post).findViewById(android.R.id.list), "头盔用三种红色叠出金属的光泽。");
    }

    @Test
    public void writingAPostInABoardPublishesItAndCountsItOnTheBoard() throws Exception {
        logIn(7);
        ForumActivity forum = (ForumActivity) open(forumIntent());
        forum.findViewById(R.id.forum_left_btn).performClick();
        awaitIdle();
        Intent write = shadowOf(forum).getNextStartedActivityForResult().intent;
        WritePostActivity editor = (WritePostActivity) open(write);

        ((EditText) editor.findViewById(R.id.edittext_write_post_title)).setText("空岛第二季地图");
        ((EditText) editor.findViewById(R.id.edittext_write_post)).setText("这一季加了下界和末地，欢迎来玩。");
        editor.findViewById(R.id.btn_choose_type).performClick();
        awaitIdle();

        String sent = lastPost("/tieba/tie/addTie");
        assertTrue(sent, sent.contains("tiebaId=11"));
        assertTrue(sent, sent.contains("title=" + URLEncoder.encode("空岛第二季地图", "UTF-8")));
        await("the editor to close", editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(forum).receiveResult(write, Activity.RESULT_OK, null);
        assertEquals("帖子:129", ((TextView) forum.findViewById(R.id.forum_post_count)).getText().toString());
    }

    @Test
    public void aPostWithImagesFromTheCommunityTabUploadsThemAndSendsTheirAddresses() throws Exception {
        logIn(7);
        WritePostActivity editor = writeFromTheCommunityTab();
        pickImages(editor, 2);
        ((EditText) editor.findViewById(R.id.edittext_write_post_title)).setText("空岛第二季截图");
        ((EditText) editor.findViewById(R.id.edittext_write_post)).setText("两张截图：出生点和下界门。");
        editor.findViewById(R.id.btn_choose_type).performClick();
        awaitIdle();

        String upload = ContentServer.posts().stream().filter(p -> p.startsWith("POST /pub/app/uploadImages ")).findFirst().orElse("");
        assertEquals(upload, 2, upload.split("name=\"uploadImages\"", -1).length - 1);
        java.util.Set<String> files = new java.util.HashSet<>();
        java.util.regex.Matcher names = java.util.regex.Pattern.compile("filename=\"([^\"]+)\"").matcher(upload);
        while (names.find()) {
            files.add(names.group(1));
        }
        assertEquals("each image goes up as its own file: " + files, 2, files.size());
        String sent = lastPost("/tieba/tie/addTie");
        assertTrue(sent, sent.contains(URLEncoder.encode("imageList[0].bigImageUrl", "UTF-8") + "=" + URLEncoder.encode("http://img.forum-cdn.example/tie/7/shot0.jpg", "UTF-8")));
        assertTrue(sent, sent.contains(URLEncoder.encode("imageList[1].height", "UTF-8") + "=640"));
        await("the editor to close", editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void aFailedImageUploadKeepsThePostOpenAndUnsent() throws Exception {
        logIn(7);
        imageServer.stop(0);
        try {
            WritePostActivity editor = (WritePostActivity) open(new Intent(RuntimeEnvironment.getApplication(), WritePostActivity.class).putExtra("forumId", 11L));
            pickImages(editor, 1);
            ((EditText) editor.findViewById(R.id.edittext_write_post_title)).setText("空岛第二季截图");
            ((EditText) editor.findViewById(R.id.edittext_write_post)).setText("两张截图：出生点和下界门。");
            editor.findViewById(R.id.btn_choose_type).performClick();
            awaitIdle();

            assertEquals(editor.getString(R.string.contribute_publish_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(null, lastPostOrNull("/tieba/tie/addTie"));
            assertEquals(View.GONE, editor.findViewById(R.id.text_status).getVisibility());
            assertFalse(editor.isFinishing());
        } finally {
            imageServer = ContentServer.start(443);
        }
    }

    @Test
    public void aReaderLikesRepliesToAndReportsAPost() throws Exception {
        logIn(9);
        TopicDetailActivity detail = (TopicDetailActivity) open(postIntent(9001));
        // the reasons a board's owner may give for muting, which the post asks for as it opens
        await("the mute reasons", () -> Arrays.asList("发广告", "刷屏", "人身攻击", "发布不实信息").equals(
                detail.tagNames == null ? null : Arrays.asList(detail.tagNames)));
        ListView floors = (ListView) detail.findViewById(android.R.id.list);
        View first = row(floors, "出生点在一座小岛上，资源很少，适合挑战。");
        text(first, "出生点在一座小岛上，资源很少，适合挑战。").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_copy_text).performClick();
        assertEquals("出生点在一座小岛上，资源很少，适合挑战。", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        text(first, "3").performClick();
        awaitIdle();
        assertTrue(lastPost("/tieba/tie/light").contains("tieId=9001"));
        assertNotNull(text(first, "4"));

        detail.findViewById(R.id.comment_btn).performClick();
        awaitIdle();
        Intent reply = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(9001L, reply.getLongExtra("postId", 0));
        WritePostActivity editor = (WritePostActivity) open(reply);
        ((EditText) editor.findViewById(R.id.edittext_write_post)).setText("我也在岛上种了树。");
        editor.findViewById(R.id.btn_choose_type).performClick();
        awaitIdle();
        assertTrue(lastPost("/tieba/tie/addTieComment").contains("content=" + URLEncoder.encode("我也在岛上种了树。", "UTF-8")));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals(53L, shadowOf(editor).getResultIntent().getLongExtra("commentId", 0));

        detail.findViewById(R.id.btn_menu_report).performClick();
        CommunityReportActivity report = (CommunityReportActivity) open(shadowOf(detail).getNextStartedActivity());
        report.findViewById(R.id.type_spam_layout).performClick();
        ((EditText) report.findViewById(R.id.report_content)).setText("x7k2");
        report.findViewById(R.id.submit).performClick();
        awaitIdle();
        String sent = lastPost("/tieba/tie/inform");
        assertTrue(sent, sent.contains("tieId=9001") && sent.contains("validateCode=x7k2") && sent.contains("informTypes=2"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    /** The picker slides in as a window's own root view, whose animation Robolectric runs only the real way. */
    @Test
    public void thePageJumpOpensTheChosenPageOfAPost() throws Exception {
        ShadowView.setUseRealViewAnimations(true);
        try {
            TopicDetailActivity detail = (TopicDetailActivity) open(postIntent(9031).putExtra("forumId", 14L));
            ListView floors = (ListView) detail.findViewById(android.R.id.list);
            row(floors, "先挖个洞把自己围起来，等天亮。");
            detail.findViewById(R.id.page_jump).performClick();
            NumberPicker picker = (NumberPicker) detail.pagePickerView.findViewById(R.id.community_page_picker);
            assertEquals(View.VISIBLE, detail.pagePickerView.getVisibility());
            assertEquals(2, picker.getMaxValue());
            picker.setValue(2);
            detail.pagePickerView.findViewById(R.id.btn_ok).performClick();
            awaitIdle();
            assertEquals(View.GONE, detail.pagePickerView.getVisibility());
            row(floors, "天亮以后先去砍树。");
            assertFalse(rowTexts(floors).contains("先挖个洞把自己围起来，等天亮。"));
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    @Test
    public void aReaderGetsNoRightsOnABoardAndTheOwnersOfABoardOrFanCircleGetTheirs() throws Exception {
        logIn(9);
        TopicDetailActivity read = (TopicDetailActivity) open(postIntent(9001));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(read.canDeleteTopic || read.canForbid);
        logIn(7);
        // edit, tapped as the post opens (before its floors arrive), fetches the post first and opens it in the editor
        org.robolectric.android.controller.ActivityController<TopicDetailActivity> opening = Robolectric.buildActivity(TopicDetailActivity.class, postIntent(9001)).create();
        opening.get().findViewById(R.id.btn_menu_edit).performClick();
        TopicDetailActivity own = opening.start().postCreate(null).resume().visible().get();
        awaitIdle();
        assertTrue(own.canDeleteTopic && own.canForbid);
        Intent edit = shadowOf(own).getNextStartedActivityForResult().intent;
        assertEquals("分享一张空岛生存地图", ((com.selbezo.model.entity.community.Post) edit.getSerializableExtra("post")).title);
        logIn(9);
        VFansTopicDetailActivity circle = (VFansTopicDetailActivity) open(new Intent(RuntimeEnvironment.getApplication(), VFansTopicDetailActivity.class)
                .putExtra("postId", "9101").putExtra("forumId", 21L));
        assertTrue(circle.canManagePost && circle.canForbidUser);
    }

    /** Edit, tapped as a post that names resources opens, fetches the post, then its resources, and opens both in the editor. */
    @Test
    @SuppressWarnings("unchecked")
    public void editingAPostThatNamesResourcesOpensItWithThemInTheEditor() throws Exception {
        logIn(7);
        org.robolectric.android.controller.ActivityController<TopicDetailActivity> opening = Robolectric.buildActivity(TopicDetailActivity.class, postIntent(9051)).create();
        opening.get().findViewById(R.id.btn_menu_edit).performClick();
        TopicDetailActivity own = opening.start().postCreate(null).resume().visible().get();
        await("the editor", () -> shadowOf(own).peekNextStartedActivityForResult() != null);
        Intent edit = shadowOf(own).getNextStartedActivityForResult().intent;
        assertEquals("空岛地图的通关路线", ((com.selbezo.model.entity.community.Post) edit.getSerializableExtra("post")).title);
        assertEquals("Sky Island", ((java.util.List<com.selbezo.model.entity.community.PostRefResource>) edit.getSerializableExtra("refResources")).get(0).title);
    }

    @Test
    public void theReportScreenShowsItsCaptchaWithItsSession() throws Exception {
        logIn(9);
        CommunityReportActivity report = (CommunityReportActivity) open(new Intent(RuntimeEnvironment.getApplication(), CommunityReportActivity.class).putExtra("postId", 9001L));
        await("the captcha", () -> report.captchaImage.getDrawable() != null);
        assertFalse(report.captchaId.isEmpty());
    }

    @Test
    public void aModeratorMutesForAChosenLengthAndDeletesAnothersPostAndAnAuthorDeletesTheirOwn() throws Exception {
        logIn(8);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.community_tab).performClick();
        awaitIdle();
        text(main.findViewById(R.id.tabs_view), "社区").performClick();
        ListView boards = (ListView) main.findViewById(R.id.ptr_listview).findViewById(android.R.id.list);
        await("the boards", () -> rowTexts(boards).contains("红石研究"));
        row(boards, "红石研究").findViewById(R.id.plate_item1).performClick();
        ForumActivity redstone = (ForumActivity) open(shadowOf(main).getNextStartedActivity());
        ListView posts = (ListView) redstone.findViewById(R.id.forum_content_pager).findViewById(android.R.id.list);
        await("the board's posts", () -> rowTexts(posts).contains("红石中继器的延迟怎么算"));

        row(posts, "红石中继器的延迟怎么算").performClick();
        TopicDetailActivity detail = (TopicDetailActivity) open(shadowOf(redstone).getNextStartedActivity());
        ListView floors = (ListView) detail.findViewById(android.R.id.list);
        await("the moderator's rights and the mute reasons", () -> detail.canForbid && detail.tagNames != null);
        row(floors, "每一档是一个红石刻，最多四档。").findViewById(R.id.mute_user_view).performClick();
        Dialog mute = ShadowDialog.getLatestDialog();
        text(mute.findViewById(R.id.checkbox_container), "刷屏").performClick();
        text(mute.findViewById(R.id.reason_group), "7天").performClick();
        mute.findViewById(R.id.confirm_btn).performClick();
        awaitIdle();
        assertTrue(lastPost("/tieba/group/doForbid/").contains("dates=7"));

        row(floors, "每一档是一个红石刻，最多四档。").findViewById(R.id.delete_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        awaitIdle();
        assertTrue(lastPost("/tieba/tie/deleteTieByModerator").contains("tieId=9022"));
        assertEquals("删除帖子成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());

        logIn(7);
        row(posts, "红石中继器的延迟怎么算").performClick();
        TopicDetailActivity own = (TopicDetailActivity) open(shadowOf(redstone).getNextStartedActivity());
        row((ListView) own.findViewById(android.R.id.list), "每一档是一个红石刻，最多四档。").findViewById(R.id.delete_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        awaitIdle();
        assertTrue(lastPost("/tieba/tie/deleteTie").contains("tieId=9022"));
        assertTrue(own.isFinishing());
    }

    /** The mute's answer comes after its dialog has closed, and still marks the author muted. */
    @Test
    public void aMutedAuthorIsShownMutedOnceTheServerAnswers() throws Exception {
        logIn(8);
        TopicDetailActivity detail = (TopicDetailActivity) open(postIntent(9022).putExtra("forumId", 13L));
        await("the moderator's rights and the mute reasons", () -> detail.canForbid && detail.tagNames != null);
        TextView mute = (TextView) row((ListView) detail.findViewById(android.R.id.list), "每一档是一个红石刻，最多四档。").findViewById(R.id.mute_user_view);
        mute.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        text(dialog.findViewById(R.id.checkbox_container), "刷屏").performClick();
        dialog.findViewById(R.id.confirm_btn).performClick();
        awaitIdle();
        assertEquals("禁言成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已禁言", mute.getText().toString());
    }

    @Test
    public void searchingABoardListsTheMatchingPostsAndKeepsTheTerm() throws Exception {
        ForumActivity forum = (ForumActivity) open(forumIntent());
        forum.findViewById(R.id.rightIconLayout).performClick();
        PostSearchActivity search = (PostSearchActivity) open(shadowOf(forum).getNextStartedActivity());
        // the hot words' answer is kept for the next search; the board title opens the chooser with every board
        assertTrue(new File(search.getFilesDir(), "key_words_community").isFile());
        search.findViewById(R.id.bar_title).performClick();
        awaitIdle();
        assertTrue(rowTexts((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).containsAll(Arrays.asList("全部社区", "红石研究")));
        // the post search's hot words (type 602) are shown, and a tapped one is searched
        View words = search.findViewById(R.id.tag_row1);
        assertNotNull(findText(words, "生存"));
        findText(words, "空岛").performClick();
        await("the search", () -> search.findViewById(R.id.result_list).getVisibility() == View.VISIBLE);
        awaitIdle();

        ListView results = (ListView) search.findViewById(R.id.result_list);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertNotNull(text(row(results, "分享一张空岛生存地图"), "Steve Builder"));
        assertEquals("空岛", ((ListView) search.findViewById(R.id.history_list)).getAdapter().getItem(0));
    }

    @Test
    public void aFanCircleMemberMayWriteUntilLeavingIt() throws Exception {
        logIn(9);
        VFansActivity circle = (VFansActivity) open(new Intent(RuntimeEnvironment.getApplication(), VFansActivity.class).putExtra("groupId", 21L));
        assertEquals("空岛建筑圈", ((TextView) circle.findViewById(R.id.VFansName)).getText().toString());
        assertEquals("圈友 58", ((TextView) circle.findViewById(R.id.VFansMembers)).getText().toString());
        circle.findViewById(R.id.vfans_write_btn).performClick();
        assertEquals("只有该圈成员才可以发表动态！", ShadowToast.getTextOfLatestToast());

        circle.findViewById(R.id.vfans_join_vfans).performClick();
        awaitIdle();
        assertTrue(lastPost("/tieba/group/members/join").contains("tiebaId=21"));
        assertEquals("成功加入", ShadowToast.getTextOfLatestToast());
        assertEquals("已加入", ((TextView) circle.findViewById(R.id.vfans_join_vfans)).getText().toString());
        circle.findViewById(R.id.vfans_write_btn).performClick();
        Intent write = shadowOf(circle).getNextStartedActivity();
        assertEquals(WritePostActivity.class.getName(), write.getComponent().getClassName());
        assertTrue(write.getBooleanExtra("fansGroup", false));

        circle.findViewById(R.id.vfans_join_vfans).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_makesure).performClick();
        awaitIdle();
        assertTrue(lastPost("/tieba/group/members/remove").contains("tiebaId=21"));
        assertEquals("已退出该群", ShadowToast.getTextOfLatestToast());
        assertEquals("加入该圈", ((TextView) circle.findViewById(R.id.vfans_join_vfans)).getText().toString());
        circle.findViewById(R.id.vfans_write_btn).performClick();
        assertEquals("只有该圈成员才可以发表动态！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePostFormRefusesTooShortOrLongTextBeforeAskingTheServer() throws Exception {
        logIn(7);
        WritePostActivity editor = (WritePostActivity) open(new Intent(RuntimeEnvironment.getApplication(), WritePostActivity.class).putExtra("forumId", 11L));
        EditText title = (EditText) editor.findViewById(R.id.edittext_write_post_title);
        EditText content = (EditText) editor.findViewById(R.id.edittext_write_post);
        String[][] cases = {
                {"", "这一季加了下界和末地。", "请输入标题"},
                {"空岛地图", "这一季加了下界和末地。", "标题不能少于5个字"},
                {"空岛第二季地图", "下界和末地", "内容不能少于10个字"},
        };
        for (String[] c : cases) {
            title.setText(c[0]);
            content.setText(c[1]);
            editor.findViewById(R.id.btn_choose_type).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        title.setText("空岛第二季地图空岛第二季地图空岛第二季地图");
        assertEquals("标题不能大于20个字", ShadowToast.getTextOfLatestToast());
        assertEquals(20, title.getText().length());

        WritePostActivity reply = (WritePostActivity) open(new Intent(RuntimeEnvironment.getApplication(), WritePostActivity.class).putExtra("postId", 9001L));
        ((EditText) reply.findViewById(R.id.edittext_write_post)).setText("顶一下");
        reply.findViewById(R.id.btn_choose_type).performClick();
        assertEquals("请输入回复内容至少5个字或上传图片", ShadowToast.getTextOfLatestToast());
        awaitIdle();
        assertTrue(ContentServer.posts().isEmpty());
        assertFalse(editor.isFinishing() || reply.isFinishing());
    }

    @Test
    public void writingLikingAndReportingAskAGuestToLogInFirst() throws Exception {
        ForumActivity forum = (ForumActivity) open(forumIntent());
        forum.findViewById(R.id.forum_left_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());

        TopicDetailActivity detail = (TopicDetailActivity) open(postIntent(9001));
        View first = row((ListView) detail.findViewById(android.R.id.list), "出生点在一座小岛上，资源很少，适合挑战。");
        text(first, "3").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.btn_menu_report).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        awaitIdle();
        assertTrue(ContentServer.posts().isEmpty());
        assertNotNull(text(first, "3"));
    }

    @Test
    public void aPostTheServerDoesNotKnowShowsTheFailureInsteadOfFloors() throws Exception {
        TopicDetailActivity detail = (TopicDetailActivity) open(postIntent(9999));
        assertEquals("连接服务器失败", ((TextView) detail.findViewById(R.id.community_topic_owner)).getText().toString());
        assertEquals(0, ((ListView) detail.findViewById(android.R.id.list)).getAdapter().getCount()
                - ((ListView) detail.findViewById(android.R.id.list)).getHeaderViewsCount()
                - ((ListView) detail.findViewById(android.R.id.list)).getFooterViewsCount());
    }

    @Test
    public void mineOpensMyTopicsWithMyPostsAndReplies() throws Exception {
        logIn(7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        main.getWindow().getDecorView().findViewById(R.id.layout_tie_count).performClick();
        MyTopicsPostActivity mine = (MyTopicsPostActivity) open(shadowOf(main).getNextStartedActivity());
        assertEquals(7L, mine.userId);
        String shown = String.join("|", Screens.texts(mine.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("分享一张空岛生存地图") && shown.contains("我发表的"));
        // my reply opens its post at that reply
        ListView replies = ((MyPostReplyFragment) mine.getSupportFragmentManager().getFragments().get(1)).getListView();
        replies.performItemClick(row(replies, "红石门要两格宽才好看。"), replies.getHeaderViewsCount(), 0);
        TopicDetailActivity post = (TopicDetailActivity) open(shadowOf(mine).getNextStartedActivity());
        row((ListView) post.findViewById(android.R.id.list), "红石门要两格宽才好看。");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoardsHeaderShowsItsRulesAndOwners() throws Exception {
        ForumActivity forum = (ForumActivity) open(forumIntent());
        forum.findViewById(R.id.forum_header).performClick();
        ForumOwnerActivity owners = (ForumOwnerActivity) open(shadowOf(forum).getNextStartedActivity());
        assertEquals("话题:128", ((TextView) owners.findViewById(R.id.forum_post_count)).getText().toString());
        assertEquals("只发自己做的地图。", ((TextView) owners.findViewById(R.id.forum_rules)).getText().toString());
        android.widget.GridView grid = (android.widget.GridView) owners.findViewById(R.id.forum_owner_grid);
        assertNotNull(text(grid.getAdapter().getView(0, null, grid), "Steve Builder"));
    }

    @Test
    public void aTopicChosenBySearchGoesIntoThePost() throws Exception {
        logIn(7);
        WritePostActivity editor = (WritePostActivity) open(new Intent(RuntimeEnvironment.getApplication(), WritePostActivity.class).putExtra("forumId", 11L));
        editor.findViewById(R.id.btn_choose_topic).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        TopicSearchActivity search = (TopicSearchActivity) open(pick);
        ListView topics = (ListView) search.findViewById(R.id.list);
        assertTrue(String.join("|", rowTexts(topics)), String.join("|", rowTexts(topics)).contains("空岛挑战"));
        View bar = search.getSupportActionBar().getCustomView();
        ((EditText) bar.findViewById(R.id.search_text)).setText("空岛");
        bar.findViewById(R.id.search_action).performClick();
        awaitIdle();
        row(topics, "#空岛挑战#").performClick();
        assertTrue(search.isFinishing());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(((EditText) editor.findViewById(R.id.edittext_write_post)).getText().toString().contains("#空岛挑战#"));

        // a board without topics offers none, and no failure
        WritePostActivity skins = (WritePostActivity) open(new Intent(RuntimeEnvironment.getApplication(), WritePostActivity.class).putExtra("forumId", 12L));
        skins.findViewById(R.id.btn_choose_topic).performClick();
        TopicSearchActivity none = (TopicSearchActivity) open(shadowOf(skins).getNextStartedActivityForResult().intent);
        assertFalse(rowTexts((ListView) none.findViewById(R.id.list)).contains("#空岛挑战#"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Searching again asks for the first page of the new search's topics, and lists each of them once. */
    @Test
    public void aRepeatedTopicSearchListsItsTopicOnce() throws Exception {
        TopicSearchActivity search = (TopicSearchActivity) open(new Intent(RuntimeEnvironment.getApplication(), TopicSearchActivity.class).putExtra("forumId", 11L));
        View bar = search.getSupportActionBar().getCustomView();
        ((EditText) bar.findViewById(R.id.search_text)).setText("空岛");
        bar.findViewById(R.id.search_action).performClick();
        awaitIdle();
        bar.findViewById(R.id.search_action).performClick();
        awaitIdle();
        assertEquals(1, java.util.Collections.frequency(rowTexts((ListView) search.findViewById(R.id.list)), "#空岛挑战#"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFanCirclesPinnedPostShowsAboveItsPostsAndOpens() throws Exception {
        VFansActivity circle = (VFansActivity) open(new Intent(RuntimeEnvironment.getApplication(), VFansActivity.class).putExtra("groupId", 21L));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        ListView posts = ((PullToRefreshListView) circle.fragments[0].getView().findViewById(R.id.refresh_listview)).getrefreshableView();
        ((View) text(row(posts, "空岛建筑圈圈规"), "空岛建筑圈圈规").getParent()).performClick();
        Intent pinned = shadowOf(circle).getNextStartedActivity();
        assertEquals("9102", pinned.getStringExtra("postId"));
        VFansTopicDetailActivity rules = (VFansTopicDetailActivity) open(pinned);
        row(((PullToRefreshListView) rules.findViewById(R.id.lv_post)).getrefreshableView(), "只发自己盖的房子，附上坐标。");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFanCirclesTitleListsThisWeeksActiveMembers() throws Exception {
        VFansActivity circle = (VFansActivity) open(new Intent(RuntimeEnvironment.getApplication(), VFansActivity.class).putExtra("groupId", 21L));
        circle.findViewById(R.id.tie_title).performClick();
        VFansActivitymemberActivity members = (VFansActivitymemberActivity) open(shadowOf(circle).getNextStartedActivity());
        assertEquals(21L, members.groupId);
        ListView list = (ListView) members.findViewById(R.id.list_root_lly);
        assertNotNull(text(row(list, "皮肤小雨"), "95"));
        assertFalse(members.hasMore);
    }

    @Test
    public void aFanCirclesPostOpensWithItsRepliesAndTheMembersTabListsItsMembers() throws Exception {
        VFansActivity circle = (VFansActivity) open(new Intent(RuntimeEnvironment.getApplication(), VFansActivity.class).putExtra("groupId", 21L));
        ListView posts = ((PullToRefreshListView) circle.fragments[0].getView().findViewById(R.id.refresh_listview)).getrefreshableView();
        row(posts, "空岛上的第一座房子").performClick();
        VFansTopicDetailActivity detail = (VFansTopicDetailActivity) open(shadowOf(circle).getNextStartedActivity());
        ListView floors = ((PullToRefreshListView) detail.findViewById(R.id.lv_post)).getrefreshableView();
        row(floors, "用圆石和橡木盖的，大家来看看。");
        assertNotNull(text(row(floors, "屋顶再加点台阶会更好看。"), "红石阿强"));

        ((android.support.v4.view.ViewPager) circle.findViewById(R.id.pager)).setCurrentItem(3);
        awaitIdle();
        View members = circle.fragments[3].getView();
        android.widget.GridView master = (android.widget.GridView) members.findViewById(R.id.gv_manager);
        assertNotNull(text(master.getAdapter().getView(0, null, master), "皮肤小雨"));
        android.widget.GridView active = (android.widget.GridView) members.findViewById(R.id.gv_active_members);
        assertEquals(2, active.getAdapter().getCount());
        assertNotNull(text(active.getAdapter().getView(1, null, active), "Steve Builder"));
    }

    @Test
    public void aTopicInAPostsTitleOpensTheTopicWithItsHostAndPosts() throws Exception {
        TopicDetailActivity detail = (TopicDetailActivity) open(postIntent(9001));
        ListView floors = (ListView) detail.findViewById(android.R.id.list);
        TextView title = (TextView) row(floors, "出生点在一座小岛上，资源很少，适合挑战。").findViewById(R.id.title_view);
        assertTrue(title.getText().toString(), title.getText().toString().endsWith(" #空岛挑战#"));
        android.text.Spanned spans = (android.text.Spanned) title.getText();
        spans.getSpans(0, spans.length(), TopicSpan.class)[0].onClick(title);

        MTopicDetailActivity topic = (MTopicDetailActivity) open(shadowOf(detail).getNextStartedActivity());
        assertEquals(301L, topic.topicId);
        assertEquals("主持人:Steve Builder", ((TextView) topic.findViewById(R.id.hostName)).getText().toString());
        assertEquals("只用一棵树开局", ((TextView) topic.findViewById(R.id.intro)).getText().toString());
        // the first tab, the newest posts
        TopicPostsFragment newest = (TopicPostsFragment) topic.tabFragments.get(0);
        assertTrue(rowTexts(newest.listView).contains("分享一张空岛生存地图"));
        // the list's end asks for the next page, which has no more posts
        newest.onLoadMore();
        awaitIdle();
        assertFalse(newest.hasMore);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUsersTopicsAreTitledWithTheirNameAndTheActiveMembersStopAtTheLastPage() throws Exception {
        logIn(9);
        MyTopicsPostActivity theirs = (MyTopicsPostActivity) open(new Intent(RuntimeEnvironment.getApplication(), MyTopicsPostActivity.class)
                .putExtra("userId", 7L).putExtra("userName", "Steve Builder"));
        assertEquals("Steve Builder的主题帖", ((TextView) theirs.findViewById(R.id.title)).getText().toString());
        String shown = String.join("|", Screens.texts(theirs.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Ta发表的") && shown.contains("分享一张空岛生存地图") && !shown.contains("我发表的"));
        // all their board posts, not only the first
        assertTrue(rowTexts(((MyPostReplyFragment) theirs.getSupportFragmentManager().getFragments().get(0)).getListView()).contains("红石中继器的延迟怎么算"));

        VFansActivitymemberActivity members = (VFansActivitymemberActivity) open(new Intent(RuntimeEnvironment.getApplication(), VFansActivitymemberActivity.class).putExtra("groupId", 21L));
        assertEquals(2, members.members.size());
        members.invoke();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, members.pageIndex);
    }

    @Test
    public void aFanCirclesOwnerAndWorksTabsListTheOwnersPostsAndTheCirclesWorks() throws Exception {
        VFansActivity circle = (VFansActivity) open(new Intent(RuntimeEnvironment.getApplication(), VFansActivity.class).putExtra("groupId", 21L));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) circle.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        ListView owners = ((ForumLatestFragment) circle.fragments[1]).listView;
        await("the owner's posts", () -> rowTexts(owners).contains("空岛上的第一座房子"));
        pager.setCurrentItem(2);
        ListView works = ((HeadlineListFragment) circle.fragments[2]).refreshableListView;
        await("the circle's works", () -> rowTexts(works).contains("空岛浮空房子教程"));
    }

    /** A fan circle's works page that failed to load is asked for again by the next load-more, not skipped. */
    @Test
    public void aWorksPageThatFailedToLoadIsAskedForAgainByTheNextLoadMore() throws Exception {
        String first = "api/m/mc/v6/tieba/group/members/works-21--1-20_cache.html.json";
        String held = new String(Files.readAllBytes(new File("stubs/server/data/" + first).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        String article = held.substring(held.indexOf('{', held.indexOf('[')), held.lastIndexOf('}', held.lastIndexOf(']')) + 1);
        String twenty = held.replace(article, String.join(",", java.util.Collections.nCopies(20, article)));
        stopServer();
        HttpServer copy = JobScreens.startOnCopy(80, first, twenty);
        try {
            VFansActivity circle = (VFansActivity) open(new Intent(RuntimeEnvironment.getApplication(), VFansActivity.class).putExtra("groupId", 21L));
            ((ViewPager) circle.findViewById(R.id.pager)).setCurrentItem(2);
            HeadlineListFragment works = (HeadlineListFragment) circle.fragments[2];
            await("the first page", () -> works.headlines.size() == 20);
            works.refreshableListView.loadMore();
            awaitIdle();
            assertEquals(20, works.headlines.size());

            copy.stop(0);
            copy = JobScreens.startOnCopy(80, first, twenty, first.replace("-1-20", "-2-20"), held);
            works.refreshableListView.loadMore();
            await("the second page", () -> works.headlines.size() == 21);
        } finally {
            copy.stop(0);
            startServer();
        }
    }

    @Test
    public void aFanCirclesOwnerSeesItsAdminsAndAnEmptyBlacklistFromItsSettings() throws Exception {
        logIn(9);
        VFansActivity circle = (VFansActivity) open(new Intent(RuntimeEnvironment.getApplication(), VFansActivity.class).putExtra("groupId", 22L));
        circle.findViewById(R.id.vfans_edit_vfans).performClick();
        VFansSettingsActivity settings = (VFansSettingsActivity) open(shadowOf(circle).getNextStartedActivityForResult().intent);

        settings.findViewById(R.id.vfans_admin_list_layout).performClick();
        VFansMemberActivity admins = (VFansMemberActivity) open(shadowOf(settings).getNextStartedActivity());
        assertEquals(1, admins.members.size());
        assertEquals("红石阿强", admins.members.get(0).getNickName());
        assertEquals(View.GONE, admins.findViewById(R.id.empty_layout).getVisibility());

        settings.findViewById(R.id.vfans_black_list_layout).performClick();
        VFansMemberActivity blacklist = (VFansMemberActivity) open(shadowOf(settings).getNextStartedActivity());
        assertEquals("还没有黑名单哦~", ((TextView) blacklist.findViewById(R.id.empty_text)).getText().toString());
        assertEquals(View.VISIBLE, blacklist.findViewById(R.id.empty_layout).getVisibility());
    }

    /**
     * A reply's author, tapped in a post, opens their page, whose posts and replies tabs list what they wrote; a post of
     * theirs opens, and a reply's board tag opens that board (here a fan circle's).
     */
    @Test
    public void aRepliersNameInAPostOpensTheirPostsAndReplies() throws Exception {
        TopicDetailActivity detail = (TopicDetailActivity) open(postIntent(9001));
        text(row((ListView) detail.findViewById(android.R.id.list), "岛上的树太少了，先种树苗。"), "红石阿强").performClick();
        UserHomePageActivity home = (UserHomePageActivity) open(shadowOf(detail).getNextStartedActivity());
        MinePostReplyFragment tabs = fragment(home, MinePostReplyFragment.class);
        ((ViewPager) tabs.getView().findViewById(R.id.pager)).setCurrentItem(1);
        awaitIdle();
        java.util.List<android.support.v4.app.Fragment> lists = tabs.getChildFragmentManager().getFragments();
        ListView posts = ((MyPostReplyFragment) lists.get(0)).getListView();
        assertTrue(rowTexts(posts).contains("两格宽的活塞门"));
        posts.performItemClick(row(posts, "地下城堡存档"), posts.getHeaderViewsCount(), 0);
        row((ListView) open(shadowOf(home).getNextStartedActivity()).findViewById(android.R.id.list), "整座城堡都在地下，入口在一口井里。");
        TextView circlePost = (TextView) row(((MyPostReplyFragment) lists.get(1)).getListView(), "屋顶再加点台阶会更好看。").findViewById(R.id.post_title);
        android.text.Spanned tags = (android.text.Spanned) circlePost.getText();
        tags.getSpans(0, tags.length(), ForumTagSpan.class)[0].openForum(circlePost);
        ForumActivity circle = (ForumActivity) open(shadowOf(home).getNextStartedActivity());
        assertEquals("一起在空岛上盖房子", ((TextView) circle.findViewById(R.id.forum_brief)).getText().toString());
    }

    /** A board tag drawn further along its line (here two tag widths in) keeps its label on the tag, and nothing left of it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBoardTagsLabelIsDrawnOnTheTagWhereverTheTagSits() throws Exception {
        logIn(7);
        MyTopicsPostActivity mine = (MyTopicsPostActivity) open(new Intent(RuntimeEnvironment.getApplication(), MyTopicsPostActivity.class));
        ListView replies = ((MyPostReplyFragment) mine.getSupportFragmentManager().getFragments().get(1)).getListView();
        TextView title = (TextView) row(replies, "红石门要两格宽才好看。").findViewById(R.id.post_title);
        android.text.Spanned tags = (android.text.Spanned) title.getText();
        ForumTagSpan tag = tags.getSpans(0, tags.length(), ForumTagSpan.class)[0];
        int width = tag.getSize(title.getPaint(), tags, tags.getSpanStart(tag), tags.getSpanEnd(tag), null);
        Bitmap line = Bitmap.createBitmap(3 * width, width, Bitmap.Config.ARGB_8888);
        tag.draw(new Canvas(line), tags, tags.getSpanStart(tag), tags.getSpanEnd(tag), 2 * width, 0, width / 2, width, title.getPaint());
        for (int x = 0; x < 2 * width; x++) {
            for (int y = 0; y < width; y++) {
                assertEquals("pixel " + x + "," + y, 0, line.getPixel(x, y));
            }
        }
    }

    /** Nothing in the app opens the topic list: it is opened here directly. */
    @Test
    public void theTopicListOpensATopic() throws Exception {
        MTopicActivity list = (MTopicActivity) open(new Intent(RuntimeEnvironment.getApplication(), MTopicActivity.class));
        assertEquals(2, list.topics.size());
        ListView topics = list.listView;
        int first = topics.getHeaderViewsCount();
        topics.performItemClick(topics.getAdapter().getView(first, null, topics), first, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(MTopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(301L, opened.getLongExtra("articleGroupId", 0));
    }

    /** Main screen, community tab (which tells the signed-in user of new replies), the board list, a board, its write button. */
    private static WritePostActivity writeFromTheCommunityTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.community_tab).performClick();
        awaitIdle();
        text(main.findViewById(R.id.tabs_view), "社区").performClick();
        awaitIdle();
        assertEquals("2条新回帖", ((TextView) main.findViewById(R.id.reply_tips)).getText().toString());
        ListView boards = (ListView) main.findViewById(R.id.ptr_listview).findViewById(android.R.id.list);
        row(boards, "地图分享").findViewById(R.id.plate_item1).performClick();
        ForumActivity forum = (ForumActivity) open(shadowOf(main).getNextStartedActivity());
        forum.findViewById(R.id.forum_left_btn).performClick();
        awaitIdle();
        return (WritePostActivity) open(shadowOf(forum).getNextStartedActivityForResult().intent);
    }

    /** The image button's photo-album choice, and the picker's answer with count copies of a picture. */
    private static void pickImages(WritePostActivity editor, int count) throws Exception {
        editor.findViewById(R.id.btn_choose_image).performClick();
        text(editor.actionSheet, editor.getString(R.string.photo_album)).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ImgFileListActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            File image = new File(dir, "shot" + i + ".png");
            Files.copy(new File("stubs/server/data/img/covers/100" + (i + 1) + ".png").toPath(), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
            paths.add(image.getPath());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("filelist", paths);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("filelist", bundle));
        awaitIdle();
        assertEquals(String.valueOf(count), ((TextView) editor.findViewById(R.id.text_image_count)).getText().toString());
    }

    private static Intent forumIntent() {
        Forum forum = new Forum();
        forum.id = 11;
        forum.name = "地图分享";
        return new Intent(RuntimeEnvironment.getApplication(), ForumActivity.class).putExtra("forum", forum);
    }

    private static Intent postIntent(long postId) {
        return new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("postId", String.valueOf(postId)).putExtra("forumId", 11L);
    }
}
