package com.duowan.groundhog.mctools.activity.skin;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.clickRow;
import static com.duowan.groundhog.mctools.activity.JobScreens.fragment;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.texts;
import static com.duowan.groundhog.mctools.activity.JobScreens.titles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.duowan.groundhog.mctools.activity.skin.pre3d.ModelRegistry;
import com.duowan.groundhog.mctools.activity.skin.pre3d.RenderContext;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.ModelNode;
import com.duowan.groundhog.mctools.persistence.LocalSkinDao;

import net.zhuoweizhang.mcpelauncher.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Skins: online skins from the content-server stand-in, the 3D and flat previews and my skins, from skin images the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinJobsTest extends WithContentServer {
    private static final int HEAD = 0xFFAA0000;
    private static final int RIGHT_LEG = 0xFF00AA00;
    private static final int RIGHT_ARM = 0xFF0000AA;
    private static final int HAT = 0xFFAAAA00;
    private final Context context = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void freshApp() {
        JobScreens.freshDatabases();
    }

    /** Listed under the editor's pick, opened and downloaded; a related skin of its detail opens its own detail. */
    @Test
    public void onlineSkinIsListedOpenedAndDownloaded() throws Exception {
        SkinManagerActivity manager = Robolectric.buildActivity(SkinManagerActivity.class).setup().get();
        SkinGroupListFragment latest = fragment(manager, SkinGroupListFragment.class);
        await("the editor's pick over the latest skins", () -> titles(latest.details).equals(Arrays.asList("Forest Ranger")) && latest.groupAdapter.getGroupCount() > 0);
        View row = latest.groupAdapter.getChildView(0, 0, false, null, null);
        assertTrue(texts(row).contains("Red Knight"));
        row.findViewById(R.id.rl_card).performClick();

        SkinDetailActivity detail = openNext(manager, SkinDetailActivity.class);
        awaitText(detail, "A knight in red armour.");
        detail.findViewById(R.id.download_install_btn).performClick();

        File skins = new File(storage, "mctools/skin");
        await("the skin downloaded", () -> skins.list() != null && skins.list().length > 0);
        File skin = skins.listFiles()[0];
        await("the whole file", () -> skin.length() == new File("stubs/server/data/res/skins/2001.png").length());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/res/skins/2001.png")), Files.readAllBytes(skin.toPath()));

        SkinDetailFragment page = fragment(detail, SkinDetailFragment.class);
        await("the related skins", () -> page.previewAdapter.getCount() == 2);
        page.previewAdapter.getView(0, null, null).performClick();
        // the detail finishes for the related one, and as the task's root it opens the main screen last
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        awaitText(openNext(detail, SkinDetailActivity.class), "Green clothes for the woods.");
    }

    @Test
    public void previewBuildsThePlayerModelFromTheSkinAndTurnsIt() throws Exception {
        SkinModel3D legacy = preview(skinFile("legacy.png", 32, false)).model;
        assertNull("a 64x32 skin has no outer layer", legacy.leftLegLayer);
        assertArrayEquals(new int[] {64, 32}, ModelRegistry.getInstance().getSize("SKIN_COMPONENT_3D_ID"));
        // The leg at -x reads the skin's right-leg area; the one at +x (the player's left) has none in a 64x32 skin.
        assertArrayEquals(new float[] {4 / 64f, 20 / 32f, 8 / 64f, 20 / 32f, 8 / 64f, 1f, 4 / 64f, 1f}, frontUvs(legacy.leftLegPart), 0f);
        assertArrayEquals("the same area mirrored", new float[] {8 / 64f, 20 / 32f, 4 / 64f, 20 / 32f, 4 / 64f, 1f, 8 / 64f, 1f}, frontUvs(legacy.rightLegPart), 0f);
        assertTrue(legacy.rightLegPart.position().x > 0);

        SkinPreviewActivity modern = preview(skinFile("modern.png", 64, false));
        assertNotNull(modern.model.leftLegLayer);
        assertArrayEquals("its own left-leg area", new float[] {20 / 64f, 52 / 64f, 24 / 64f, 52 / 64f, 24 / 64f, 1f, 20 / 64f, 1f}, frontUvs(modern.model.rightLegPart), 0f);
        float turned = modern.model.bodyPart.rotation().y;
        RenderContext.renderer().scene().update();
        RenderContext.renderer().scene().update();
        assertEquals(turned + 0.6f, modern.model.bodyPart.rotation().y, 1e-5f);
    }

    @Test
    public void flatPreviewDrawsSlimArmsNarrowerAndMirrorsLegacyLeftLimbs() throws Exception {
        Bitmap classic = SkinManager.getInstance().loadSkinPreview(skinFile("classic.png", 64, false).getPath());
        Bitmap slim = SkinManager.getInstance().loadSkinPreview(skinFile("slim.png", 64, true).getPath());
        Bitmap legacy = SkinManager.getInstance().loadSkinPreview(skinFile("old.png", 32, false).getPath());

        assertEquals(34 * 3, classic.getWidth());
        assertEquals(HEAD, classic.getPixel(12 * 3, 4 * 3));
        assertEquals("the hat layer is left out", 0, classic.getPixel(8 * 3, 1 * 3));
        assertEquals(RIGHT_ARM, classic.getPixel(8 * 3, 20 * 3));
        assertEquals("a slim arm is three pixels wide", 0, slim.getPixel(8 * 3, 20 * 3) >>> 24);
        assertEquals(RIGHT_ARM, slim.getPixel(6 * 3, 20 * 3));
        assertEquals("the legacy left leg is drawn from the right one", RIGHT_LEG, legacy.getPixel(20 * 3, 50 * 3));
    }

    @Test
    public void skinFromAFileIsImportedAppliedAndDeleted() throws Exception {
        File picked = skinFile("hero.png", 64, false);
        importSkin(picked);

        File local = new File(storage, "mctools/skin/L_hero.png");
        assertTrue(local.exists());
        assertEquals(local.getAbsolutePath(), new LocalSkinDao(context).getByName("hero").getAddress());

        MySkinListActivity mine = Robolectric.buildActivity(MySkinListActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.my_skin_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("hero", texts(row).get(0));
        row.performClick();
        assertTrue(Utils.getPrefs(0).getBoolean("zz_skin_enable", false));
        assertTrue(Utils.getPrefs(1).getString("player_skin", "").endsWith("/L_hero.png"));

        list.getAdapter().getView(0, null, list).performLongClick();
        assertFalse(local.exists());
        assertTrue(new LocalSkinDao(context).listAll().isEmpty());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.no_skin_layout).getVisibility());
    }

    @Test
    public void mySkinIsExportedIntoAFolder() throws Exception {
        File picked = skinFile("hero.png", 64, false);
        importSkin(picked);

        Intent skinTab = new Intent(context, MyResourceActivity.class).putExtra("type", 3);
        MyResourceActivity mine = Robolectric.buildActivity(MyResourceActivity.class, skinTab).setup().get();
        mine.findViewById(R.id.export_wrapper).performClick();
        SkinSelectActivity select = openNext(mine, SkinSelectActivity.class);
        ((ListView) select.findViewById(R.id.skinList)).performItemClick(null, 0, 0);
        select.findViewById(R.id.actionButton).performClick();
        SkinImportActivity folder = openNext(select, SkinImportActivity.class);
        folder.findViewById(R.id.confirmImportButton).performClick();

        File exported = new File(storage, "hero.png");
        await("the skin copied", () -> exported.length() == picked.length());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(exported.toPath()));
    }

    @Test
    public void importRefusesAnImageOfAnotherSize() throws Exception {
        File picked = new File(storage, "skins/icon.png");
        picked.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB), "png", picked);
        importSkin(picked);

        assertEquals(context.getString(R.string.cannot_decode_png), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(storage, "mctools/skin/L_icon.png").exists());
        assertTrue(new LocalSkinDao(context).listAll().isEmpty());
    }

    /** Picks the file on the import screen, as a player does, and imports it. */
    static void importSkin(File picked) {
        SkinImportActivity importer = Robolectric.buildActivity(SkinImportActivity.class).setup().get();
        ListView files = (ListView) importer.findViewById(R.id.listView);
        clickRow(files, picked.getParentFile());
        clickRow(files, picked);
        importer.findViewById(R.id.confirmImportButton).performClick();
    }

    /** Opens the 3D preview of the skin and lets its scene be built, as the GL surface does once it exists. */
    private SkinPreviewActivity preview(File skin) {
        Intent intent = new Intent(context, SkinPreviewActivity.class).putExtra("skin", skin.getPath());
        SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class, intent).setup().get();
        RenderContext.renderer().onSurfaceCreated(null, null);
        assertNotNull(preview.model);
        return preview;
    }

    /** The texture coordinates of the front face: the first four vertices of a part. */
    private static float[] frontUvs(ModelNode part) {
        float[] uvs = new float[8];
        System.arraycopy(part.getVertices().uvs, 0, uvs, 0, 8);
        return uvs;
    }

    /**
     * A skin image: head, right leg and right arm each in one colour, the hat's front in another,
     * the rest transparent; a 64x64 skin also gets its left leg, a slim one leaves the arm's fourth
     * column empty.
     */
    private File skinFile(String name, int height, boolean slim) throws Exception {
        BufferedImage image = new BufferedImage(64, height, BufferedImage.TYPE_INT_ARGB);
        fill(image, 0, 8, 32, 8, HEAD);
        fill(image, 8, 0, 16, 8, HEAD);
        fill(image, 0, 20, 16, 12, RIGHT_LEG);
        fill(image, 4, 16, 8, 4, RIGHT_LEG);
        fill(image, 40, 20, slim ? 14 : 16, 12, RIGHT_ARM);
        fill(image, 44, 16, slim ? 6 : 8, 4, RIGHT_ARM);
        fill(image, 40, 8, 8, 8, HAT);
        if (height == 64) {
            fill(image, 16, 52, 16, 12, RIGHT_LEG);
        }
        File file = new File(storage, "skins/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    private static void fill(BufferedImage image, int x, int y, int w, int h, int argb) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                image.setRGB(i, j, argb);
            }
        }
    }
}
