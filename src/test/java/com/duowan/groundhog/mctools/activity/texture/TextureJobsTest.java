package com.duowan.groundhog.mctools.activity.texture;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.clickRow;
import static com.duowan.groundhog.mctools.activity.JobScreens.firstGroupProject;
import static com.duowan.groundhog.mctools.activity.JobScreens.fragment;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.titles;
import static com.duowan.groundhog.mctools.activity.JobScreens.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceFragment;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.persistence.LocalTexture;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.LocalTextureDao;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.util.McInstallInfoUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Texture packs: online packs from the content-server stand-in, and packs imported from zips the test makes. */
@RunWith(RobolectricTestRunner.class)
public class TextureJobsTest extends WithContentServer {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();
    private final File packs = new File(storage, "games/com.mojang/resource_packs");
    private final File gamePackList = new File(storage, "games/com.mojang/minecraftpe/global_resource_packs.json");

    @Before
    public void freshApp() {
        JobScreens.freshDatabases();
        // as on a device: my resources' add-on page scans the game's packs folder, whose path the app fixes when first read
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Downloaded into the game's resource packs, then switched on in My Resources: the game's own pack list names it. */
    @Test
    public void onlineTextureIsDownloadedAndAppliedToTheGame() throws Exception {
        installGame("1.1.0.1");
        TextureManagerActivity manager = Robolectric.buildActivity(TextureManagerActivity.class).setup().get();
        TextureFragment latest = fragment(manager, TextureFragment.class);
        await("the latest packs", () -> latest.expandableAdapter.getGroupCount() > 0);
        View row = latest.expandableAdapter.getChildView(0, 0, false, null, null);
        assertTrue(JobScreens.texts(row).contains("Soft Pastel"));
        row.findViewById(R.id.rl_error_state).performClick();

        TextureDetailActivity detail = openNext(manager, TextureDetailActivity.class);
        awaitText(detail, "Light, soft colours for every block.");
        Button download = (Button) detail.findViewById(R.id.download_btn);
        assertEquals(context.getString(R.string.download_text_message) + "\t\t238 B", download.getText().toString());
        download.performClick();
        await("the pack downloaded", () -> context.getString(R.string.saved_locally).equals(download.getTag()));
        assertTrue(new File(packs, "4001/pack_manifest.json").isFile());

        detail.findViewById(R.id.collect_button).performClick();
        MyResourceActivity mine = openNext(detail, MyResourceActivity.class);
        ListView list = (ListView) textureTab(mine).findViewById(R.id.listView1);
        View pack = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(JobScreens.texts(pack).contains("Soft Pastel"));
        pack.findViewById(R.id.wiperSwitch).performClick();
        String applied = new String(Files.readAllBytes(gamePackList.toPath()));
        assertEquals("[{\"pack_id\":\"4001\", \"version\":\"1.0\"}\n]\n", applied);
    }

    /** A game changed since the app started must be restarted first; switching a pack off clears the game's list. */
    @Test
    public void changedGameIsRestartedFirstAndASwitchedOffPackLeavesTheGame() throws Exception {
        installGame("1.1.0.1");
        PrefsStore.setMcCurrentVersion(context, "0.16.0");
        Intent intent = new Intent(context, TextureDetailActivity.class).putExtra("resourceId", 4001L).putExtra("baseType", 4);
        TextureDetailActivity detail = Robolectric.buildActivity(TextureDetailActivity.class, intent).setup().get();
        awaitText(detail, "Light, soft colours for every block.");
        detail.findViewById(R.id.download_btn).performClick();
        assertNotNull("the restart prompt", ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        assertFalse(new File(packs, "4001").exists());

        PrefsStore.setMcCurrentVersion(context, "1.1.0.1");
        new File(packs, "4001").mkdirs();
        Files.write(gamePackList.toPath(), "[{\"pack_id\":\"4001\", \"version\":\"\"}]".getBytes());
        McResources downloaded = new McResources();
        downloaded.setId(4001L);
        downloaded.setTitle("Soft Pastel");
        downloaded.setBaseTypeId(4);
        downloaded.setAddress("http://pkg.cdn.example/res/textures/4001.zip");
        new McResourcesDao(context).saveOrUpdate(downloaded);
        MyResourceActivity mine = Robolectric.buildActivity(MyResourceActivity.class, new Intent().putExtra("type", 2)).setup().get();
        ListView list = (ListView) textureTab(mine).findViewById(R.id.listView1);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.wiperSwitch).performClick();
        assertFalse(gamePackList.exists());
    }

    /**
     * The tabs: the editor's pick over the latest packs, whose later page says there is no more, the packs by downloads
     * and by a sharpness chosen, opening their details, the classes and the groups; a class, with any sharpness, and a
     * group each open with their own packs.
     */
    @Test
    public void textureTabsListThePacksAndAClassAndAGroupOpenWithTheirPacks() {
        TextureManagerActivity screen = Robolectric.buildActivity(TextureManagerActivity.class).setup().get();
        TextureFragment latest = fragment(screen, TextureFragment.class);
        await("the pick over the latest packs", () -> titles(latest.detailEntities).equals(Arrays.asList("Classic 16x")) && latest.expandableAdapter.getGroupCount() == 1);
        latest.onLoadMore();
        await("the later page", () -> !latest.hasMore);
        latest.onLoadMore();
        assertEquals(context.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());

        TextureListFragment byDownloads = fragment(screen, TextureListFragment.class);
        await("the packs by downloads", () -> titles(byDownloads.resourceList).equals(Arrays.asList("Dark Stone", "Classic 16x", "Soft Pastel")));
        byDownloads.getView().findViewById(R.id.clarityButton).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 2, 2);
        await("the 32x packs", () -> titles(byDownloads.resourceList).equals(Arrays.asList("Dark Stone")));
        byDownloads.adapter.getView(0, null, null).findViewById(R.id.ll_test).performClick();
        awaitText(openNext(screen, TextureDetailActivity.class), "Darker stone and wood.");

        ListView classes = (ListView) screen.findViewById(R.id.search_home_list);
        await("the classes", () -> classes.getAdapter().getCount() == 1);
        classes.performItemClick(null, 0, 0);
        TextureListFragment classPacks = fragment(openNext(screen, TextureSearchListActivity.class), TextureListFragment.class);
        await("the class's packs", () -> classPacks.resourceList.size() == 3);
        classPacks.getView().findViewById(R.id.clarityButton).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 0, 0);
        assertTrue(classPacks.resourceList.isEmpty());
        await("the class's packs of any sharpness", () -> classPacks.resourceList.size() == 3);

        firstGroupProject(screen).performClick();
        TextureSearchListActivity ofTheGroup = openNext(screen, TextureSearchListActivity.class);
        awaitText(ofTheGroup, "看久了也不累眼的材质");
        TextureListFragment groupPacks = fragment(ofTheGroup, TextureListFragment.class);
        await("the group's packs", () -> titles(groupPacks.resourceList).equals(Arrays.asList("Soft Pastel", "Dark Stone")));
        awaitText(ofTheGroup, context.getString(R.string.viewCount, 930));
    }

    /** The packs by downloads sorted by monthly downloads list the packs most downloaded this month first. */
    @Test
    public void texturesSortedByMonthlyDownloadsListTheMostDownloadedFirst() {
        TextureManagerActivity screen = Robolectric.buildActivity(TextureManagerActivity.class).setup().get();
        TextureListFragment byDownloads = fragment(screen, TextureListFragment.class);
        await("the packs by downloads", () -> byDownloads.resourceList.size() == 3);
        byDownloads.getView().findViewById(R.id.sortButton).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 1, 0);
        await("the packs by monthly downloads", () -> titles(byDownloads.resourceList).equals(Arrays.asList("Classic 16x", "Soft Pastel", "Dark Stone")));
    }

    @Test
    public void texturePackFromAZipIsImportedUnderItsOwnPackId() throws Exception {
        File zip = new File(storage, "packs/sunny.zip");
        zip(zip, "pack_manifest.json", "{\"header\":{\"pack_id\":\"someone-else\"}}");

        importZip(zip);

        File pack = new File(packs, "L_sunny");
        await("the pack unpacked", () -> new LocalTextureDao(context).findByName("L_sunny") != null);
        JSONObject header = new JSONObject(new String(Files.readAllBytes(new File(pack, "pack_manifest.json").toPath()))).getJSONObject("header");
        assertEquals("L_sunny", header.getString("pack_id"));
        assertEquals("0.1", header.getString("packs_version"));
        LocalTexture saved = new LocalTextureDao(context).findByName("L_sunny");
        assertEquals(pack.getAbsolutePath(), saved.getAddress());
        assertEquals("4,0.16,4,1.0", saved.getRemark());
        assertTrue(new File(storage, "mctools/texture/L_sunny.zip").exists());
    }

    @Test
    public void localPackIsListedInMyResourcesAndRemoved() throws Exception {
        importSunnyPack();

        MyResourceActivity mine = Robolectric.buildActivity(MyResourceActivity.class, new Intent().putExtra("type", 2)).setup().get();
        View tab = textureTab(mine);
        ListView list = (ListView) tab.findViewById(R.id.listView1);
        View pack = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(JobScreens.texts(pack).toString(), JobScreens.texts(pack).contains("L_sunny"));
        tab.findViewById(R.id.tv_resource_local).performClick();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.action_button).performClick();
        tab.findViewById(R.id.bt_select).performClick();
        await("the pack removed", () -> new LocalTextureDao(context).findByName("L_sunny") == null && !new File(packs, "L_sunny").exists());
        await("the list emptied", () -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    @Test
    public void chosenLocalPackIsExportedToTheChosenFolder() throws Exception {
        importSunnyPack();

        TextureSelectActivity select = Robolectric.buildActivity(TextureSelectActivity.class).setup().get();
        select.findViewById(R.id.import_book).performClick();
        assertNull("nothing chosen, nothing opened", shadowOf(select).getNextStartedActivity());
        ListView list = (ListView) select.findViewById(R.id.resource_list);
        list.performItemClick(null, 0, 0);
        select.findViewById(R.id.import_book).performClick();

        TextureImportActivity target = openNext(select, TextureImportActivity.class);
        target.findViewById(R.id.importButton).performClick();
        String done = String.format(context.getString(R.string.resource_export_success), "'L_sunny'");
        await("the export reported", () -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new File(storage, "mctools/texture/L_sunny.zip").length(), new File(storage, "L_sunny.zip").length());
    }

    @Test
    public void olderPacksKeepTheirLayoutAndOnlyZipsCanBeChosen() throws Exception {
        File old = new File(storage, "packs/old.zip");
        zip(old, "resources.json", "{\"pack_id\":\"old\"}");
        File plain = new File(storage, "packs/plain.zip");
        zip(plain, "terrain.png", "x");
        new File(storage, "packs/notes.txt").createNewFile();

        importZip(old);
        await("the 0.15 pack", () -> new LocalTextureDao(context).findByName("L_old") != null);
        assertEquals("4,0.15", new LocalTextureDao(context).findByName("L_old").getRemark());
        assertEquals("L_old", new JSONObject(new String(Files.readAllBytes(new File(packs, "L_old/resources.json").toPath()))).getString("pack_id"));

        TextureImportActivity importer = importZip(plain);
        await("the plain zip", () -> new LocalTextureDao(context).findByName("L_plain") != null);
        assertEquals("", new LocalTextureDao(context).findByName("L_plain").getRemark());
        assertEquals(new File(storage, "mctools/texture/L_plain.zip").getAbsolutePath(), new LocalTextureDao(context).findByName("L_plain").getAddress());
        assertFalse(new File(packs, "L_plain").exists());

        ListView list = (ListView) importer.findViewById(R.id.list);
        assertTrue(offers(list, plain));
        assertFalse("a non-zip file is not offered", offers(list, new File(storage, "packs/notes.txt")));
    }

    @Test
    public void packIdRulesFollowTheFolderName() throws Exception {
        File folder = new File(storage, "tp/123");
        folder.mkdirs();
        Files.write(new File(folder, "resources.json").toPath(), "{\"pack_id\":\"123\"}".getBytes());
        assertEquals("123", TextureActionHandler.fixPackId(folder, false));
        assertEquals("L_123", TextureActionHandler.fixPackId(folder, true));
        assertEquals("L_123", new JSONObject(new String(Files.readAllBytes(new File(folder, "resources.json").toPath()))).getString("pack_id"));
        assertNull(TextureActionHandler.fixPackId(new File(storage, "tp/none"), true));

        File modern = new File(storage, "tp/L_abc");
        modern.mkdirs();
        Files.write(new File(modern, "pack_manifest-mc.json").toPath(), "{\"header\":{\"pack_id\":\"L_abc\",\"packs_version\":\"2.0\"}}".getBytes());
        Files.write(new File(modern, "pack_manifest.json").toPath(), "{\"header\":{\"pack_id\":\"other\"}}".getBytes());
        String[] idAndVersion = TextureActionHandler.readPackIdAndVersion(modern, true);
        assertEquals("L_abc", idAndVersion[0]);
        assertEquals("2.0", idAndVersion[1]);
        assertNull(TextureActionHandler.readPackIdAndVersion(new File(storage, "tp/123"), true)[0]);
    }

    private void importSunnyPack() throws Exception {
        File zip = new File(storage, "packs/sunny.zip");
        zip(zip, "pack_manifest.json", "{\"header\":{\"pack_id\":\"sunny\"}}");
        importZip(zip);
        await("the pack imported", () -> new LocalTextureDao(context).findByName("L_sunny") != null);
    }

    /** Chooses the zip in the import screen (from the storage root, into its folder) and confirms. */
    private TextureImportActivity importZip(File zip) {
        TextureImportActivity importer = Robolectric.buildActivity(TextureImportActivity.class).setup().get();
        ListView list = (ListView) importer.findViewById(R.id.list);
        clickRow(list, zip.getParentFile());
        clickRow(list, zip);
        importer.findViewById(R.id.importButton).performClick();
        return importer;
    }

    private static boolean offers(ListView list, File file) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (file.equals(list.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    /** The texture tab of My Resources, once its local packs are listed. */
    private static View textureTab(MyResourceActivity mine) {
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyResourceFragment) {
                ListView list = (ListView) f.getView().findViewById(R.id.listView1);
                await("the local packs", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
                return f.getView();
            }
        }
        throw new AssertionError("no texture tab");
    }

    /** The game the app serves, installed as on a device that has it, as the app saw it at its start. */
    private void installGame(String versionName) {
        JobScreens.installGame(context, versionName);
        McInstallInfoUtil.init(context);
        PrefsStore.setMcCurrentVersion(context, versionName);
    }
}
