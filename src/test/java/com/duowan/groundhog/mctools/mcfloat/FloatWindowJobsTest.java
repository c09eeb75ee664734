package com.duowan.groundhog.mctools.mcfloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.launcher.impl.LauncherRuntimeStub;
import com.selbezo.pesdk.mcfloat.func.DtContextHelper;
import com.selbezo.pesdk.mcfloat.func.DtLocalStore;
import com.selbezo.pesdk.mcfloat.func.McFloatSettings;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The float window over the game: McLauncherActivity (the game's activity that the launcher plugin
 * starts) builds it, the ball opens the panel, and the panel's functions go through the launcher
 * bridge (LauncherRuntime) to the game's stand-in. The game side reports the world it entered
 * (DtContextHelper), as the running game does.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installGameAndEnterWorld() {
        PackageInfo game = new PackageInfo();
        game.packageName = McInstallInfoUtil.MC_PACKAGE;
        game.versionName = "0.15.6";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(context.getPackageManager()).installPackage(game);
        DtContextHelper.levelContext.enterMapFlag = 2;
        DtContextHelper.levelContext.worldDir = "w1";
    }

    @Test
    public void theBallOverTheGameOpensThePanelAndItsTabs() {
        FloatManager floats = openGame();
        assertTrue(floats.mMainLogo.mLogoView.isAttachedToWindow());
        assertFalse(floats.mMainFrame.mFrameView.isAttachedToWindow());

        tap(floats.mMainLogo.mLogoView);
        View panel = floats.mMainFrame.mFrameView;
        assertTrue(panel.isAttachedToWindow());
        assertFalse(floats.mMainLogo.mLogoView.isAttachedToWindow());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.player_normal).getVisibility());

        panel.findViewById(R.id.tab_fourth_portion).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.potion_view).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.player_normal).getVisibility());
    }

    @Test
    public void timeWeatherAndModeReachTheGame() {
        View panel = openPanel();
        panel.findViewById(R.id.gals_third_tab_max).performClick();
        View normal = panel.findViewById(R.id.game_normal);
        assertEquals(View.VISIBLE, normal.getVisibility());

        drag(normal, R.id.seekBar_time, 40);
        assertEquals(1, ScriptManager.nativeGetTime());
        assertEquals("中午", text(normal, R.id.tv_time));
        normal.findViewById(R.id.rb_night).performClick();
        assertEquals(3, ScriptManager.nativeGetTime());

        drag(normal, R.id.seekBar_weather_rain, 90);
        assertEquals(context.getString(R.string.mcfloat_weather_rain_strong), text(normal, R.id.tv_weather_rain));
        assertEquals(context.getString(R.string.mcfloat_weather_rain_tips), ShadowToast.getTextOfLatestToast());

        normal.findViewById(R.id.rb_creative).performClick();
        assertEquals(1, McFloatSettings.nOptionGameMode);
        assertTrue(McFloatSettings.bUpdateGameMode);
    }

    @Test
    public void theDeathPlaceButtonTeleportsThePlayer() {
        DtLocalStore.setKeyVar("w1", "DIE_POSITION", "10.5,64,-3");
        View panel = openPanel();
        panel.findViewById(R.id.rb_go).performClick();
        View go = panel.findViewById(R.id.go_view);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.findViewById(R.id.died_place_button).performClick();
        assertTrue(LauncherRuntimeStub.rolePosition.updateFlag);
        assertEquals(10.5f, LauncherRuntimeStub.rolePosition.dest_x, 0);
        assertEquals(64f, LauncherRuntimeStub.rolePosition.dest_y, 0);
        assertEquals(-3f, LauncherRuntimeStub.rolePosition.dest_z, 0);
    }

    @Test
    public void withoutAWorldOrWithTheWindowOffThePanelStaysShut() {
        DtContextHelper.levelContext.enterMapFlag = 0;
        FloatManager floats = openGame();
        tap(floats.mMainLogo.mLogoView);
        assertEquals(context.getString(R.string.no_worlds), ShadowToast.getTextOfLatestToast());
        assertFalse(floats.mMainFrame.mFrameView.isAttachedToWindow());

        LauncherEventDispatcher.getInstance().setListener(null);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setFloatingWindowStatue", false).commit();
        Robolectric.buildActivity(McLauncherActivity.class).setup();
        assertNull(LauncherEventDispatcher.getInstance().getListener());
    }

    /** Starts the game's activity as the launcher plugin does; returns the float window it built. */
    private FloatManager openGame() {
        Robolectric.buildActivity(McLauncherActivity.class).setup();
        idle();
        FloatManager floats = (FloatManager) LauncherEventDispatcher.getInstance().getListener();
        assertNotNull(floats);
        assertTrue(floats.hasInit);
        return floats;
    }

    /** The game loads the world (its onLoadMap event) and the player taps the ball. */
    private View openPanel() {
        FloatManager floats = openGame();
        floats.onLoadMap("w1");
        tap(floats.mMainLogo.mLogoView);
        return floats.mMainFrame.mFrameView;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** Moves a seek bar to the value and lets go of it, as a finger does. */
    private static void drag(View root, int id, int progress) {
        SeekBar bar = (SeekBar) root.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
