package com.duowan.groundhog.mctools.activity.mine;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitIdle;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.fragment;
import static com.duowan.groundhog.mctools.activity.JobScreens.logIn;
import static com.duowan.groundhog.mctools.activity.JobScreens.open;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitFor;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitForToast;
import static com.duowan.groundhog.mctools.activity.Screens.rowTexts;
import static com.duowan.groundhog.mctools.activity.Screens.text;
import static com.duowan.groundhog.mctools.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.StarActivity;
import com.duowan.groundhog.mctools.activity.login.UserSettings;
import com.duowan.groundhog.mctools.activity.message.PrivateChatMainActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.MedalInfoActivity;
import com.duowan.groundhog.mctools.activity.mycomment.MyCommentActivity;
import com.duowan.groundhog.mctools.activity.myfavorite.MyFavoriteActivity;
import com.duowan.groundhog.mctools.activity.myfavorite.ResourceFavoriteFragment;
import com.duowan.groundhog.mctools.activity.user.MedalActivity;
import com.duowan.groundhog.mctools.activity.user.ResourceGroupActivity;
import com.duowan.groundhog.mctools.activity.user.UserActionsFragment;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.duowan.groundhog.mctools.activity.user.download.UserDownloadActivity;
import com.duowan.groundhog.mctools.activity.user.favorite.UserFavoriteActivity;
import com.duowan.groundhog.mctools.activity.user.download.UserDownloadFragment;
import com.duowan.groundhog.mctools.activity.user.message.CommentListFragment;
import com.duowan.groundhog.mctools.activity.user.message.UserMessageActivity;
import com.selbezo.app.widget.ClickableImageSpan;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.StarUserTabEntity;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.ContentServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Mine tab's screens: a profile, grade, medals, my works, my resources, favourites, comments and settings. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends WithContentServer {
    /** Signed in as user 42, as the login screen leaves it. */
    @Before
    public void signIn() {
        logIn(42);
    }

    @Test
    public void profilePageShowsTheUsersNameSignatureAndCounts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("userId", 7L);
        Activity page = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();

        TextView title = page.findViewById(R.id.titleText);
        waitFor(() -> title.getText().length() > 0 && text(page, R.id.fansText).equals("34"));
        assertEquals("Steve Builder", title.getText().toString());
        assertEquals("I build castles", text(page, R.id.signature));
        assertEquals("12", text(page, R.id.followsText));
    }

    /** A signed-in start reports the day's first entry to the server and shows the reward it answers. */
    @Test
    public void signedInStartShowsTheDaysLoginReward() {
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = openNext(splash, MainActivity.class);

        SharedPreferences user = main.getSharedPreferences("userinfo", 0);
        await("the day's entry reported", () -> user.getString("first_enter_date", null) != null);
        Toast reward = ShadowToast.getLatestToast();
        assertEquals("每日登录 经验+5", ((TextView) reward.getView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void myGradeShowsScoreAndWhatIsLeftToTheNextLevel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGradeActivity.class).putExtra("userId", 42L);
        MyGradeActivity grade = Robolectric.buildActivity(MyGradeActivity.class, intent).setup().get();

        waitFor(() -> grade.currentLevelText.getText().length() > 0);
        assertEquals("Steve", grade.currentLevelText.getText().toString());
        assertEquals("350/500", grade.expText.getText().toString());
        assertEquals("差150经验值升级到Lv4", grade.nextLevelText.getText().toString());
        assertEquals(70, grade.gradeSeekBar.getProgress());
    }

    /** My page, opened from Mine, shows my medals, its edit action says when my avatar and nickname may change, and the grade badge opens my grade. */
    @Test
    public void myPageShowsMyMedalsAndProfileAndTheGradeBadgeOpensMyGrade() {
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = openNext(splash, MainActivity.class);
        UserHomePageActivity home = myPage(main);
        TextView name = home.findViewById(R.id.statusText);
        // the sex icon comes at once, the grade badge once its image is loaded
        await("the grade badge", () -> badges(name).length == 2);
        assertTrue(name.getText().toString().startsWith("Steve"));
        assertTrue(badges(name)[1].getDrawable().getBounds().width() > 0);
        await("my medals", () -> ((ViewGroup) home.findViewById(R.id.medalList)).getChildCount() == 2);
        home.findViewById(R.id.actionModify).performClick();
        Activity profile = openNext(home, com.duowan.groundhog.mctools.activity.login.UserSettings.class);
        profile.findViewById(R.id.user_settings_avatar_layout).performClick();
        assertEquals(profile.getString(R.string.profile_leftTime, "3天"), ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.user_settings_nickname_layout).performClick();
        assertEquals(profile.getString(R.string.nickname_leftTime, "20天"), ShadowToast.getTextOfLatestToast());
        // a tap on the badge, where the name's layout draws it
        int at = ((Spanned) name.getText()).getSpanStart(badges(name)[1]);
        float x = name.getTotalPaddingLeft() + name.getLayout().getPrimaryHorizontal(at) + 1;
        float y = name.getTotalPaddingTop() + name.getLayout().getLineBaseline(name.getLayout().getLineForOffset(at)) - 1;
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        MyGradeActivity grade = openNext(home, MyGradeActivity.class);
        waitFor(() -> grade.currentLevelText.getText().length() > 0);
        assertEquals("350/500", grade.expText.getText().toString());
    }

    /** My page's edit menu opens my profile (an authenticated user's shows the type), where a picked birthday and region and a typed signature are saved and the rest of my record kept. */
    @Test
    public void myProfileSavesAPickedBirthdayAndRegionAndASignature() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserHomePageActivity home = myPage(main);
        home.findViewById(R.id.toggleButton).performClick();
        MyApplication.getInstance().setUserAuthed(true);
        MyApplication.getInstance().authTypeImgUrl = "http://img.example/img/grade/3.png";
        MyApplication.getInstance().setUserAuth("官方认证");
        home.findViewById(R.id.actionModify).performClick();
        UserSettings settings = openNext(home, UserSettings.class);
        assertEquals("官方认证", text(settings, R.id.user_settings_user_type));

        settings.findViewById(R.id.user_settings_birthday_layout).performClick();
        Dialog birthday = ShadowDialog.getLatestDialog();
        ((NumberPicker) birthday.findViewById(R.id.year)).setValue(2008);
        ((NumberPicker) birthday.findViewById(R.id.month)).setValue(2);
        ((NumberPicker) birthday.findViewById(R.id.day)).setValue(29);
        birthday.findViewById(R.id.confirm_save_btn).performClick();
        await("the birthday", () -> "2008-02-29".equals(text(settings, R.id.user_settings_birthday)));
        assertEquals("2008-02-29", MyApplication.getInstance().getBirthday());

        settings.findViewById(R.id.user_settings_region_layout).performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        ((NumberPicker) region.findViewById(R.id.province)).setValue(1);
        region.findViewById(R.id.confirm_save_btn).performClick();
        await("the region", () -> "Provinces 2".equals(text(settings, R.id.user_settings_grade)));
        assertEquals("Provinces 2", MyApplication.getInstance().grade);

        settings.findViewById(R.id.user_settings_signature_layout).performClick();
        Dialog signature = ShadowDialog.getLatestDialog();
        ((TextView) signature.findViewById(R.id.content_text)).setText("只造红石机器");
        signature.findViewById(R.id.confirm_save_btn).performClick();
        await("the signature", () -> "只造红石机器".equals(text(settings, R.id.user_settings_signature)));
        assertEquals("只造红石机器", MyApplication.getInstance().getSignature());
        // each update's answer is my whole record with every edit: the birthday, region and waits stay
        assertEquals("2008-02-29", MyApplication.getInstance().getBirthday());
        assertEquals("Provinces 2", MyApplication.getInstance().grade);
        settings.findViewById(R.id.user_settings_avatar_layout).performClick();
        assertEquals(settings.getString(R.string.profile_leftTime, "3天"), ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.user_settings_nickname_layout).performClick();
        assertEquals(settings.getString(R.string.nickname_leftTime, "20天"), ShadowToast.getTextOfLatestToast());
    }

    /** My profile's avatar row, once its wait is over, takes an album image, crops it and sends it: the answered record's avatar is the image sent, and the waits read as before. */
    @Test
    public void myProfileSendsAPickedAvatar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserHomePageActivity home = myPage(main);
        home.findViewById(R.id.actionModify).performClick();
        UserSettings settings = openNext(home, UserSettings.class);
        MyApplication.getInstance().setCanSetProfile(true);
        settings.findViewById(R.id.user_settings_avatar_layout).performClick();
        // the sheet is a window of its own
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(settings.getWindowManager())).getViews();
        text(windows.get(windows.size() - 1), settings.getString(R.string.choose_photo_title_gallery)).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        Files.copy(new File("stubs/server/data/img/avatars/9.png").toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, null);

        await("the new avatar", () -> MyApplication.getInstance().getProfileUrl().startsWith("http://img.example/img/posted/"));
        try (InputStream served = new URL(MyApplication.getInstance().getProfileUrl()).openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(cropped.toPath()), served.readAllBytes()));
        }
        settings.findViewById(R.id.user_settings_avatar_layout).performClick();
        assertEquals(settings.getString(R.string.profile_leftTime, "3天"), ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.user_settings_nickname_layout).performClick();
        assertEquals(settings.getString(R.string.nickname_leftTime, "20天"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myMedalsListEarnedThenUnearned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalActivity.class).putExtra("userId", 42L);
        Activity medals = Robolectric.buildActivity(MedalActivity.class, intent).setup().get();

        GridView grid = medals.findViewById(R.id.gridView);
        waitFor(() -> text(medals, R.id.title_text).length() > 0);
        assertEquals("恭喜你，已获得2枚盒子勋章", text(medals, R.id.title_text));
        assertEquals(3, grid.getAdapter().getCount() - 1);
        assertFalse(medals.findViewById(R.id.message_text).isShown());
        assertTrue(grid.isShown());

        // the unearned medal opens its detail, with what it still needs
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        Activity detail = Robolectric.buildActivity(MedalInfoActivity.class, shadowOf(medals).getNextStartedActivity()).setup().get();
        await("the medal's detail", () -> text(detail, R.id.medal_name).length() > 0);
        assertEquals("Legend", text(detail, R.id.medal_name));
        assertEquals("再得150分可获得Legend", text(detail, R.id.medal_details));
        assertFalse(detail.findViewById(R.id.no_network_text1).isShown());
        assertTrue(detail.findViewById(R.id.medal_name).isShown());
        // opened offline, the wall shows its loading error
        shadowOf((ConnectivityManager) medals.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(Robolectric.buildActivity(MedalActivity.class, intent).setup().get().findViewById(R.id.message_text).isShown());
    }

    @Test
    public void userSearchListsMatchingUsersAndKeepsTheKeyword() {
        UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class).setup().get();

        search.searchInput.setText("steve");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> search.datas.size() == 2);

        assertEquals(2, search.adapter.getCount());
        assertEquals("Steve Builder", search.datas.get(0).user.nickName);
        assertEquals(search.getString(R.string.user_search_result, 2), search.text.getText().toString());
        ListView history = (ListView) search.findViewById(R.id.result_list);
        assertEquals("steve", ((TextView) history.getAdapter().getView(0, null, history)).getText().toString());
    }

    /** A search made offline finds nothing; made again online, it lists its users. */
    @Test
    public void aUserSearchRepeatedOnlineListsItsUsers() {
        UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search.searchInput.setText("steve");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(search.getString(R.string.no_valid_network), ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> search.datas.size() == 2);
        assertTrue(search.listView.isShown());
    }

    /** Mine's user search lists the users the server offers before any word is typed, and its star users each kind it names. */
    @Test
    public void mineUserSearchListsTheOfferedUsers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        main.getWindow().getDecorView().findViewById(R.id.ll_User_Search).performClick();
        UserMixtureSearchActivity search = (UserMixtureSearchActivity) open(shadowOf(main).getNextStartedActivity());
        assertEquals(2, search.userItems.size());
        View robin = search.adapter.getView(1, null, search.listView);
        assertEquals("Redstone fan", text(robin, R.id.tv_user_item_upload_count));

        // its header opens the star users, a tab for each kind the server names: all, authors, anchors (none)
        search.headerView.performClick();
        StarUserActivity stars = (StarUserActivity) open(shadowOf(search).getNextStartedActivity());
        List<List<String>> tabs = new ArrayList<List<String>>();
        for (Fragment tab : stars.getSupportFragmentManager().getFragments()) {
            List<String> names = new ArrayList<String>();
            ((UserListFragment) tab).items.forEach(item -> names.add(item.user.getNickName()));
            tabs.add(names);
        }
        assertEquals(Arrays.asList(Arrays.asList("Steve Builder", "Robin"), Arrays.asList("Steve Builder"), Arrays.asList()), tabs);
        assertFalse(ShadowToast.showedToast("连接服务器失败"));
    }

    /** Opened on the first of several pages of users, the user search lists that page once. */
    @Test
    public void mineUserSearchListsTheFirstOfSeveralPagesOnce() throws Exception {
        String held = new String(Files.readAllBytes(new File("stubs/server/data/api/m/mc/v6/searchUser/1/0.json").toPath()), StandardCharsets.UTF_8);
        stopServer();
        HttpServer copy = JobScreens.startOnCopy(80, "api/m/mc/v6/searchUser/1/0.json", held.replace("\"pageCount\":1", "\"pageCount\":2"));
        try {
            UserMixtureSearchActivity search = Robolectric.buildActivity(UserMixtureSearchActivity.class).setup().get();
            awaitIdle();
            List<String> names = new ArrayList<String>();
            search.userItems.forEach(item -> names.add(item.user.getNickName()));
            assertEquals(Arrays.asList("Steve Builder", "Robin"), names);
            assertEquals(2, search.pageIndex);
        } finally {
            copy.stop(0);
            startServer();
        }
    }

    /** Back on the user search once the server offers no users, the list shows none of those it showed. */
    @Test
    public void mineUserSearchBackWithNoUsersOfferedShowsNone() throws Exception {
        String held = new String(Files.readAllBytes(new File("stubs/server/data/api/m/mc/v6/searchUser/1/0.json").toPath()), StandardCharsets.UTF_8);
        ActivityController<UserMixtureSearchActivity> screen = Robolectric.buildActivity(UserMixtureSearchActivity.class).setup();
        ListView list = screen.get().listView;
        // as tall as a screen, so that each row is laid out
        list.getLayoutParams().height = 400;
        list.requestLayout();
        awaitIdle();
        assertTrue(texts(list).contains("I build castles"));
        stopServer();
        HttpServer copy = JobScreens.startOnCopy(80, "api/m/mc/v6/searchUser/1/0.json", held.replaceFirst("\\[\\{.*\\}\\]", "[]"));
        try {
            screen.pause().resume();
            awaitIdle();
            assertFalse(texts(list).contains("I build castles"));
        } finally {
            copy.stop(0);
            startServer();
        }
    }

    /** Star users open with the one tab of all users when the kinds the server names are none. */
    @Test
    public void starUsersOpenWithTheAllTabWhenTheServerNamesNoKind() {
        awaitIdle();
        List<StarUserTabEntity> named = MyApplication.starUserTabs;
        MyApplication.starUserTabs = new ArrayList<StarUserTabEntity>();
        PrefsStore.setStarTabInfo(RuntimeEnvironment.getApplication(), "{\"types\":[]}");
        try {
            StarUserActivity stars = Robolectric.buildActivity(StarUserActivity.class).setup().get();
            assertEquals(Arrays.asList("全部"), Arrays.asList(stars.tabNames));
            await("the users", () -> ((UserListFragment) stars.getSupportFragmentManager().getFragments().get(0)).items.size() == 2);
        } finally {
            MyApplication.starUserTabs = named;
        }
    }

    @Test
    public void myFavouriteMapsAreListed() {
        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        ((ViewPager) favourites.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ResourceFavoriteFragment maps = favouritePage(favourites, 0);

        ListView list = maps.getView().findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Sky Island", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void myCommentsListWhatIWroteAndWhere() {
        MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class).setup().get();

        ExpandableListView list = (ExpandableListView) comments.findViewById(R.id.comment_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        View first = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("Great map, thanks!", ((TextView) first.findViewById(R.id.reply_content)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.comment_item_title)).getText().toString().endsWith("Sky Island"));
    }

    /** Mine's works count opens my works: all of them on the first tab, the maps alone on the next. */
    @Test
    public void myWorksListAllMyWorksAndTheMapsOnTheirTab() {
        logIn(7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        main.getWindow().getDecorView().findViewById(R.id.layout_perw).performClick();
        MyWorksActivity works = openNext(main, MyWorksActivity.class);

        waitFor(() -> loadedTabs(works).size() >= 2);
        assertTrue(loadedTabs(works).toString(), loadedTabs(works).contains(Arrays.asList("Sky Island", "Day Clock")));
        assertTrue(loadedTabs(works).toString(), loadedTabs(works).contains(Arrays.asList("Sky Island")));
    }

    /** Mine's resource group lists the new works of the authors I follow, each under its author. */
    @Test
    public void theResourceGroupListsTheNewWorksOfWhomIFollow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        main.getWindow().getDecorView().findViewById(R.id.resource_group).performClick();
        ResourceGroupActivity groups = openNext(main, ResourceGroupActivity.class);
        View row = ((View) awaitText(groups, "Sky Island").getParent());
        assertEquals("Steve Builder", text(row, R.id.tv_name));
        assertEquals("发布了新作品", text(row, R.id.tv_msg_title));
        assertFalse(groups.findViewById(R.id.message_text).isShown());
        assertTrue(row.isShown());
        // a refresh without network shows the loading error
        shadowOf((ConnectivityManager) groups.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((PullToRefreshListView) groups.findViewById(R.id.list)).startRefresh();
        assertTrue(groups.findViewById(R.id.message_text).isShown());
    }

    /** Mine shows my follows and fans counts, which open their lists (the follows page also my friends); a fan is followed back from their row. */
    @Test
    public void myFollowsAndFansAreCountedAndListedAndAFanIsFollowedBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        View mine = main.getWindow().getDecorView();
        await("my counts", () -> "2".equals(text(mine, R.id.fans_count)));
        assertEquals("1", text(mine, R.id.follows_count));
        main.getWindow().getDecorView().findViewById(R.id.layout_follows).performClick();
        MyActivity followsPage = openNext(main, MyActivity.class);
        UserListFragment2 follows = (UserListFragment2) followsPage.fragmentMap.get(0);
        await("my follows", () -> follows.items.size() == 1);
        assertEquals("Steve Builder", follows.items.get(0).user.getNickName());
        // its friends tab lists those I follow who follow me back
        followsPage.findViewById(R.id.tabFriends).performClick();
        await("my friends", () -> follows.items.size() == 1);
        assertEquals("Steve Builder", follows.items.get(0).user.getNickName());

        main.getWindow().getDecorView().findViewById(R.id.layout_fans).performClick();
        UserListFragment2 fans = (UserListFragment2) openNext(main, MyActivity.class).fragmentMap.get(0);
        await("my fans", () -> fans.items.size() == 2);
        View robin = fans.adapter.getView(1, null, fans.listView);
        assertEquals("Redstone fan", text(robin, R.id.signature));
        robin.findViewById(R.id.FollowButton).performClick();
        await("the follow", () -> "取消关注".equals(text(robin, R.id.follow_text)));
        assertTrue(ContentServer.posts().stream().anyMatch(p -> p.startsWith("POST /api/m/mc/v6/addUserRela/1/1-12 ")));
    }

    /** My follows page, turned (so made again), still lists my fans on their tab. */
    @Test
    public void myFollowsPageMadeAgainListsMyFansOnTheirTab() {
        ActivityController<MyActivity> screen = Robolectric.buildActivity(MyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtra("my_type", 0)).setup();
        awaitIdle();
        MyActivity again = screen.recreate().get();
        awaitIdle();
        again.findViewById(R.id.tabFans).performClick();
        await("my fans", () -> again.fragmentMap.get(0) != null && ((UserListFragment2) again.fragmentMap.get(0)).items.size() == 2);
    }

    /** Another user's page, turned (so made again), still shows their works on its works tab. */
    @Test
    public void anotherUsersPageMadeAgainStillShowsTheirWorks() {
        ActivityController<UserHomePageActivity> screen = Robolectric.buildActivity(UserHomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("userId", 7L)).setup();
        awaitText(screen.get(), "作品 2");
        ViewPager pages = fragment(screen.recreate().get(), PersonalWorksFragment.class).getView().findViewById(R.id.pager);
        await("their works shown", () -> pages.getChildCount() > 0 && pages.getChildAt(0).getWidth() > 0
                && rowTexts((ListView) pages.getChildAt(0).findViewById(R.id.listView)).contains("Sky Island"));
    }

    /** Another user's page counts and lists their works, shows their medal, which opens their medals, its chat button opens a chat and its details action their profile. */
    @Test
    public void anotherUsersPageListsTheirWorksAndOpensAChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("userId", 7L);
        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
        awaitText(page, "作品 2");
        FragmentManager works = fragment(page, PersonalWorksFragment.class).getChildFragmentManager();
        await("their works", () -> works.getFragments() != null && loadedTabs(works).contains(Arrays.asList("Sky Island", "Day Clock")));
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.medalList)).getChildCount());
        ((ViewGroup) page.findViewById(R.id.medalList)).getChildAt(0).performClick();
        Activity medals = Robolectric.buildActivity(MedalActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        await("their medals", () -> text(medals, R.id.title_text).length() > 0);
        assertEquals("已获得1枚盒子勋章", text(medals, R.id.title_text));
        assertFalse(medals.findViewById(R.id.message_text).isShown());

        page.findViewById(R.id.chatButton).performClick();
        assertEquals(7L, openNext(page, PrivateChatMainActivity.class).getIntent().getLongExtra("sendUserId", 0));

        // the panel's details action shows their profile, avatar and all
        page.findViewById(R.id.toggleButton).performClick();
        page.findViewById(R.id.actionModify).performClick();
        UserSettings details = openNext(page, UserSettings.class);
        assertEquals("Steve Builder", text(details, R.id.user_settings_nickname));
        assertEquals("I build castles", text(details, R.id.user_settings_signature));
        ImageView avatar = (ImageView) details.findViewById(R.id.user_settings_avatar);
        Drawable placeholder = avatar.getDrawable();
        await("their avatar", () -> avatar.getDrawable() != placeholder);
    }

    /** Another user's fans and follows counts open their own lists, not the signed-in user's. */
    @Test
    public void anotherUsersFansAndFollowsAreTheirOwn() throws Exception {
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("userId", 7L));
        page.findViewById(R.id.fansContainer).performClick();
        UserListFragment2 fans = (UserListFragment2) openNext(page, MyActivity.class).fragmentMap.get(0);
        await("their fans", () -> !fans.items.isEmpty());
        assertEquals(42L, fans.items.get(0).user.getUserId());
        assertEquals(1, fans.items.size());
        page.findViewById(R.id.followsContainer).performClick();
        UserListFragment2 follows = (UserListFragment2) openNext(page, MyActivity.class).fragmentMap.get(0);
        await("their follows", () -> !follows.items.isEmpty());
        assertEquals(42L, follows.items.get(0).user.getUserId());
        assertEquals(1, follows.items.size());
    }

    /** Another user's favourites and downloads, opened from their page's about tab, list their own maps (and no posts, as they stored none); their message board opens there too. */
    @Test
    public void anotherUsersFavouritesAndDownloadsAreTheirOwn() throws Exception {
        UserHomePageActivity page = (UserHomePageActivity) open(new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("userId", 7L));
        ListView about = fragment(page, UserActionsFragment.class).getView().findViewById(R.id.list);
        about.getAdapter().getView(1, null, about).findViewById(R.id.divider).performClick();
        MyFavoriteActivity favourites = (MyFavoriteActivity) open(shadowOf(page).getNextStartedActivity());
        ((ViewPager) favourites.findViewById(R.id.pager)).setCurrentItem(2);
        awaitIdle();
        ListView list = favouritePage(favourites, 0).getView().findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("Desert Temple", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tv_title));
        Fragment posts = favourites.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        assertEquals(favourites.getString(R.string.empty_no_other_post), text(posts.getView(), R.id.empty_text));

        // the about tab's first row opens their downloads: the maps tab lists the maps they downloaded, not "no downloads"
        about.getAdapter().getView(0, null, about).findViewById(R.id.divider).performClick();
        UserDownloadActivity downloads = (UserDownloadActivity) open(shadowOf(page).getNextStartedActivity());
        ListView maps = ((PullToRefreshListView) fragment(downloads, UserDownloadFragment.class).getView().findViewById(R.id.startdiscoverListView)).getrefreshableView();
        assertTrue(rowTexts(maps).toString(), rowTexts(maps).contains("Desert Temple"));
        assertFalse(rowTexts(maps).contains("Sky Island"));

        // shown, the about tab adds their message board, whose emoticon button shows the emoticons and hides them again
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(2);
        await("the message board row", () -> about.getAdapter().getCount() == 3);
        about.getAdapter().getView(2, null, about).findViewById(R.id.divider).performClick();
        UserMessageActivity board = (UserMessageActivity) open(shadowOf(page).getNextStartedActivity());
        View messages = fragment(board, CommentListFragment.class).getView();
        View emoticons = messages.findViewById(R.id.emoticon_pager);
        View button = messages.findViewById(R.id.input_bar);
        button.performClick();
        await("the emoticons shown", button::isSelected);
        assertEquals(View.VISIBLE, emoticons.getVisibility());
        button.performClick();
        assertEquals(View.GONE, emoticons.getVisibility());
    }

    /** Another user's page opened on its about tab, their settings (a message board) answered before the tabs are laid out, shows the tab without crashing; shown again, it adds the board. */
    @Test
    public void anotherUsersPageOpenedOnItsAboutTabAfterTheirSettingsShowsTheTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("userId", 7L).putExtra("pageIndex", 2);
        ActivityController<UserHomePageActivity> screen = Robolectric.buildActivity(UserHomePageActivity.class, intent).create();
        await("their settings", () -> screen.get().userSettings != null);
        UserHomePageActivity page = screen.start().postCreate(null).resume().visible().get();
        ListView about = fragment(page, UserActionsFragment.class).getView().findViewById(R.id.list);
        assertEquals(2, about.getAdapter().getCount());
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(0);
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(2);
        await("the message board row", () -> about.getAdapter().getCount() == 3);
    }

    /** Another user's favourites screen, turned (so made again), still lists their favourites. */
    @Test
    public void anotherUsersFavouritesScreenMadeAgainStillListsTheirs() {
        ActivityController<UserFavoriteActivity> screen = Robolectric.buildActivity(UserFavoriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserFavoriteActivity.class).putExtra("userId", 7L)).setup();
        awaitIdle();
        awaitText(screen.recreate().get(), "Desert Temple");
    }

    /** Another user's page, turned (so made again), opens their downloads from its about tab, not user 0's. */
    @Test
    public void anotherUsersPageMadeAgainOpensTheirDownloads() {
        ActivityController<UserHomePageActivity> screen = Robolectric.buildActivity(UserHomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("userId", 7L)).setup();
        awaitIdle();
        UserHomePageActivity page = screen.recreate().get();
        awaitIdle();
        ListView about = fragment(page, UserActionsFragment.class).getView().findViewById(R.id.list);
        about.getAdapter().getView(0, null, about).findViewById(R.id.divider).performClick();
        assertEquals(7L, shadowOf(page).getNextStartedActivity().getLongExtra("userId", 0));
    }

    /** A fan's row in my fans list opens the fan's page, which shows their name and counts. */
    @Test
    public void aFanInMyFansListOpensTheirPage() throws Exception {
        MyActivity mine = (MyActivity) open(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtra("my_type", 1));
        UserListFragment2 fans = (UserListFragment2) mine.fragmentMap.get(0);
        fans.adapter.getView(1, null, fans.listView).performClick();
        Activity page = open(shadowOf(mine).getNextStartedActivity());
        assertEquals("Robin", text(page, R.id.titleText));
        assertEquals("1", text(page, R.id.followsText));
    }

    /** The chat button asks the server's can-message answer, not its can-follow one: a user who takes no messages opens no chat. */
    @Test
    public void aUserWhoTakesNoMessagesShowsWhyInPlaceOfAChat() throws Exception {
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("userId", 12L));
        page.findViewById(R.id.chatButton).performClick();
        waitForToast("对方设置了不接收私信");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** My follows page's second tab lists the studios I follow. */
    @Test
    public void myFollowsPageListsTheStudiosIFollow() throws Exception {
        MyActivity follows = (MyActivity) open(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtra("my_type", 0));
        FollowedWorkRoomFragment studios = (FollowedWorkRoomFragment) follows.fragmentMap.get(1);
        assertEquals(1, studios.workRooms.size());
        assertEquals("云端红石工作室", studios.workRooms.get(0).name);
    }

    /** Each resource tab of my favourites lists the favourites of its type: the Mod tab the script alone. */
    @Test
    public void myFavouriteScriptsAreListedOnTheirTab() {
        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        ((ViewPager) favourites.findViewById(R.id.pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment scripts = favourites.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":3");

        ListView list = scripts.getView().findViewById(R.id.listview);
        await("my favourite scripts", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Day Clock", text(row, R.id.tv_title));
    }

    @Test
    public void myFavouritePostsAreListed() {
        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        Fragment posts = favourites.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");

        ListView list = posts.getView().findViewById(R.id.listview);
        await("my favourite posts", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("地下城堡存档", text(row, R.id.textview_value));
    }

    /** Opened offline, my favourite posts show the loading error; back online, a retry shows the posts and the edit bar. */
    @Test
    public void myFavouritePostsShowOnARetryOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        Fragment posts = favourites.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        ListView list = posts.getView().findViewById(R.id.listview);
        assertEquals(View.GONE, list.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        posts.getView().findViewById(R.id.retry_btn).performClick();
        await("my favourite posts", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, posts.getView().findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.VISIBLE, posts.getView().findViewById(R.id.bottom_bar).getVisibility());
    }

    private static List<List<String>> loadedTabs(MyWorksActivity works) {
        return loadedTabs(works.getSupportFragmentManager());
    }

    /** The titles on each works tab that has loaded. */
    private static List<List<String>> loadedTabs(FragmentManager manager) {
        List<List<String>> tabs = new ArrayList<List<String>>();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof WorksListFragment && !((WorksListFragment) fragment).items.isEmpty()) {
                List<String> titles = new ArrayList<String>();
                for (Object row : ((WorksListFragment) fragment).items) {
                    if (row instanceof PersonalWorksSummary) {
                        titles.add(((PersonalWorksSummary) row).title);
                    }
                }
                tabs.add(titles);
            }
        }
        return tabs;
    }

    private static ClickableImageSpan[] badges(TextView name) {
        return ((Spanned) name.getText()).getSpans(0, name.getText().length(), ClickableImageSpan.class);
    }

    private static ResourceFavoriteFragment favouritePage(MyFavoriteActivity activity, int index) {
        int found = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResourceFavoriteFragment && found++ == index) {
                return (ResourceFavoriteFragment) fragment;
            }
        }
        throw new AssertionError("no resource favourites page");
    }

    /** Mine's avatar opens my page. */
    private static UserHomePageActivity myPage(MainActivity main) {
        main.findViewById(R.id.mine_tab).performClick();
        main.findViewById(R.id.iv_avatar_frame).performClick();
        return openNext(main, UserHomePageActivity.class);
    }
}
