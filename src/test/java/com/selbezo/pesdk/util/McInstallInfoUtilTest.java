package com.selbezo.pesdk.util;

import static com.duowan.groundhog.mctools.activity.JobScreens.installGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's version as read from the package manager, and the game-line checks made on it. */
@RunWith(RobolectricTestRunner.class)
public class McInstallInfoUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gameNotInstalledPassesNoLineCheck() {
        assertNull(McInstallInfoUtil.init(context));
        assertFalse(McInstallInfoUtil.isInstallMc(context));
        assertEquals(new LauncherMcVersion(0, 0, 0, 0), McInstallInfoUtil.mcv);
        assertFalse(McInstallInfoUtil.isV16());
        assertFalse(McInstallInfoUtil.isNewerThan12());
        assertTrue(McInstallInfoUtil.isOlderThan16());
    }

    @Test
    public void installedVersionDecidesTheLineWith0_15_90BetasCountingAs0_16() {
        installGame(context, "0.15.90.7");
        assertEquals("0.15.90.7", McInstallInfoUtil.init(context));
        assertTrue(McInstallInfoUtil.isInstallMc(context));
        assertTrue(McInstallInfoUtil.isV16());
        assertFalse(McInstallInfoUtil.isV6());
        assertTrue(McInstallInfoUtil.isNewerThan16());
        assertFalse(McInstallInfoUtil.isV16OlderV15907());
        assertTrue(McInstallInfoUtil.isV16OlderV1605());

        installGame(context, "1.1.0.b4");
        McInstallInfoUtil.init(context);
        assertTrue(McInstallInfoUtil.isV110());
        assertTrue(McInstallInfoUtil.isNewerThan1104());
        assertFalse(McInstallInfoUtil.isV16());
    }
}
