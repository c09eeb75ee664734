package com.duowan.groundhog.mctools.activity.mycontribute;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.logIn;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitForToast;
import static com.duowan.groundhog.mctools.activity.Screens.row;
import static com.duowan.groundhog.mctools.activity.Screens.rowTexts;
import static com.duowan.groundhog.mctools.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.mycontribute.review.MapDetailActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.review.ResourceReviewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** Resource review from the content-server stand-in, and the contribution drafts kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class ContributeJobsTest extends WithContentServer {
    @Test
    public void aReviewerOpensAMapWaitingForReviewAndSeesItsDetails() throws Exception {
        logIn(50);
        Activity review = Robolectric.buildActivity(ResourceReviewActivity.class).setup().get();
        ListView maps = (ListView) review.findViewById(R.id.mapListView).findViewById(android.R.id.list);
        await("the maps waiting for review", () -> rowTexts(maps).contains("沙漠神殿探险"));
        // the skins' tab, with none waiting, shows its empty list and no failed-connection toast
        JobScreens.awaitIdle();
        assertNull(ShadowToast.getTextOfLatestToast());
        View item = row(maps, "沙漠神殿探险");
        assertNotNull(text(item, "冒险"));
        int position = maps.getHeaderViewsCount();
        maps.performItemClick(item, position, maps.getAdapter().getItemId(position));

        Intent opened = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals("1201", opened.getStringExtra("detailId"));
        MapDetailActivity detail = Robolectric.buildActivity(MapDetailActivity.class, opened).setup().get();
        awaitText(detail, "沙漠神殿探险");
        assertEquals("沙漠神殿探险", text(detail, R.id.resourcesTitle));
        assertEquals("冒险", text(detail, R.id.resourcesType));
        assertEquals("红石阿强", text(detail, R.id.authorName));
        assertEquals("红石电路爱好者", text(detail, R.id.signatureText));
        assertEquals("2", text(detail, R.id.approvedCountText));
        assertEquals("1", text(detail, R.id.unapprovedCountText));
        assertTrue(text(detail, R.id.detailText).endsWith("在沙漠里找到神殿，躲开陷阱拿到宝藏。"));
    }

    @Test
    public void aMapCannotBeJudgedBeforeTheReviewerHasDownloadedIt() throws Exception {
        logIn(50);
        MapDetailActivity detail = Robolectric.buildActivity(MapDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapDetailActivity.class).putExtra("detailId", "1201")).setup().get();
        awaitText(detail, "沙漠神殿探险");
        int sent = ContentServer.posts().size();
        detail.findViewById(R.id.report_layout).performClick();
        waitForToast(detail.getString(R.string.download_review_map_first));
        assertEquals(sent, ContentServer.posts().size());
    }

    /** Rights the server refuses to give show its message with the retry panel, not a home with no types to submit. */
    @Test
    public void refusedContributionRightsShowTheServersMessageAndRetry() throws Exception {
        logIn(42);
        stopServer();
        HttpServer copy = JobScreens.startOnCopy(80, "api/m/mc/v6/perw/rightInfo.json", "{\"code\":500,\"msg\":\"投稿权限查询失败\"}");
        try {
            MyContributeActivity home = Robolectric.buildActivity(MyContributeActivity.class).setup().get();
            waitForToast("投稿权限查询失败");
            MyContributeFragment start = JobScreens.fragment(home, MyContributeFragment.class);
            assertEquals(View.VISIBLE, start.errorLayout.getVisibility());
            assertEquals("投稿权限查询失败", start.errorText.getText().toString());
        } finally {
            copy.stop(0);
            startServer();
        }
    }

    @Test
    public void contributionDraftsComeBackAsSavedAndSkinDraftsKeepNoScreenshots() {
        Context context = RuntimeEnvironment.getApplication();
        ContributeThemeInfo map = draft("空岛生存", 3, "一座小岛", "/sdcard/shot1.png;/sdcard/shot2.png");
        ContributeDraftUtil.saveContribute(context, map);
        ContributeDraftUtil.saveSkinContribute(context, draft("红石侠", 2, "红色披风", "/sdcard/skin-shot.png"));

        ContributeThemeInfo loaded = ContributeDraftUtil.loadContribute(context);
        assertEquals("空岛生存", loaded.getAuthorName());
        assertEquals(3, loaded.getScore());
        assertEquals("一座小岛", loaded.getPreviewUrl());
        assertEquals("/sdcard/shot1.png;/sdcard/shot2.png", loaded.getDownloadUrl());
        assertEquals("/sdcard/cover.png", loaded.getCoverImageUrl());
        assertEquals("/sdcard/island.zip", loaded.getDescription());
        assertEquals("简介", loaded.label);

        ContributeThemeInfo skin = ContributeDraftUtil.loadSkinContribute(context);
        assertEquals("红石侠", skin.getAuthorName());
        assertEquals(null, skin.getDownloadUrl());

        ContributeDraftUtil.clearContribute(context);
        ContributeThemeInfo empty = ContributeDraftUtil.loadContribute(context);
        assertEquals("", empty.getAuthorName());
        assertEquals(-1, empty.getScore());
        assertEquals("红石侠", ContributeDraftUtil.loadSkinContribute(context).getAuthorName());
    }

    private static ContributeThemeInfo draft(String name, int type, String desc, String shots) {
        ContributeThemeInfo draft = new ContributeThemeInfo();
        draft.setAuthorName(name);
        draft.setScore(type);
        draft.setPreviewUrl(desc);
        draft.setDownloadUrl(shots);
        draft.setCoverImageUrl("/sdcard/cover.png");
        draft.setDescription("/sdcard/island.zip");
        draft.label = "简介";
        return draft;
    }
}
