package com.melvator.boxgamenative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.melvator.boxgamenative.model.GameInfo;
import com.melvator.boxgamenative.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** Box games: the game hall page, a game's installed state, and downloading a game's apk to install it. */
@RunWith(RobolectricTestRunner.class)
public class BoxGameJobsTest extends WithContentServer {
    @Test
    public void hallOpensWithTheBoxAndTokenAndTellsWhichGamesAreInstalled() {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        MainWebActivity.init(mine, "com.duowan.groundhog.mctools", "token-42", "qq", "wx", "wb", "42");
        Intent opened = shadowOf(mine).getNextStartedActivity();
        MainWebActivity hall = Robolectric.buildActivity(MainWebActivity.class, opened).setup().get();

        assertEquals(Constants.WEB_URL + "?box=com.duowan.groundhog.mctools&token=token-42&uid=42",
                shadowOf(hall.getWebView()).getLastLoadedUrl());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.blockrun";
        game.versionCode = 12;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        GameInfo installed = hall.getGameInfo("com.example.blockrun");
        assertTrue(installed.isInstalled);
        assertEquals(12, installed.versionCode);
        GameInfo missing = hall.getGameInfo("com.example.notthere");
        assertFalse(missing.isInstalled);
        assertEquals(0, missing.versionCode);
    }

    @Test
    public void downloadedGameIsHandedToTheInstaller() throws Exception {
        MainWebActivity hall = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        byte[] apk = Files.readAllBytes(Paths.get("stubs/server/data/apk/update-2.0.apk"));

        hall.downloadGame("http://download.example/apk/update-2.0.apk", "com.example.blockrun", "Block Run", apk.length);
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
}
