package com.duowan.groundhog.mctools.activity.web;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.about.AboutActivity;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.web.service.VideoDownloadService;
import com.duowan.groundhog.mctools.activity.web.service.VideoManagerActivity;
import com.duowan.groundhog.mctools.activity.webview.McWebViewActivity;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.selbezo.model.persistence.VideoDownLoadItem;
import com.selbezo.persistence.DownloadItemStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * Web pages in the app: a help page from About in WebNormalActivity and an article in
 * WebDirectionsActivity, each driven through the calls their pages make on the "mctools" bridge, and
 * the links followed in the screens that keep pages under that bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends WithContentServer {
    @Before
    public void freshDatabases() {
        JobScreens.freshDatabases();
    }

    @Test
    public void aboutOpensTheHelpPageWhoseCallsOpenCommentsImagesAndSharing() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.setting_qa).performClick();
        WebNormalActivity page = openNext(about, WebNormalActivity.class);
        WebView web = (WebView) page.findViewById(R.id.comment_web_main_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://cdn.example/static/selbezo/page/mc_qa.html?t="));
        WebNormalActivity.JsToJava js = (WebNormalActivity.JsToJava) shadowOf(web).getJavascriptInterface("mctools");

        js.clickContent("{\"type\":\"comment\",\"objectId\":\"88\"}");
        await("the comment screen", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("88", comments.getStringExtra("objectId"));

        js.clickContent("{\"type\":\"image\",\"position\":1,\"count\":2,\"images\":[{\"src\":\"http://img.example/a.png\"},{\"src\":\"http://img.example/b.png\"}]}");
        await("the image screen", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent images = shadowOf(page).getNextStartedActivity();
        assertEquals(WebBigImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(1, images.getIntExtra("position", 0));

        ShadowToast.reset();
        js.clickContent("{\"type\":\"something-new\"}");
        await("the unknown-call toast", () -> page.getString(R.string.not_recognized).equals(ShadowToast.getTextOfLatestToast()));

        View share = page.getSupportActionBar().getCustomView().findViewById(R.id.rightIconLayout);
        js.actionShareEntity("{\"shareInfo\":{\"title\":\"常见问题\",\"descn\":\"答疑\",\"shareUrl\":\"http://cdn.example/static/selbezo/page/mc_qa.html\"}}");
        await("the share icon", () -> share.getVisibility() == View.VISIBLE);
        share.performClick();
        Intent shared = shadowOf(page).getNextStartedActivity();
        assertEquals(SharePlaformActivity.class.getName(), shared.getComponent().getClassName());
    }

    @Test
    public void anArticleShowsItsCountsAndItsDownloadCallStartsTheDownloadOnce() {
        WebDirectionsActivity article = Robolectric.buildActivity(WebDirectionsActivity.class, new Intent()
                .putExtra("url", WebDirectionsActivity.getArticleUrl(5001)).putExtra("objectId", "5001")
                .putExtra("title", "新版本更新内容一览").putExtra("news", true)).setup().get();
        WebView web = (WebView) article.findViewById(R.id.wv);
        assertEquals("http://articles.example/box/article/app/5001.html", shadowOf(web).getLastLoadedUrl());
        TextView likes = (TextView) article.findViewById(R.id.tv_great_count);
        await("the counts", () -> "15".contentEquals(likes.getText()));
        TextView comments = (TextView) article.getSupportActionBar().getCustomView().findViewById(R.id.comment_cnt_tv);
        assertEquals("8" + article.getString(R.string.top_title_comment_count), comments.getText().toString());

        WebDirectionsActivity.JsToJava js = (WebDirectionsActivity.JsToJava) shadowOf(web).getJavascriptInterface("mctools");
        assertTrue(js.getAppVersionInfo().startsWith("{\"versionName\":\""));
        String download = "{\"type\":\"download\",\"src\":\"http://videos.example/v/9001.mp4\",\"text\":\"\",\"image\":\"/v/9001.png\","
                + "\"fileSize\":4096,\"vars\":{\"vid\":\"9001\",\"curDefinition\":\"1300\"}}";
        js.clickContent(download);
        await("the mobile-data question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the download service", () -> shadowOf(article).peekNextStartedService() != null);
        Intent started = shadowOf(article).getNextStartedService();
        assertEquals(VideoDownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals("http://videos.example/v/9001.mp4", started.getStringExtra("uri"));
        assertEquals("新版本更新内容一览", started.getStringExtra("title"));
        assertEquals("9001", started.getStringExtra("vid"));
        assertEquals(2, started.getIntExtra("definition", -1));

        // Once the video is among the downloads, the same call opens the download manager instead.
        VideoDownLoadItem stored = new VideoDownLoadItem();
        stored.setVid("9001");
        stored.setUrl("http://videos.example/v/9001.mp4");
        new DownloadItemStore(article).saveItem(stored);
        js.clickContent(download);
        await("the download manager", () -> shadowOf(article).peekNextStartedActivity() != null);
        assertEquals(VideoManagerActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(article).getNextStartedService());
    }

    @Test
    public void aPageLinkToAnotherSiteOpensOutsideWhileLinksOnThePagesHostLoadInPlace() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.setting_qa).performClick();
        WebNormalActivity help = openNext(about, WebNormalActivity.class);
        followLinks(help, (WebView) help.findViewById(R.id.comment_web_main_view));

        WebFullScreenActivity full = Robolectric.buildActivity(WebFullScreenActivity.class, new Intent()
                .putExtra("url", "http://cdn.example/static/selbezo/page/mc_qa.html")).setup().get();
        followLinks(full, (WebView) full.findViewById(R.id.web));
    }

    private static void followLinks(Activity screen, WebView web) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://cdn.example/static/selbezo/page/mc_faq.html");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://cdn.example/static/selbezo/page/mc_faq.html?t="));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/offer.html"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://cdn.example/static/selbezo/page/mc_faq.html?t="));
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://elsewhere.example/offer.html", outside.getDataString());
    }

    @Test
    public void theInAppBrowsersDownloadCallStartsNothingForAnotherSiteLinkedFromItsPage() throws Exception {
        McWebViewActivity browser = Robolectric.buildActivity(McWebViewActivity.class, new Intent()
                .putExtra("url", "http://games.example/center.html")).setup().get();
        WebView web = (WebView) browser.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/offer.html");
        assertEquals("http://elsewhere.example/offer.html", shadowOf(web).getLastLoadedUrl());

        Object js = shadowOf(web).getJavascriptInterface("mctools");
        Method clickDownload = js.getClass().getMethod("clickDownload", String.class);
        clickDownload.setAccessible(true);
        clickDownload.invoke(js, "http://elsewhere.example/other.apk");
        JobScreens.awaitIdle();
        DownloadManager downloads = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }
}
