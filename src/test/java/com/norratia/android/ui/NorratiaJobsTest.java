package com.norratia.android.ui;

import static com.duowan.groundhog.mctools.activity.JobScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.google.gson.Gson;
import com.norratia.android.Norratia;
import com.norratia.android.NorratiaConfig;
import com.norratia.android.NorratiaMetadata;
import com.norratia.android.NorratiaSortModel;
import com.norratia.android.UploadService;
import com.norratia.android.core.VideoInfo;
import com.norratia.android.server.model.sdk.AuthTokenModel;
import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.server.model.sdk.UserModel;
import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.share.AccountShare;
import com.norratia.android.share.ShareRegistry;
import com.norratia.android.ui.dialogs.NoConnectionDialogFragment;
import com.norratia.android.util.ResourceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import server.ContentServer;

/**
 * The video-community SDK's screens on the server stand-in's data (stubs/server/data/sdk/v1): the
 * feed, videos by metadata, a video's comments and writing one. Nothing in the app opens
 * NorratiaActivity, so the tests start it the way a host app would.
 */
@RunWith(RobolectricTestRunner.class)
public class NorratiaJobsTest extends WithContentServer {
    private ActivityController<NorratiaActivity> controller;

    @Before
    public void setUp() {
        NorratiaConfig.setContext(RuntimeEnvironment.getApplication());
        // The device's player: Robolectric's media player plays what it is told the videos are.
        for (String v : new String[] {"v1", "v2"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video-api.example/media/" + v + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    @Test
    public void feedShowsTheFirstFeedsVideos() throws Exception {
        NorratiaActivity activity = start(new Intent().putExtra("mode", NorratiaActivity.DEFAULT_MODE));
        ListView list = waitForList(activity, 2);

        assertEquals("Castle build", ((VideoModel) list.getAdapter().getItem(0)).title);
        assertEquals("Redstone door", ((VideoModel) list.getAdapter().getItem(1)).title);
        finish();
    }

    @Test
    public void metadataModeListsTheVideosTheSearchFinds() throws Exception {
        String constraints = new Gson().toJson(Collections.singletonList(new NorratiaMetadata("biome", "desert")));
        NorratiaActivity activity = start(new Intent().putExtra("mode", NorratiaActivity.METADATA_MODE)
                .putExtra("title", "Desert builds").putExtra("constraints", constraints)
                .putExtra("sort_model", NorratiaSortModel.POPULAR.ordinal()));
        ListAdapter adapter = waitForAdapter(activity, 1);

        assertEquals("Redstone door", ((VideoModel) adapter.getItem(0)).title);
        assertEquals("Desert builds", ((TextView) activity.findViewById(id("title"))).getText().toString());
        String search = lastPost("/sdk/v1/videos/search");
        assertTrue(search, search.contains("\"biome\"") && search.contains("desert") && search.contains("POPULAR"));
        finish();
    }

    @Test
    public void aVideosCommentsLoadAndASignedInUserWritesOne() throws Exception {
        UserModel me = new UserModel();
        me.id = "u9";
        me.username = "maker";
        AuthTokenModel login = new AuthTokenModel();
        login.auth_token = "t9";
        login.user = me;
        AccountShare.saveLogin(login);

        NorratiaActivity activity = start(new Intent().putExtra("mode", NorratiaActivity.DEFAULT_MODE));
        ListView feed = waitForList(activity, 2);
        shadowOf(feed).performItemClick(0);
        ListView comments = waitForComments(activity, 1);
        assertEquals("Nice castle!", commentAt(comments, 0).text);

        EditText input = (EditText) activity.findViewById(id("addComment"));
        input.setText("Great walls");
        View post = activity.findViewById(id("postComment"));
        assertEquals(View.VISIBLE, post.getVisibility());
        post.performClick();
        waitFor(() -> commentCount(comments) == 2);

        assertEquals("Great walls", commentAt(comments, 0).text);
        assertEquals("c2", commentAt(comments, 0).id);
        assertEquals("maker", commentAt(comments, 0).username);
        assertTrue(lastPost("/sdk/v1/videos/v1/comments").contains("Great walls"));
        assertEquals("", input.getText().toString());
        finish();
    }

    @Test
    public void writingACommentSignedOutAsksToSignInAndSendsNothing() throws Exception {
        NorratiaActivity activity = start(new Intent().putExtra("mode", NorratiaActivity.DEFAULT_MODE));
        shadowOf(waitForList(activity, 2)).performItemClick(0);
        ListView comments = waitForComments(activity, 1);
        int posts = ContentServer.posts().size();

        ((EditText) activity.findViewById(id("addComment"))).setText("Hello");
        activity.findViewById(id("postComment")).performClick();
        idle();

        assertNotNull(dialog(activity));
        assertEquals(posts, ContentServer.posts().size());
        assertEquals(1, commentCount(comments));
        finish();
    }

    @Test
    public void startWithoutExtrasFinishesAndAFeedThatFailsSaysSo() throws Exception {
        // A first start needs its extras; without them the screen closes.
        controller = Robolectric.buildActivity(NorratiaActivity.class, new Intent()).setup();
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        // The second feed has no data on the server: its tab shows the feed's error text.
        NorratiaActivity activity = start(new Intent().putExtra("mode", NorratiaActivity.DEFAULT_MODE));
        waitForList(activity, 2);
        TextView newTab = findText(activity.getWindow().getDecorView(), "New");
        newTab.performClick();
        waitFor(() -> findText(activity.getWindow().getDecorView(),
                ResourceHelper.getString("norratiaErrorRetrievingFeed")) != null);
        finish();
    }

    @Test
    public void anEmptyFeedShowsUsersToFollowInstead() throws Exception {
        NorratiaActivity activity = start(new Intent().putExtra("mode", NorratiaActivity.DEFAULT_MODE));
        openQuietFeed(activity);

        assertEquals("builder", ((UserModel) firstRow(activity)).username);
        finish();
    }

    @Test
    public void anEmptyFeedsRecommendedUsersComeBackWhenTheScreenIsMadeAgain() throws Exception {
        openQuietFeed(start(new Intent().putExtra("mode", NorratiaActivity.DEFAULT_MODE)));

        // Rotated while the server is out of reach: the users come back from the saved state.
        stopServer();
        try {
            Object row = firstRow(controller.recreate().get());
            assertTrue(String.valueOf(row), row instanceof UserModel && "builder".equals(((UserModel) row).username));
        } finally {
            startServer();
        }
        finish();
    }

    @Test
    public void aFeedPulledDownAfterTheScreenIsMadeAgainLoadsAgain() throws Exception {
        waitForList(start(new Intent().putExtra("mode", NorratiaActivity.DEFAULT_MODE)), 2);
        NorratiaActivity activity = controller.recreate().get();
        ListView list = waitForList(activity, 2);

        // A pull down from the top of the list reloads the feed that it shows.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 2000, 0));
        String error = ResourceHelper.getString("norratiaErrorRetrievingFeed");
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2
                || findText(activity.getWindow().getDecorView(), error) != null);
        assertNull(findText(activity.getWindow().getDecorView(), error));
        assertEquals("Castle build", ((VideoModel) list.getAdapter().getItem(0)).title);
        finish();
    }

    @Test
    public void anotherUsersProfileMadeAgainIsStillThatUsers() throws Exception {
        NorratiaActivity activity = start(new Intent().putExtra("mode", NorratiaActivity.DEFAULT_MODE));
        shadowOf(waitForList(activity, 2)).performItemClick(0);
        waitForComments(activity, 1);
        activity.findViewById(id("author_info_container")).performClick();
        idle();

        // Rotated: the profile made again is still steve's, not the signed-out viewer's own.
        activity = controller.recreate().get();
        idle();
        Fragment profile = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.norratia.android.ui.fragments.ProfileVideosFragment) {
                profile = f;
            }
        }
        assertNotNull(profile);
        assertEquals("steve", ((TextView) profile.getView().findViewById(id("title"))).getText().toString());
        assertNull(profile.getView().findViewById(id("createProfile")));
        finish();
    }

    @Test
    public void aRecordingIsUploadedAndSharedToTheSwitchedOnTarget() throws Exception {
        // A Facebook sign-in from before: its token is in the SDK's preferences.
        Norratia.getSharedPreferences().edit().putString("facebook_access_token", "fb1").commit();
        UploadActivity activity = startUpload();
        ToggleButton facebook = targetButton(activity, "Facebook");
        facebook.performClick();
        idle();
        assertTrue(facebook.isChecked());

        ((EditText) activity.findViewById(id("titleEdit"))).setText("My build");
        Button share = (Button) activity.findViewById(id("shareButton"));
        share.performClick();
        assertFalse(share.isEnabled());
        // The system runs the service the screen asked for.
        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        waitFor(share::isEnabled);

        assertEquals(ResourceHelper.getString("norratiaShareButton"), share.getText().toString());
        assertTrue(lastPost("/sdk/v1/videos/reserve").contains("\"title\":\"My build\""));
        assertEquals("PUT /sdk/uploads/v9.mp4 recording", lastPost("/sdk/uploads/v9.mp4"));
        String shared = lastPost("/sdk/v1/videos/v9/share");
        assertTrue(shared, shared.contains("\"source\":\"FACEBOOK\"") && shared.contains("\"access_token\":\"fb1\"")
                && shared.contains("My build") && !shared.contains("TWITTER"));
        finishUpload();
    }

    @Test
    public void targetsWithoutSignInOrOfflineSendNothing() throws Exception {
        UploadActivity activity = startUpload();
        // A tap on the thumbnail replays the recording (no voice track beside it).
        activity.findViewById(id("thumbnail")).performClick();
        Intent replay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ReplayActivity.class.getName(), replay.getComponent().getClassName());
        assertTrue(replay.getStringExtra("serialized").matches(".*\"video_uri\":\"file://[^\"]*/rec1\\.mp4\"}"));

        // Twitter has no saved sign-in and its site is out of reach: it is switched off again.
        ToggleButton twitter = targetButton(activity, "Twitter");
        twitter.performClick();
        idle();
        assertFalse(twitter.isChecked());
        assertFalse(Norratia.getSharedPreferences().getBoolean("shareOntwitter", false));

        // Offline, sharing shows the no-connection dialog and leaves the form as it was.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Button share = (Button) activity.findViewById(id("shareButton"));
        share.performClick();
        idle();
        assertTrue(share.isEnabled());
        assertNull(shadowOf(activity).getNextStartedService());
        boolean dialog = false;
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            dialog |= f instanceof NoConnectionDialogFragment;
        }
        assertTrue(dialog);
        finishUpload();
    }

    private ActivityController<UploadActivity> uploadController;

    private UploadActivity startUpload() throws Exception {
        NorratiaConfig.setShareTargetIds(new int[] {ShareRegistry.ShareType.FACEBOOK.ordinal(),
                ShareRegistry.ShareType.TWITTER.ordinal()});
        File dir = RuntimeEnvironment.getTempDirectory().create("recordings").toFile();
        Files.write(new File(dir, "rec1.mp4").toPath(), "recording".getBytes("UTF-8"));
        // The device's decoder: a two-second 320x180 video, whose middle frame is the thumbnail.
        String recording = new File(dir, "rec1.mp4").getPath();
        ShadowMediaMetadataRetriever.addMetadata(recording, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(recording, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        ShadowMediaMetadataRetriever.addMetadata(recording, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(recording, 1000000, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        VideoInfo video = new VideoInfo();
        video.videoDirectory = dir.getPath();
        video.localId = "rec1";
        Intent intent = new Intent().putExtra("serialized", new Gson().toJson(video));
        uploadController = Robolectric.buildActivity(UploadActivity.class, intent).setup();
        // The thumbnail is read from the recording on a worker thread.
        ImageView thumbnail = (ImageView) uploadController.get().findViewById(id("thumbnail"));
        waitFor(() -> thumbnail.getDrawable() != null);
        return uploadController.get();
    }

    private void finishUpload() {
        uploadController.pause().stop().destroy();
        idle();
    }

    private static ToggleButton targetButton(UploadActivity activity, String name) {
        return (ToggleButton) findText(activity.getWindow().getDecorView(), name);
    }

    private NorratiaActivity start(Intent intent) {
        controller = Robolectric.buildActivity(NorratiaActivity.class, intent).setup();
        assertFalse(controller.get().isFinishing());
        return controller.get();
    }

    private void finish() {
        controller.pause().stop().destroy();
        idle();
    }

    private static Object dialog(NorratiaActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.norratia.android.ui.dialogs.SignInRequiredDialogFragment) {
                return f;
            }
        }
        return null;
    }

    private static CommentModel commentAt(ListView list, int i) {
        return (CommentModel) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
    }

    private static int commentCount(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The third feed has no videos: users to follow are shown in its place. */
    private void openQuietFeed(NorratiaActivity activity) throws InterruptedException {
        waitForList(activity, 2);
        findText(activity.getWindow().getDecorView(), "Quiet").performClick();
        waitFor(() -> firstRow(activity) instanceof UserModel);
    }

    private static Object firstRow(NorratiaActivity activity) {
        ListView list = (ListView) activity.findViewById(id("list"));
        ListAdapter adapter = list.getAdapter();
        return adapter == null || adapter.getCount() <= list.getHeaderViewsCount() ? null
                : adapter.getItem(list.getHeaderViewsCount());
    }

    private ListView waitForList(NorratiaActivity activity, int videos) throws InterruptedException {
        waitFor(() -> {
            View list = activity.findViewById(id("list"));
            return list instanceof ListView && ((ListView) list).getAdapter() != null
                    && ((ListView) list).getAdapter().getCount() - ((ListView) list).getFooterViewsCount() >= videos;
        });
        return (ListView) activity.findViewById(id("list"));
    }

    private ListAdapter waitForAdapter(NorratiaActivity activity, int videos) throws InterruptedException {
        waitFor(() -> {
            View list = activity.findViewById(id("list"));
            return list != null && ((android.widget.AdapterView<?>) list).getAdapter() != null
                    && ((android.widget.AdapterView<?>) list).getAdapter().getCount() >= videos;
        });
        return (ListAdapter) ((android.widget.AdapterView<?>) activity.findViewById(id("list"))).getAdapter();
    }

    private ListView waitForComments(NorratiaActivity activity, int count) throws InterruptedException {
        waitFor(() -> {
            View list = activity.findViewById(id("intermediateBottom"));
            return list instanceof ListView && commentCount((ListView) list) >= count;
        });
        return (ListView) activity.findViewById(id("intermediateBottom"));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String lastPost(String path) {
        List<String> posts = ContentServer.posts();
        synchronized (posts) {
            for (int i = posts.size() - 1; i >= 0; i--) {
                if (posts.get(i).split(" ")[1].equals(path)) {
                    return posts.get(i);
                }
            }
        }
        throw new AssertionError("nothing sent to " + path);
    }

    private static int id(String name) {
        return ResourceHelper.getIdentifier("id", name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
