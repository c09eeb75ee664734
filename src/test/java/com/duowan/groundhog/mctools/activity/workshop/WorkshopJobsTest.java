package com.duowan.groundhog.mctools.activity.workshop;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitIdle;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.fragment;
import static com.duowan.groundhog.mctools.activity.JobScreens.lastPost;
import static com.duowan.groundhog.mctools.activity.JobScreens.lastPostOrNull;
import static com.duowan.groundhog.mctools.activity.JobScreens.logIn;
import static com.duowan.groundhog.mctools.activity.JobScreens.open;
import static com.duowan.groundhog.mctools.activity.JobScreens.postCount;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitForToast;
import static com.duowan.groundhog.mctools.activity.Screens.row;
import static com.duowan.groundhog.mctools.activity.Screens.rowTexts;
import static com.duowan.groundhog.mctools.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

import server.ContentServer;

/**
 * Studios from the content-server stand-in. The tool grid entry that opens the studio front page
 * comes from the server's tool configuration, so the tests open WorkRoomMainActivity directly.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkshopJobsTest extends WithContentServer {
    @Before
    public void clearPosts() {
        ContentServer.posts().clear();
    }

    @Test
    public void browsingAndSearchingStudiosOpensAStudioHome() throws Exception {
        WorkRoomMainActivity front = (WorkRoomMainActivity) open(new Intent(RuntimeEnvironment.getApplication(), WorkRoomMainActivity.class));
        await("the studios of the front page", () -> front.workRooms != null);
        assertNotNull(text(row((ListView) front.findViewById(R.id.recommand_listview), "天空建筑工作室"), "专做空岛和浮空城"));
        assertTrue(rowTexts((ListView) front.findViewById(R.id.hot_listview)).contains("浮空城"));
        assertTrue(rowTexts((ListView) front.findViewById(R.id.new_listview)).contains("云端花园"));

        front.findViewById(R.id.rightIconLayout).performClick();
        WorkRoomSearchActivity search = (WorkRoomSearchActivity) open(shadowOf(front).getNextStartedActivity());
        View bar = search.getSupportActionBar().getCustomView();
        ((EditText) bar.findViewById(R.id.search_input)).setText("sky");
        bar.findViewById(R.id.search_btn).performClick();
        await("the found studios", () -> !search.results.isEmpty());
        row((ListView) search.findViewById(R.id.listView), "天空建筑工作室").performClick();

        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(301L, home.getLongExtra("workshopId", 0));
        WorkshopHomePageActivity studio = home(home);
        assertEquals("天空建筑工作室", ((TextView) studio.findViewById(R.id.deatil_name)).getText().toString());
        assertEquals("我们只在天上盖房子。", ((TextView) studio.findViewById(R.id.hot_explore_title)).getText().toString());
        assertNotNull(text(studio.findViewById(R.id.tab_scroll_view), "作品 34"));
        assertNotNull(text(studio.findViewById(R.id.tab_scroll_view), "成员 12"));
        awaitIdle();
        assertEquals(java.util.Arrays.asList("2017-07-15", "Snow Village", "雪地阿北做的村庄", "生存"), rowTexts(((com.duowan.groundhog.mctools.activity.mine.PersonalWorksFragment) studio.fragments.get(0)).getCurrentListView()));
        assertTrue(rowTexts(((WorkRoomMemberFragment) studio.fragments.get(1)).getListView()).contains("雪地阿北"));
        List<String> bulletins = rowTexts(((WorkshopBulletinFragment) studio.fragments.get(2)).getListView());
        assertTrue(bulletins.toString(), bulletins.contains("空岛材料清单") && !bulletins.contains("新成员请先看这里"));
    }

    @Test
    public void theFrontPageOpensTheStudioRankingByDownloads() throws Exception {
        WorkRoomMainActivity front = (WorkRoomMainActivity) open(new Intent(RuntimeEnvironment.getApplication(), WorkRoomMainActivity.class));
        front.findViewById(R.id.room_list_btn).performClick();
        WorkRoomListActivity rooms = (WorkRoomListActivity) open(shadowOf(front).getNextStartedActivity());
        ListView ranking = fragment(rooms, WorkshopListFragment.class).listView;
        assertNotNull(text(row(ranking, "云端红石工作室"), "1"));
        assertNotNull(text(row(ranking, "天空建筑工作室"), "2"));

        ranking.findViewById(R.id.sort).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 1, 1);
        awaitIdle();
        assertNotNull(text(row(ranking, "天空建筑工作室"), "1"));
        assertNotNull(text(row(ranking, "云端红石工作室"), "2"));
        WorkshopListFragment month = fragment(rooms, WorkshopListFragment.class);
        month.onLoadMore();
        await("the ranking's end", () -> !month.hasMore);
        assertEquals(2, month.rooms.size());
    }

    @Test
    public void theFrontPageOpensTheStudiosNewestAndTopWorks() throws Exception {
        WorkRoomMainActivity front = (WorkRoomMainActivity) open(new Intent(RuntimeEnvironment.getApplication(), WorkRoomMainActivity.class));
        front.findViewById(R.id.hot_list_btn).performClick();
        WorkRoomWorkListActivity works = (WorkRoomWorkListActivity) open(shadowOf(front).getNextStartedActivity());
        assertTrue(rowTexts(fragment(works, WorkshopWorksFragment.class).listView).containsAll(java.util.Arrays.asList("云端花园", "浮空城")));
        assertTrue(rowTexts(fragment(works, PersonalWorksFragment.class).listView).containsAll(java.util.Arrays.asList("浮空城", "云端花园")));

        WorkshopWorksFragment newest = fragment(works, WorkshopWorksFragment.class);
        newest.listView.findViewById(R.id.col2).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 2, 2);
        awaitIdle();
        assertEquals(1, newest.works.size());
        assertTrue(rowTexts(newest.listView).contains("红衣骑士"));
        newest.onLoadMore();
        PersonalWorksFragment top = fragment(works, PersonalWorksFragment.class);
        top.onLoadMore();
        await("both lists' end", () -> !newest.hasMore && !top.hasMore);
        assertEquals(2, top.works.size());
    }

    @Test
    public void theFrontPagesNewButtonOpensTheNewestTabAndItsHotButtonTheRanking() throws Exception {
        WorkRoomMainActivity front = (WorkRoomMainActivity) open(new Intent(RuntimeEnvironment.getApplication(), WorkRoomMainActivity.class));
        front.findViewById(R.id.new_list_btn).performClick();
        assertEquals(0, ((WorkRoomWorkListActivity) open(shadowOf(front).getNextStartedActivity())).viewPager.getCurrentItem());
        front.findViewById(R.id.hot_list_btn).performClick();
        assertEquals(1, ((WorkRoomWorkListActivity) open(shadowOf(front).getNextStartedActivity())).viewPager.getCurrentItem());
    }

    @Test
    public void aStudioHomesTabsListItsWorksAndBulletins() throws Exception {
        WorkshopHomePageActivity studio = home(homeIntent(302));
        com.duowan.groundhog.mctools.activity.mine.PersonalWorksFragment worksTab = (com.duowan.groundhog.mctools.activity.mine.PersonalWorksFragment) studio.fragments.get(0);
        await("the studio's works", () -> worksTab.getCurrentListView() != null && !rowTexts(worksTab.getCurrentListView()).isEmpty());
        ListView works = worksTab.getCurrentListView();
        assertTrue(rowTexts(works).containsAll(java.util.Arrays.asList("Sky Island", "Desert Temple")));
        row(works, "Desert Temple").performClick();
        assertEquals(1002L, shadowOf(studio).getNextStartedActivity().getLongExtra("resourceId", 0));
        ListView bulletins = ((WorkshopBulletinFragment) studio.fragments.get(2)).getListView();
        await("the studio's bulletins", () -> !((WorkshopBulletinFragment) studio.fragments.get(2)).bulletins.isEmpty());
        assertTrue(rowTexts(bulletins).contains("新成员请先看这里"));

        // a member's row opens their page, with their name and counts, whose chat button opens a chat with them
        logIn(42);
        row(((WorkRoomMemberFragment) studio.fragments.get(1)).getListView(), "室长").performClick();
        Activity member = open(shadowOf(studio).getNextStartedActivity());
        assertEquals("红石阿强", ((TextView) member.findViewById(R.id.titleText)).getText().toString());
        assertEquals("0", ((TextView) member.findViewById(R.id.fansText)).getText().toString());
        member.findViewById(R.id.chatButton).performClick();
        Intent chat = shadowOf(member).getNextStartedActivity();
        assertEquals(com.duowan.groundhog.mctools.activity.message.PrivateChatMainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(40L, chat.getLongExtra("sendUserId", 0));
    }

    /** Scrolling past a studio's last works asks the next page, which has none: the list ends with "no more". */
    @Test
    public void aStudiosWorksEndAfterTheirLastPage() throws Exception {
        WorkshopHomePageActivity studio = home(homeIntent(302));
        com.duowan.groundhog.mctools.activity.mine.PersonalWorksFragment worksTab = (com.duowan.groundhog.mctools.activity.mine.PersonalWorksFragment) studio.fragments.get(0);
        com.duowan.groundhog.mctools.activity.mine.WorksListFragment works = (com.duowan.groundhog.mctools.activity.mine.WorksListFragment) worksTab.getChildFragmentManager().getFragments().get(0);
        works.invoke();
        awaitIdle();
        works.invoke();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertFalse(rowTexts(works.getListView()).contains("Snow Village"));
    }

    /** Scrolling past a studio's last members and bulletins asks the next pages, which have none: both lists end with "no more". */
    @Test
    public void aStudiosMembersAndBulletinsEndAfterTheirLastPage() throws Exception {
        WorkshopHomePageActivity studio = home(homeIntent(302));
        awaitIdle();
        WorkRoomMemberFragment members = (WorkRoomMemberFragment) studio.fragments.get(1);
        members.invoke();
        awaitIdle();
        members.invoke();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        WorkshopBulletinFragment bulletins = (WorkshopBulletinFragment) studio.fragments.get(2);
        bulletins.invoke();
        awaitIdle();
        bulletins.invoke();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudioChiefPostsABulletinAndInvitesAPlayerOnce() throws Exception {
        logIn(40);
        WorkshopHomePageActivity studio = home(homeIntent(302));
        studio.findViewById(R.id.enterWorkRoomBut).performClick();
        WorkRoomSettingActivity settings = (WorkRoomSettingActivity) open(shadowOf(studio).getNextStartedActivityForResult().intent);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.managerLayout).getVisibility());

        settings.findViewById(R.id.bulletinLayout).performClick();
        WriteBulletinActivity bulletin = (WriteBulletinActivity) open(shadowOf(settings).getNextStartedActivityForResult().intent);
        ((EditText) bulletin.findViewById(R.id.bulletin_title)).setText("本周六集体建城");
        ((EditText) bulletin.findViewById(R.id.bulletin_content)).setText("周六晚上八点在服务器集合，带好材料。");
        bulletin.findViewById(R.id.submit).performClick();
        await("the bulletin sent and its form closed", bulletin::isFinishing);
        String sent = lastPost("/studio/notice/addNotice");
        assertTrue(sent, sent.contains("studioId=302") && sent.contains("title=" + URLEncoder.encode("本周六集体建城", "UTF-8")));
        assertTrue(bulletin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bulletin).getResultCode());

        settings.findViewById(R.id.inviteLayout).performClick();
        WorkRoomInvitaionActivity invite = (WorkRoomInvitaionActivity) open(shadowOf(settings).getNextStartedActivityForResult().intent);
        ListView players = (ListView) invite.findViewById(R.id.listviewMembers);
        await("the players to invite", () -> !invite.userList.isEmpty());
        assertNotNull(text(row(players, "Steve"), "builds castles"));
        View player = row(players, "云上阿木");
        player.findViewById(R.id.inviteButton).performClick();
        await("the invitation sent", () -> invite.invitedUserIds.contains(41L));
        String invited = lastPost("/studio/members/invitation");
        assertTrue(invited, invited.contains("studioId=302") && invited.contains("userId=41"));
        player.findViewById(R.id.inviteButton).performClick();
        waitForToast("已邀请过该用户");
        assertEquals(1, postCount("/studio/members/invitation"));
    }

    @Test
    public void theBulletinFormRefusesShortTitlesAndTextBeforeSending() throws Exception {
        logIn(40);
        WriteBulletinActivity bulletin = (WriteBulletinActivity) open(new Intent(RuntimeEnvironment.getApplication(), WriteBulletinActivity.class).putExtra("workshopId", 302L));
        EditText title = (EditText) bulletin.findViewById(R.id.bulletin_title);
        EditText content = (EditText) bulletin.findViewById(R.id.bulletin_content);
        String[][] cases = {
                {"", "周六晚上八点在服务器集合。", "请输入标题"},
                {"周六建城", "周六晚上八点在服务器集合。", "标题不能少于5个字"},
                {"本周六集体建城", "", "请输入内容"},
                {"本周六集体建城", "八点集合", "内容不能少于10个字"},
        };
        for (String[] c : cases) {
            title.setText(c[0]);
            content.setText(c[1]);
            bulletin.findViewById(R.id.submit).performClick();
            waitForToast(c[2]);
        }
        assertFalse(bulletin.isFinishing());
        assertNull(lastPostOrNull("/studio/notice/addNotice"));
    }

    @Test
    public void onlyALoggedInMemberReachesTheStudioSettings() throws Exception {
        WorkshopHomePageActivity outsider = home(homeIntent(301));
        outsider.findViewById(R.id.enterWorkRoomBut).performClick();
        assertNull(shadowOf(outsider).getNextStartedActivity());

        WorkshopHomePageActivity member = home(homeIntent(302));
        member.findViewById(R.id.enterWorkRoomBut).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChiefRemovesAMemberThenLeavesTheStudio() throws Exception {
        logIn(40);
        WorkRoomSettingActivity settings = (WorkRoomSettingActivity) open(new Intent(RuntimeEnvironment.getApplication(), WorkRoomSettingActivity.class)
                .putExtra("studioId", 302L).putExtra("memberType", 1));
        settings.findViewById(R.id.memberLayout).performClick();
        Intent manage = shadowOf(settings).getNextStartedActivityForResult().intent;
        WorkRoomMemberManagerActivity members = members(manage);
        ListView list = (ListView) members.findViewById(R.id.member_listview);
        assertEquals(java.util.Arrays.asList("室长", "红石阿强", "副室长", "QQ用户", "普通成员", "Steve"), rowTexts(list));

        // a member's resources, from the member's menu
        list.performItemClick(row(list, "Steve"), 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.chatButton).performClick();
        RecommendResourceActivity resources = (RecommendResourceActivity) open(shadowOf(members).getNextStartedActivityForResult().intent);
        awaitText(resources, "活塞迷宫");
        awaitText(resources, resources.getString(R.string.workroom_recommend_count_title, 3));

        list.performItemClick(row(list, "Steve"), 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.removeButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        await("the member removed", () -> members.members.size() == 2);
        String removed = lastPost("/studio/members/remove");
        assertTrue(removed, removed.contains("studioId=302") && removed.contains("memberUserId=42"));
        assertFalse(rowTexts(list).contains("Steve"));
        members.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        shadowOf(settings).receiveResult(manage, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());

        settings.findViewById(R.id.exitLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        await("the studio left", settings::isFinishing);
        assertTrue(lastPost("/studio/members/exit").contains("studioId=302"));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("exitWorkshop", false));
        assertTrue(shadowOf(settings).getResultIntent().hasExtra("hasChangeMemberJob"));
    }

    @Test
    public void anInvitedPlayerJoinsFromTheInvitationOrIgnoresIt() throws Exception {
        logIn(42);
        Intent invitation = new Intent(RuntimeEnvironment.getApplication(), JoinWorkRoomDialogActivity.class)
                .putExtra("studioId", "302").putExtra("inviter", "红石阿强").putExtra("workroom_name", "云端红石工作室");
        JoinWorkRoomDialogActivity ignore = Robolectric.buildActivity(JoinWorkRoomDialogActivity.class, invitation).setup().get();
        ignore.findViewById(R.id.join_work_room_ignore_btn).performClick();
        assertTrue(ignore.isFinishing());
        assertTrue(ContentServer.posts().isEmpty());

        JoinWorkRoomDialogActivity join = Robolectric.buildActivity(JoinWorkRoomDialogActivity.class, invitation).setup().get();
        join.findViewById(R.id.join_work_room_btn).performClick();
        await("the answer to the invitation", () -> lastPostOrNull("/studio/members/verify") != null && ShadowToast.shownToastCount() > 0);
        String sent = lastPost("/studio/members/verify");
        assertTrue(sent, sent.contains("studioId=302") && sent.contains("verify=1"));
        assertNull(lastPostOrNull("/studio/members/invitation"));
    }

    @Test
    public void onlyTheChiefMayRemoveAndNobodyActsOnHimselfOrWithoutARole() throws Exception {
        logIn(43);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkRoomMemberManagerActivity.class).putExtra("studioId", 302L).putExtra("memberType", 2);
        WorkRoomMemberManagerActivity members = members(intent);
        ListView list = (ListView) members.findViewById(R.id.member_listview);
        list.performItemClick(row(list, "Steve"), 2, 2);
        android.app.Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, options.findViewById(R.id.removeButton).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.promoteButton).getVisibility());
        list.performItemClick(row(list, "红石阿强"), 0, 0);
        assertEquals(View.GONE, options.findViewById(R.id.promoteButton).getVisibility());
        list.performItemClick(row(list, "QQ用户"), 1, 1);
        assertEquals(View.GONE, options.findViewById(R.id.promoteButton).getVisibility());

        logIn(42);
        WorkRoomMemberManagerActivity plain = members(intent.putExtra("memberType", 100));
        ListView rows = (ListView) plain.findViewById(R.id.member_listview);
        rows.performItemClick(row(rows, "红石阿强"), 0, 0);
        assertEquals("无权限做任何操作", ShadowToast.getTextOfLatestToast());
        assertTrue(ContentServer.posts().isEmpty());
    }

    /** A studio's home once its info has answered. */
    private static WorkshopHomePageActivity home(Intent intent) throws Exception {
        WorkshopHomePageActivity studio = (WorkshopHomePageActivity) open(intent);
        await("the studio's info", () -> studio.workshopInfo != null);
        return studio;
    }

    /** The member list once the members and the roles a chief may give have answered. */
    private static WorkRoomMemberManagerActivity members(Intent intent) throws Exception {
        WorkRoomMemberManagerActivity members = (WorkRoomMemberManagerActivity) open(intent);
        await("the members and roles", () -> !members.members.isEmpty() && members.managers != null);
        return members;
    }

    private static Intent homeIntent(long studioId) {
        return new Intent(RuntimeEnvironment.getApplication(), WorkshopHomePageActivity.class).putExtra("workshopId", studioId);
    }
}
