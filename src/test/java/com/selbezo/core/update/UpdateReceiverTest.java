package com.selbezo.core.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** An update package announced to UpdateReceiver is fetched from the content server stand-in and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateReceiverTest extends WithContentServer {
    @Test
    public void announcedUpdateIsDownloadedRecordedAndOpenedForInstall() throws Exception {
        Intent installed = receive("http://pkg.download.example/apk/update-2.0.apk", Environment.MEDIA_MOUNTED);

        assertNotNull("no install screen", installed);
        File apk = new File(Environment.getExternalStorageDirectory(), "download/mcbox-2.0.apk");
        assertEquals(Intent.ACTION_VIEW, installed.getAction());
        assertEquals(Uri.fromFile(apk), installed.getData());
        assertEquals("application/vnd.android.package-archive", installed.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/apk/update-2.0.apk")), Files.readAllBytes(apk.toPath()));
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("setting_updateapkinfo", 0);
        assertEquals("2.0", saved.getString("apkversion", null));
        assertEquals(20, saved.getInt("apkvercode", 0));
    }

    @Test
    public void failedDownloadOrMissingStorageInstallsNothing() throws Exception {
        assertNull(receive("http://pkg.download.example/apk/missing.apk", Environment.MEDIA_MOUNTED));
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("setting_updateapkinfo", 0).getString("apkversion", null));

        assertNull(receive("http://pkg.download.example/apk/update-2.0.apk", Environment.MEDIA_REMOVED));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.selbezo.core.R.string.please_check_memery_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "download/mcbox-2.0.apk").exists());
    }

    /**
     * Delivers the update broadcast and waits for the download task to finish; the install screen it opened, if any.
     * The receiver is not in the manifest, so a screen registers it and the broadcast arrives with that screen as context.
     */
    private static Intent receive(String url, String storageState) throws Exception {
        ShadowEnvironment.setExternalStorageState(storageState);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateApkInfo info = new Gson().fromJson("{\"apkDownloadUrl\":\"" + url
                + "\",\"apkName\":\"mcbox-2.0.apk\",\"apkVersion\":\"2.0\",\"aplVerCode\":20}", UpdateApkInfo.class);
        Intent broadcast = new Intent();
        broadcast.putExtra("apkinfo", info);
        new UpdateReceiver().onReceive(screen, broadcast);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        long end = System.currentTimeMillis() + 20000;
        while (dialog != null && dialog.isShowing()) {
            assertTrue("download still running after 20 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }
}
