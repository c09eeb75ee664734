package com.duowan.groundhog.mctools.activity.resource;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitIdle;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.failedRequests;
import static com.duowan.groundhog.mctools.activity.JobScreens.logIn;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.postCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.map.MapDetailActivity;
import com.duowan.groundhog.mctools.share.ShareAndMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/**
 * A resource's detail as my favourites and the resource lists open it (ResourceDetailActivity.startDetail
 * opens the map's MapDetailActivity, a ResourceDetailActivity): favouriting from its action bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceDetailJobsTest extends WithContentServer {
    @Before
    public void clearPosts() {
        ContentServer.posts().clear();
    }

    @Test
    public void aSignedInPlayerFavouritesAResourceAndTakesItBack() throws Exception {
        logIn(42);
        ResourceDetailActivity detail = open();
        await("favourite status", () -> postCount("/userStore/checkUserStore_json") == 1
                && ((ImageView) detail.findViewById(R.id.favorite_img)).getDrawable() != null);
        assertFalse(detail.favorited);

        detail.findViewById(R.id.favorite_layout).performClick();
        await("favourited", () -> detail.favorited);
        assertEquals(detail.getString(R.string.favorite_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(1, postCount("/userStore/add"));

        detail.findViewById(R.id.favorite_layout).performClick();
        await("taken back", () -> !detail.favorited);
        assertEquals(detail.getString(R.string.unfavorite_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, postCount("/userStore/delete"));

        // the comment function's status, which every resource detail asks, is answered
        awaitIdle();
        assertFalse(failedRequests().toString(), failedRequests().stream().anyMatch(r -> r.contains("/comments/inform/edit")));
    }

    @Test
    public void aGuestIsAskedToSignInAndNothingIsSent() throws Exception {
        MyApplication.getInstance().setLoggedIn(false);
        ResourceDetailActivity detail = open();
        awaitText(detail, "A small island floating over the sea.");
        detail.findViewById(R.id.favorite_layout).performClick();
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(detail.getString(R.string.please_login_tip), tip.getText().toString());
        assertFalse(detail.favorited);
        assertTrue(ContentServer.posts().isEmpty());
    }

    /** The action bar's menu opens the share sheet for the map, whose copy puts the map's link on the clipboard. */
    @Test
    public void theMenuSharesTheMapsLink() {
        ResourceDetailActivity detail = open();
        awaitText(detail, "A small island floating over the sea.");
        detail.findViewById(R.id.menu_layout).performClick();

        ShareAndMenuActivity sheet = openNext(detail, ShareAndMenuActivity.class);
        sheet.findViewById(R.id.copy_menu).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ResourceDetailActivity.getShareUrl(1001L), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(sheet.isFinishing());
    }

    /** A new version whose download fails shows why on the download screen. */
    @Test
    public void aFailedVersionDownloadShowsTheError() {
        String url = "http://pkg.download.example/apk/missing.apk";
        Intent intent = new Intent().putExtra("versionChineseItem", new VersionItem("2.0", "Fixes", url));
        Robolectric.buildActivity(VersionDownloadActivity.class, intent).setup();
        await("the error", () -> url.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a map's detail as the resource lists and my favourites do. */
    private static ResourceDetailActivity open() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceDetailActivity.startDetail(list, 1, 1001L);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MapDetailActivity.class, intent).setup().get();
    }
}
