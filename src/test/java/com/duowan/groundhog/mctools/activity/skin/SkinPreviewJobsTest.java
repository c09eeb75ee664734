package com.duowan.groundhog.mctools.activity.skin;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.findText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.Screens;
import com.duowan.groundhog.mctools.activity.StarActivity;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.duowan.groundhog.mctools.activity.skin.pre3d.RenderContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

/** The 3D skin preview, opened through the skin plugin's SkinPreview from a skin's detail and from my skins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinPreviewJobsTest extends WithContentServer {

    @Test
    public void serverAndLocalSkinsOpenTheirPreviewFromTheStart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        JobScreens.freshDatabases();
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = openNext(splash, MainActivity.class);
        await("the start's work", () -> MyApplication.getInstance().isAllReady());

        GridView tools = (GridView) main.findViewById(R.id.toolGrid);
        for (int i = 0; i < tools.getChildCount(); i++) {
            if (findText(tools.getChildAt(i), main.getString(R.string.resource_skin)) != null) {
                tools.performItemClick(tools.getChildAt(i), i, i);
            }
        }
        SkinManagerActivity manager = openNext(main, SkinManagerActivity.class);
        View card = awaitText(manager, "Red Knight");
        while (!(card.getParent() instanceof AbsListView)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.rl_card).performClick();
        SkinDetailActivity detail = openNext(manager, SkinDetailActivity.class);
        awaitText(detail, "A knight in red armour.");
        SkinPreviewCtrl view = (SkinPreviewCtrl) detail.findViewById(R.id.skin_preview);
        await("the skin in the detail's 3D view", () -> view.path != null);
        view.performClick();
        assertShows(detail, new File("stubs/server/data/res/skins/2001.png"));

        File picked = new File(Environment.getExternalStorageDirectory(), "skins/ranger.png");
        picked.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/res/skins/2002.png").toPath(), picked.toPath());
        SkinJobsTest.importSkin(picked);
        main.findViewById(R.id.overlay).performClick();
        MyResourceActivity mine = openNext(main, MyResourceActivity.class);
        findText(mine.getWindow().getDecorView(), mine.getString(R.string.my_skin)).performClick();
        ListView skins = (ListView) mine.findViewById(R.id.download_resource_list);
        await("my skin listed", () -> skins.getAdapter().getCount() > 1);
        View row = Screens.row(skins, "ranger");
        assertNotNull("its small preview", ((ImageView) row.findViewById(R.id.iv_skin_image)).getDrawable());
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_preview).performClick();
        assertShows(mine, picked);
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
