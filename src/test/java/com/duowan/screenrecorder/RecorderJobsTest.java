package com.duowan.screenrecorder;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Recording the screen while playing: the server's device lists, taken at the start, and which recorder the device gets from them. */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobsTest extends WithContentServer {

    @After
    public void clearLists() {
        RecordWhiteBlackList.blackList.clear();
        RecordWhiteBlackList.whiteListA.clear();
        RecordWhiteBlackList.whiteListB.clear();
    }

    @Test
    public void theMainScreenTakesTheDeviceListsFromTheServer() {
        Robolectric.buildActivity(MainActivity.class).setup();
        await("the server's device lists", () -> !RecordWhiteBlackList.blackList.isEmpty());

        assertTrue(RecordWhiteBlackList.matchesRule("Xiaomi", "MI 5", "24", RecordWhiteBlackList.whiteListA));
        assertTrue(RecordWhiteBlackList.matchesRule("Huawei", "P9", "22", RecordWhiteBlackList.whiteListB));
        assertTrue(RecordWhiteBlackList.matchesRule("Meizu", "M3", "19", RecordWhiteBlackList.blackList));
    }

    @Test
    public void recorderIsChosenByTheDeviceListsThenBySdkLevel() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        String sdk = Integer.toString(Build.VERSION.SDK_INT);

        assertEquals(MediaCodecScreenRecorder.class, ScreenRecorderFactory.createScreenRecorder(game).getClass());

        RecordWhiteBlackList.whiteListA.add(new DeviceRule(Build.BRAND, Build.MODEL, ""));
        assertEquals(NorratiaScreenRecorder.class, ScreenRecorderFactory.createScreenRecorder(game).getClass());

        RecordWhiteBlackList.blackList.add(new DeviceRule(Build.BRAND, "", ">=" + sdk));
        assertNull(ScreenRecorderFactory.createScreenRecorder(game));
    }

    @Test
    public void deviceRulesMatchBrandThenModelThenSdk() {
        List<DeviceRule> rules = Arrays.asList(new DeviceRule("Xiaomi", "", ""), new DeviceRule("Huawei", "P9", ">=23"),
                new DeviceRule("Huawei", "Mate8", "<22"), new DeviceRule("Oppo", "R9", "21"), new DeviceRule("Vivo", "X7", "~21"));

        assertTrue(RecordWhiteBlackList.matchesRule(" xiaomi ", "Mi 5", "19", rules));
        assertTrue(RecordWhiteBlackList.matchesRule("HUAWEI", "p9", "24", rules));
        assertFalse(RecordWhiteBlackList.matchesRule("Huawei", "P9", "22", rules));
        assertTrue(RecordWhiteBlackList.matchesRule("Huawei", "Mate8", "21", rules));
        assertFalse(RecordWhiteBlackList.matchesRule("Huawei", "Mate8", "22", rules));
        assertFalse(RecordWhiteBlackList.matchesRule("Huawei", "Nova", "25", rules));
        assertTrue(RecordWhiteBlackList.matchesRule("Oppo", "R9", "21", rules));
        assertFalse(RecordWhiteBlackList.matchesRule("Oppo", "R9", "22", rules));
        assertFalse(RecordWhiteBlackList.matchesRule("Vivo", "X7", "21", rules));
        assertFalse(RecordWhiteBlackList.matchesRule("Xiaomi", null, "21", rules));
        assertFalse(RecordWhiteBlackList.matchesRule("Xiaomi", "Mi 5", "21", Arrays.<DeviceRule>asList()));
    }

    @Test
    public void stoppingBeforeAnyRecordingStartedSavesNothing() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenRecorder recorder = ScreenRecorderFactory.createScreenRecorder(game);

        assertEquals(0, recorder.stopAndSave(null));
        assertFalse(new java.io.File(RecorderConfig.OUTPUT_DIR, String.valueOf(recorder.getFileName())).isFile());
    }
}
