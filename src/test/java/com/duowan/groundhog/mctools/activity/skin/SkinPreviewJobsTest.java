package com.duowan.groundhog.mctools.activity.skin;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.findText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.Screens;
import com.duowan.groundhog.mctools.activity.StarActivity;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.duowan.groundhog.mctools.activity.skin.pre3d.RenderContext;

import net.zhuoweizhang.mcpelauncher.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

/** The 3D skin preview, opened through the skin plugin's SkinPreview from a skin's detail and from my skins; my skins' row menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinPreviewJobsTest extends WithContentServer {

    @Test
    public void serverAndLocalSkinsOpenTheirPreviewFromTheStart() throws Exception {
        MainActivity main = start();
        GridView tools = (GridView) main.findViewById(R.id.toolGrid);
        for (int i = 0; i < tools.getChildCount(); i++) {
            if (findText(tools.getChildAt(i), main.getString(R.string.resource_skin)) != null) {
                tools.performItemClick(tools.getChildAt(i), i, i);
            }
        }
        SkinManagerActivity manager = openNext(main, SkinManagerActivity.class);
        SkinGroupListFragment latest = JobScreens.fragment(manager, SkinGroupListFragment.class);
        await("the latest skins", () -> latest.groupAdapter.getGroupCount() > 0);
        View card = latest.groupAdapter.getChildView(0, 0, false, null, null);
        assertNotNull(findText(card, "Red Knight"));
        card.findViewById(R.id.rl_card).performClick();
        SkinDetailActivity detail = openNext(manager, SkinDetailActivity.class);
        awaitText(detail, "A knight in red armour.");
        SkinPreviewCtrl view = (SkinPreviewCtrl) detail.findViewById(R.id.skin_preview);
        await("the skin in the detail's 3D view", () -> view.path != null);
        RenderContext.renderer().onSurfaceCreated(null, null);
        assertNotNull("the model built from the file", view.skinModel.body);
        view.performClick();
        assertShows(detail, new File("stubs/server/data/res/skins/2001.png"));

        File picked = importSkin("ranger");
        MyResourceActivity mine = mySkins(main);
        View row = row(mine, "ranger");
        assertNotNull("its small preview", ((ImageView) row.findViewById(R.id.iv_skin_image)).getDrawable());
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_preview).performClick();
        assertShows(mine, picked);
    }

    @Test
    public void aReviewedSkinWhoseFileIsMissingLeavesTheDetailsPreviewEmpty() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Class<? extends Activity> reviewed = com.duowan.groundhog.mctools.activity.mycontribute.review.SkinDetailActivity.class;
        Activity detail = Robolectric.buildActivity(reviewed, new Intent(RuntimeEnvironment.getApplication(), reviewed).putExtra("detailId", "1301")).setup().get();
        awaitText(detail, "Lost Diver");
        SkinPreviewCtrl view = (SkinPreviewCtrl) detail.findViewById(R.id.resource_skin_preview);
        await("the skin in the detail's 3D view", () -> view.path != null);
        RenderContext.renderer().onSurfaceCreated(null, null);
        assertNull("no model without a skin", view.skinModel);
    }

    @Test
    public void mySkinIsExportedFromItsRowMenuFromTheStart() throws Exception {
        MainActivity main = start();
        File picked = importSkin("hero");
        MyResourceActivity mine = mySkins(main);
        row(mine, "hero").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_export).performClick();
        SkinImportActivity folder = openNext(mine, SkinImportActivity.class);
        folder.findViewById(R.id.confirmImportButton).performClick();

        File exported = new File(Environment.getExternalStorageDirectory(), "hero.png");
        await("the skin copied", () -> exported.length() == picked.length());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(exported.toPath()));
    }

    @Test
    public void mySkinsModelChangedToSlimReachesTheGameAndStaysFromTheStart() throws Exception {
        MainActivity main = start();
        importSkin("hero");
        MyResourceActivity mine = mySkins(main);
        row(mine, "hero").findViewById(R.id.wiper_switch).performClick();
        row(mine, "hero").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_model).performClick();
        Dialog model = ShadowDialog.getLatestDialog();
        model.findViewById(R.id.has_sync_btn).performClick();
        model.findViewById(R.id.skin_apply).performClick();
        assertEquals("slim arms for the game", "1", Utils.getPrefs(1).getString("player_skin_slim", null));

        mine.finish();
        MyResourceActivity again = mySkins(main);
        row(again, "hero").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_model).performClick();
        assertTrue("slim is still chosen", ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.has_sync_btn)).isChecked());
    }

    /** Starts the app from its splash and returns the main screen once the start's work is done. */
    private static MainActivity start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        JobScreens.freshDatabases();
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = openNext(splash, MainActivity.class);
        await("the start's work", () -> MyApplication.getInstance().isAllReady());
        return main;
    }

    /** Imports a copy of a stand-in skin under the name, as a player picks a PNG; returns the picked file. */
    private static File importSkin(String name) throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "skins/" + name + ".png");
        picked.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/res/skins/2002.png").toPath(), picked.toPath());
        SkinJobsTest.importSkin(picked);
        return picked;
    }

    /** Opens my resources from the main screen on its skins tab, once the skins are listed. */
    private static MyResourceActivity mySkins(MainActivity main) {
        main.findViewById(R.id.overlay).performClick();
        MyResourceActivity mine = openNext(main, MyResourceActivity.class);
        findText(mine.getWindow().getDecorView(), mine.getString(R.string.my_skin)).performClick();
        ListView skins = (ListView) mine.findViewById(R.id.download_resource_list);
        await("my skin listed", () -> skins.getAdapter().getCount() > 1);
        return mine;
    }

    private static View row(MyResourceActivity mine, String title) {
        return Screens.row((ListView) mine.findViewById(R.id.download_resource_list), title);
    }

    /** The screen opens the 3D preview of the skin, which reads that skin and builds the player model from it. */
    private static void assertShows(Activity from, File skin) throws Exception {
        await("the preview", () -> shadowOf(from).peekNextStartedActivity() != null);
        SkinPreviewActivity preview = openNext(from, SkinPreviewActivity.class);
        File shown = new File(preview.getIntent().getStringExtra("skin"));
        assertArrayEquals(Files.readAllBytes(skin.toPath()), Files.readAllBytes(shown.toPath()));
        RenderContext.renderer().onSurfaceCreated(null, null);
        assertFalse(preview.isFinishing());
        assertNotNull(preview.model);
    }
}
