package com.duowan.groundhog.mctools.activity.headlines;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitIdle;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.findText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.Screens;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoViewPlayingActivity;
import com.duowan.groundhog.mctools.activity.video.VideoDetailActivity;
import com.duowan.groundhog.mctools.activity.web.WebDirectionsActivity;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.HeadLineNewsTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Headlines: the news tab's article list and its paging, an article, a project's detail page and
 * the live-stream page, with data from the content server stand-in (api/m/mc/v6/article,
 * articleGroup, stat).
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesJobsTest extends WithContentServer {
    @Test
    public void newsTabPagesToTheEndAndOpensAnArticleAsRead() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.news_tab).performClick();
        awaitText(main, "新版本更新内容一览");
        HeadlinesNormalFragment page = newsPage(main);
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.headline_project_report_list)).getrefreshableView();
        assertEquals(20, items(list));

        page.onLoadMore();
        await("page 2", () -> items(list) == 21);
        assertTrue(Screens.rowTexts(list).contains("下雨天的钓鱼技巧"));
        ShadowToast.reset();
        page.onLoadMore();
        assertEquals(main.getString(R.string.more_no_data_text), ShadowToast.getTextOfLatestToast());
        assertEquals(21, items(list));

        Screens.row(list, "新版本更新内容一览").findViewById(R.id.btn_open).performClick();
        Intent opened = shadowOf(main).peekNextStartedActivity();
        assertEquals(WebDirectionsActivity.getArticleUrl(5001), opened.getStringExtra("url"));
        assertEquals("5001", opened.getStringExtra("objectId"));
        assertTrue(opened.getBooleanExtra("news", false));
        assertTrue(HeadlineHandler.getInstance().getReadList().contains("新版本更新内容一览"));
        WebDirectionsActivity article = openNext(main, WebDirectionsActivity.class);
        WebView web = (WebView) article.findViewById(R.id.wv);
        assertEquals("http://articles.example/box/article/app/5001.html", shadowOf(web).getLastLoadedUrl());
    }

    /** A news page whose view is made again (as a pager lets a page go and takes it back) lists its articles again. */
    @Test
    public void aNewsPageWhoseViewIsMadeAgainListsItsArticlesAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.news_tab).performClick();
        awaitText(main, "新版本更新内容一览");
        HeadlinesNormalFragment page = newsPage(main);
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.headline_project_report_list)).getrefreshableView();
        await("the articles again", () -> list.getAdapter() != null && Screens.rowTexts(list).contains("新版本更新内容一览"));
    }

    @Test
    public void aHeadlineOpensByItsKindAndAProjectShowsItsArticlesAndCounts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.news_tab).performClick();
        awaitText(main, "新版本更新内容一览");
        ListView list = ((PullToRefreshListView) newsPage(main).getView().findViewById(R.id.headline_project_report_list)).getrefreshableView();

        // A video headline opens the video page, a redirect the live-stream page.
        Screens.row(list, "十分钟建一座城堡").findViewById(R.id.btn_open).performClick();
        assertEquals(7001L, shadowOf(main).getNextStartedActivity().getLongExtra("EXTRA_VIDEO_ID", 0));
        Screens.row(list, "周末直播：建筑大赛").findViewById(R.id.btn_open).performClick();
        HeadlinesHuYaWebActivity live = openNext(main, HeadlinesHuYaWebActivity.class);
        WebView liveWeb = (WebView) live.findViewById(R.id.webView);
        await("live page", () -> "http://m.dallevex.com/12345?vm=myworld".equals(shadowOf(liveWeb).getLastLoadedUrl()));

        // A project headline opens the project's page with its articles and counts.
        Screens.row(list, "红石机械专题").findViewById(R.id.btn_open).performClick();
        HeadlinesProjectDetailActivity project = openNext(main, HeadlinesProjectDetailActivity.class);
        View root = project.getWindow().getDecorView();
        TextView hot = (TextView) root.findViewById(R.id.hot_tv);
        await("project counts", () -> hot.getText().toString().contains("2.5"));
        assertEquals(project.getString(R.string.tag_page_views, "2.5" + project.getString(R.string.thousand_heavy_company)), hot.getText().toString());
        assertEquals("12" + project.getString(R.string.number_comments), ((TextView) root.findViewById(R.id.comment_tv)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.headline_comment).getVisibility());
        // The introduction comes with the project's own answer, apart from the counts.
        await("project introduction", () -> findText(root, "五篇文章带你做出红石机械。") != null);
        ListView articles = ((PullToRefreshListView) root.findViewById(R.id.list)).getrefreshableView();
        await("project articles", () -> items(articles) == 2);

        View video = Screens.row(articles, "十分钟建一座城堡");
        video.findViewById(R.id.list_item_rl).performClick();
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(project).getNextStartedActivity().getComponent().getClassName());
        Screens.row(articles, "红石入门：自动门").findViewById(R.id.list_item_rl).performClick();
        assertEquals(WebDirectionsActivity.getArticleUrl(5003), shadowOf(project).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theNewsTabsProjectsTabListsTheProjectsAndOpensOne() {
        await("the news tabs", () -> MyApplication.headLineTabs.size() == 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.news_tab).performClick();
        awaitText(main, "专题").performClick();
        HeadlinesProjectFragment page = newsPage(main, HeadlinesProjectFragment.class);
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.news_list)).getrefreshableView();
        await("the projects", () -> items(list) == 1);
        assertNotNull(findText(Screens.row(list, "红石机械专题"), "五篇文章带你做出红石机械。"));

        Screens.row(list, "红石机械专题").findViewById(R.id.action).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HeadlinesProjectDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3001, opened.getIntExtra("articleGroupId", 0));
    }

    /** With the projects tab first the pager shows it before its view exists: its first page is listed once. */
    @Test
    public void aProjectsTabShownFirstListsEachProjectOnce() {
        awaitIdle();
        await("the news tabs", () -> MyApplication.headLineTabs.size() == 3);
        List<HeadLineNewsTabs> tabs = new ArrayList<>(MyApplication.headLineTabs);
        for (HeadLineNewsTabs tab : tabs) {
            if ("专题".equals(tab.getTitle())) {
                MyApplication.headLineTabs.remove(tab);
                MyApplication.headLineTabs.add(0, tab);
            }
        }
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.news_tab).performClick();
            awaitText(main, "红石机械专题");
            awaitIdle();
            HeadlinesProjectFragment page = newsPage(main, HeadlinesProjectFragment.class);
            ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.news_list)).getrefreshableView();
            assertEquals(1, items(list));
        } finally {
            MyApplication.headLineTabs.clear();
            MyApplication.headLineTabs.addAll(tabs);
        }
    }

    @Test
    public void aProjectTheServerFailsOnShowsTheErrorAndStopsPaging() {
        ShadowToast.reset();
        HeadlinesProjectDetailActivity project = Robolectric.buildActivity(HeadlinesProjectDetailActivity.class,
                new Intent().putExtra("title", "失效专题").putExtra("articleGroupId", "3002")).setup().get();
        await("the count failure", () -> "统计服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        HeadlinesProjectDetailFragment page = (HeadlinesProjectDetailFragment) project.getSupportFragmentManager().getFragments().get(0);
        await("the list failure", () -> !page.isHasNext);
        assertEquals(View.GONE, project.findViewById(R.id.headline_comment).getVisibility());
        page.onLoadMore();
        assertEquals(project.getString(R.string.all_data_load_finished), ShadowToast.getTextOfLatestToast());
    }

    /** A pull to refresh on a project whose page the server answers with no result ends its refresh. */
    @Test
    public void aRefreshAnsweredWithNoResultEndsTheRefresh() {
        HeadlinesProjectDetailActivity project = Robolectric.buildActivity(HeadlinesProjectDetailActivity.class,
                new Intent().putExtra("title", "空专题").putExtra("articleGroupId", 3003)).setup().get();
        awaitIdle();
        PullToRefreshListView list = (PullToRefreshListView) project.findViewById(R.id.list);
        list.setRefreshing();
        awaitIdle();
        assertFalse(list.isRefreshing());
    }

    /** A project page that Android recreates (say on rotation) shows the project once, with its counts. */
    @Test
    public void aRecreatedProjectPageShowsTheProjectOnce() {
        ActivityController<HeadlinesProjectDetailActivity> controller = Robolectric.buildActivity(HeadlinesProjectDetailActivity.class,
                new Intent().putExtra("title", "红石机械专题").putExtra("articleGroupId", 3001)).setup();
        await("project counts", () -> ((TextView) controller.get().findViewById(R.id.hot_tv)).getText().toString().contains("2.5"));

        HeadlinesProjectDetailActivity project = controller.recreate().get();
        assertEquals(1, ((android.view.ViewGroup) project.findViewById(R.id.headerTitle)).getChildCount());
        await("project counts again", () -> ((TextView) project.findViewById(R.id.hot_tv)).getText().toString().contains("2.5"));
        controller.pause().stop().destroy();
    }

    /** The live page's "playhuya" call plays the stream on the player's stand-in once its libraries are in place. */
    @Test
    public void theLivePagePlaysItsStreamOnThePlayer() throws Exception {
        HeadlinesHuYaWebActivity live = Robolectric.buildActivity(HeadlinesHuYaWebActivity.class,
                new Intent().putExtra("murl", "http://m.dallevex.com/12345?vm=myworld")).setup().get();
        WebView web = (WebView) live.findViewById(R.id.webView);
        await("live page", () -> shadowOf(web).getLastLoadedUrl() != null);
        HeadlinesWebFragment.JsToJava js = (HeadlinesWebFragment.JsToJava) shadowOf(web).getJavascriptInterface("mctools");
        String call = "{\"type\":\"video\",\"src\":\"http://live.example/s/12345.flv\"}";

        js.playhuya(call);
        await("the library offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(live).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        File libs = live.getDir("files", Context.MODE_PRIVATE);
        assertTrue(new File(libs, "libcyberplayer.so").createNewFile() && new File(libs, "libcyberplayer-core.so").createNewFile());
        js.playhuya(call);
        await("the player", () -> shadowOf(live).peekNextStartedActivity() != null);
        Intent play = shadowOf(live).getNextStartedActivity();
        assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<VideoViewPlayingActivity> player = Robolectric.buildActivity(VideoViewPlayingActivity.class, play).setup();
        BVideoView view = (BVideoView) player.get().findViewById(R.id.video_view);
        await("playback", view::isPlaying);
        assertEquals("http://live.example/s/12345.flv", view.getVideoPath());
        assertEquals(View.GONE, player.get().findViewById(R.id.seek_bar).getVisibility());
        player.pause().stop().destroy();
    }

    private static HeadlinesNormalFragment newsPage(MainActivity main) {
        return newsPage(main, HeadlinesNormalFragment.class);
    }

    /** The news tab's first page of the type. */
    private static <T extends android.support.v4.app.Fragment> T newsPage(MainActivity main, Class<T> type) {
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : tab instanceof HeadlinesFragment ? tab.getChildFragmentManager().getFragments()
                    : java.util.Collections.<android.support.v4.app.Fragment>emptyList()) {
                if (type.isInstance(page)) {
                    return type.cast(page);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the news tab");
    }

    private static int items(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
