package com.duowan.groundhog.mctools.activity.sound;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.JobScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A sound pack's detail from the content-server stand-in, downloaded and unpacked into mctools/sound. */
@RunWith(RobolectricTestRunner.class)
public class SoundJobsTest extends WithContentServer {
    @Before
    public void freshApp() {
        JobScreens.freshDatabases();
    }

    @Test
    public void soundPackDetailIsShownAndThePackDownloaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundDetailActivity.class).putExtra("detailId", "9001");
        SoundDetailActivity detail = Robolectric.buildActivity(SoundDetailActivity.class, intent).setup().get();
        awaitText(detail, "Soft rain for the overworld.");
        Button download = (Button) detail.findViewById(R.id.download_button);
        assertEquals(detail.getString(R.string.download) + "\t\t150 B", download.getText().toString());
        detail.findViewById(R.id.favorite_layout).performClick();
        assertEquals("音效不能收藏哦", ShadowToast.getTextOfLatestToast());

        download.performClick();

        File sounds = new File(Environment.getExternalStorageDirectory(), "mctools/sound");
        File unpacked = new File(sounds, "Rain Sounds/sounds.json");
        await("the pack unpacked", unpacked::exists);
        assertEquals("{\"ambient.weather.rain\":{\"sounds\":[\"rain1\"]}}", new String(Files.readAllBytes(unpacked.toPath())));
        await("the archive removed", () -> !new File(sounds, "9001.zip").exists());
        assertFalse(new File(sounds, "9001.zip").exists());

        detail = Robolectric.buildActivity(SoundDetailActivity.class, intent).setup().get();
        awaitText(detail, "Soft rain for the overworld.");
        download = (Button) detail.findViewById(R.id.download_button);
        assertEquals(detail.getString(R.string.down_already), download.getText().toString());
        download.performClick();
        assertFalse(new File(sounds, "Rain Sounds").exists());
        assertEquals(detail.getString(R.string.download), download.getTag());
    }
}
