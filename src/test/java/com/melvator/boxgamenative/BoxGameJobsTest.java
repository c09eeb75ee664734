package com.melvator.boxgamenative;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.google.gson.Gson;
import com.melvator.boxgamenative.model.GameInfo;
import com.melvator.boxgamenative.util.Constants;
import com.selbezo.core.settings.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Box games: the game hall page from Mine, a game's installed state, and downloading a game's apk to install it, as the page asks through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class BoxGameJobsTest extends WithContentServer {
    @Test
    public void hallFromMineListsThePagesGamesAndTellsWhichAreInstalled() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        await("the app's settings from the server", () -> PreferenceManager.getDefaultSharedPreferences(app).getString(PrefsStore.optionKeyNew, null) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        View games = main.getWindow().getDecorView().findViewById(R.id.ll_game);
        assertEquals(View.VISIBLE, games.getVisibility());
        games.performClick();
        MainWebActivity hall = JobScreens.openNext(main, MainWebActivity.class);

        String page = shadowOf(hall.getWebView()).getLastLoadedUrl();
        assertTrue(page, page.startsWith(Constants.WEB_URL + "?box=com.duowan.groundhog.mctools&token="));
        List<String> names = new ArrayList<String>();
        for (String[] game : games(page)) {
            names.add(game[1]);
        }
        assertEquals(Arrays.asList("Block Run", "Sky Jump"), names);

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.blockrun";
        game.versionCode = 12;
        shadowOf(app.getPackageManager()).installPackage(game);
        GameInfo installed = new Gson().fromJson(bridge(hall).getGameInfo("com.example.blockrun"), GameInfo.class);
        assertTrue(installed.isInstalled);
        assertEquals(12, installed.versionCode);
        GameInfo missing = new Gson().fromJson(bridge(hall).getGameInfo("com.example.skyjump"), GameInfo.class);
        assertFalse(missing.isInstalled);
        assertEquals(0, missing.versionCode);
    }

    @Test
    public void gameThePageDownloadsIsHandedToTheInstaller() throws Exception {
        MainWebActivity hall = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        String[] game = games(shadowOf(hall.getWebView()).getLastLoadedUrl()).get(0);
        byte[] apk = Files.readAllBytes(Paths.get("stubs/server/data/apk/games/blockrun.apk"));

        bridge(hall).downloadGame(game[2], game[0], game[1], Long.parseLong(game[3]));
        Intent install = null;
        long end = System.currentTimeMillis() + 20000;
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            install = shadowOf(hall).getNextStartedActivity();
            Thread.sleep(10);
        }

        assertNotNull("no install started", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File saved = new File(install.getData().getPath());
        assertTrue(saved.isFile());
        assertEquals(apk.length, saved.length());
    }

    /** The bridge that the hall's page calls. */
    private static MainWebActivity.GameBridge bridge(MainWebActivity hall) {
        return (MainWebActivity.GameBridge) shadowOf(hall.getWebView()).getJavascriptInterface("boxgame");
    }

    /** The games that the hall page lists, each as its script hands it to the bridge: package, name, apk address, size. */
    private static List<String[]> games(String page) throws Exception {
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher game = Pattern.compile("data-package=\"([^\"]+)\" data-name=\"([^\"]+)\" data-url=\"([^\"]+)\" data-size=\"(\\d+)\"").matcher(html);
        List<String[]> games = new ArrayList<String[]>();
        while (game.find()) {
            games.add(new String[] {game.group(1), game.group(2), game.group(3), game.group(4)});
        }
        return games;
    }
}
