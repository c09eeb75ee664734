package com.duowan.groundhog.mctools.activity.map;

import static com.duowan.groundhog.mctools.activity.JobScreens.firstGroupProject;
import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.clickRow;
import static com.duowan.groundhog.mctools.activity.JobScreens.fragment;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.read;
import static com.duowan.groundhog.mctools.activity.JobScreens.titles;
import static com.duowan.groundhog.mctools.activity.Screens.rowTexts;
import static com.duowan.groundhog.mctools.activity.Screens.text;
import static com.duowan.groundhog.mctools.activity.JobScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.StarActivity;
import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;
import com.duowan.groundhog.mctools.activity.map.local.MapFolderSelectActivity;
import com.duowan.groundhog.mctools.activity.map.local.MapSelectActivity;
import com.duowan.groundhog.mctools.activity.modify.ModifyPlayerLevelActivity;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.world.AppUtil;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.persistence.MapBackup;
import com.selbezo.persistence.MapBackupDao;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.entity.Player;
import com.selbezo.pesdk.archive.io.LevelDataConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Maps and worlds: online maps from the content-server stand-in, and worlds in the game's folder that the test makes. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest extends WithContentServer {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();
    private final File worlds = new File(storage, "games/com.mojang/minecraftWorlds");

    @Before
    public void freshApp() {
        JobScreens.freshDatabases();
    }

    @Test
    public void onlineMapIsListedOpenedAndDownloadedIntoTheGamesWorlds() {
        MapManagerActivity manager = Robolectric.buildActivity(MapManagerActivity.class).setup().get();
        View row = awaitText(manager, "Sky Island");
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.click_area).performClick();

        MapDetailActivity detail = openNext(manager, MapDetailActivity.class);
        awaitText(detail, "A small island floating over the sea.");
        detail.findViewById(R.id.down_fix_btn).performClick();

        File world = new File(worlds, "Sky Island");
        await("the map unpacked into the worlds folder", () -> new File(world, "1001.yydat").exists());
        assertEquals("Sky Island\n", read(new File(world, "levelname.txt")));
        await("the downloaded zip removed", () -> new File(storage, "mctools/map").list().length == 0);
    }

    /**
     * From the start, the map tool's tabs: the hot maps over the latest, the full list, the list by weekly downloads,
     * the classes and the groups; a class and a group each open with their own maps, and a map of the class opens its detail
     * and downloads from its row; the search's hot word finds its map.
     */
    @Test
    public void mapTabsListTheMapsAndAClassAndAGroupOpenWithTheirMaps() throws Exception {
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = openNext(splash, MainActivity.class);
        GridView tools = (GridView) main.findViewById(R.id.toolGrid);
        tools.performItemClick(tools.getChildAt(0), 0, 0);
        MapManagerActivity screen = openNext(main, MapManagerActivity.class);

        MapReflashFragment latest = fragment(screen, MapReflashFragment.class);
        await("the hot maps over the latest", () -> titles(latest.hotResources).equals(Arrays.asList("Snow Village")) && latest.mapAdapter.getGroupCount() > 0);
        assertEquals(ToolUtils.formatCount(1007), text(latest.mapAdapter.getChildView(0, 0, false, null, null), R.id.stat_view));
        MapResourceFragment2 all = mapList(screen, null);
        MapResourceFragment2 weekly = mapList(screen, "3");
        List<String> maps = Arrays.asList("Sky Island", "Desert Temple", "Snow Village");
        await("both lists", () -> titles(all.resources).equals(maps) && titles(weekly.resources).equals(maps));
        await("the game versions", () -> MapManagerActivity.versionItems != null);
        List<String> versions = new ArrayList<>();
        for (VersionItemsEntity version : MapManagerActivity.versionItems) {
            versions.add(version.getAttributeName());
        }
        assertEquals(Arrays.asList("1.1", "0.15"), versions);

        ListView classes = (ListView) screen.findViewById(R.id.search_home_list);
        await("the classes", () -> classes.getAdapter().getCount() == 2);
        int puzzle = 0;
        while (text(classes.getAdapter().getView(puzzle, null, classes), "解谜") == null) {
            puzzle++;
        }
        classes.performItemClick(null, puzzle, 0);
        MapResourceDownloadActivity ofTheClass = openNext(screen, MapResourceDownloadActivity.class);
        MapResourceFragment2 classMaps = mapList(ofTheClass, null);
        await("the class's maps", () -> titles(classMaps.resources).equals(Arrays.asList("Desert Temple")));
        classMaps.adapter.getView(0, null, null).findViewById(R.id.click_area).performClick();
        MapDetailActivity temple = openNext(ofTheClass, MapDetailActivity.class);
        awaitText(temple, "Find the way through the temple.");
        classMaps.adapter.getView(0, null, null).findViewById(R.id.action_button).performClick();
        await("the class's map downloaded from its row", () -> new File(worlds, "Desert Temple/1002.yydat").exists());

        View project = firstGroupProject(screen);
        assertEquals("新手地图", text(project, R.id.skinTitle));
        project.performClick();
        MapResourceDownloadActivity ofTheGroup = openNext(screen, MapResourceDownloadActivity.class);
        MapResourceFragment2 groupMaps = mapList(ofTheGroup, null);
        await("the group's maps", () -> titles(groupMaps.resources).equals(Arrays.asList("Sky Island", "Snow Village")));
        assertEquals("第一次玩就能上手的地图", groupMaps.introView.getText().toString());

        screen.findViewById(R.id.rightIconLayout).performClick();
        McResourceSearchActivity search = openNext(screen, McResourceSearchActivity.class);
        awaitText(search, "Temple").performClick();
        ListView found = (ListView) search.officialPage.getView().findViewById(R.id.resource_list);
        await("the hot word's map", () -> rowTexts(found).contains("Desert Temple"));
        assertFalse(rowTexts(found).contains("Sky Island"));
    }

    /** The weekly list sorted by monthly downloads instead lists the maps most downloaded this month first. */
    @Test
    public void mapListSortedByMonthlyDownloadsListsTheMostDownloadedFirst() {
        MapManagerActivity screen = Robolectric.buildActivity(MapManagerActivity.class).setup().get();
        MapResourceFragment2 weekly = mapList(screen, "3");
        await("the weekly list", () -> weekly.resources.size() == 3);
        weekly.getView().findViewById(R.id.sort).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 1, 0);
        await("the maps by monthly downloads", () -> titles(weekly.resources).equals(Arrays.asList("Desert Temple", "Snow Village", "Sky Island")));
    }

    /** At the app's start, a world of the server's (its id in a .yydat file) that the database lacks is stored with its server entry. */
    @Test
    public void startStoresALocalWorldOfTheServerWithItsServerEntry() throws Exception {
        File world = writeWorld("w1", "My Island");
        new File(world, "1001.yydat").createNewFile();
        MyApplication.getInstance().onCreate();

        McResourcesDao resources = new McResourcesDao(context);
        await("the world stored", () -> resources.getById(1001L) != null);
        assertEquals("Sky Island", resources.getById(1001L).getTitle());
        assertEquals("101,1.1", resources.getById(1001L).getResVersion());
    }

    @Test
    public void worldFromAChosenZipIsImportedIntoTheGame() throws Exception {
        File imports = new File(storage, "imports");
        zip(new File(imports, "castle.zip"), "Castle/", "Castle/level.dat", "Castle/42.yydat");
        MapFolderSelectActivity select = Robolectric.buildActivity(MapFolderSelectActivity.class).setup().get();
        ListView list = (ListView) select.findViewById(R.id.imc_model_folder_list);

        clickRow(list, imports);
        clickRow(list, new File(imports, "castle.zip"));
        select.findViewById(R.id.archive_file_select_confirm).performClick();
        assertEquals(context.getString(R.string.mcpedl_model_importing), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        await("the import reported", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.archive_success, "'Castle'"), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(worlds, "Castle/level.dat").exists());
        assertTrue(new File(worlds, "Castle/42.yydat").exists());
        assertFalse("the unpacked copy is removed", new File(imports, "Castle").exists());
    }

    @Test
    public void importRefusesEntriesOutsideTheFolderAndArchivesWithoutLevelData() throws Exception {
        File imports = new File(storage, "imports");
        zip(new File(imports, "evil.zip"), "../escaped/level.dat");
        zip(new File(imports, "notes.zip"), "Notes/readme.txt");

        for (String name : new String[] {"evil.zip", "notes.zip"}) {
            ShadowToast.reset();
            MapFolderSelectActivity select = Robolectric.buildActivity(MapFolderSelectActivity.class).setup().get();
            ListView list = (ListView) select.findViewById(R.id.imc_model_folder_list);
            clickRow(list, imports);
            clickRow(list, new File(imports, name));
            select.findViewById(R.id.archive_file_select_confirm).performClick();
            await("the import of " + name + " refused", () -> ShadowToast.getTextOfLatestToast() != null);
        }

        assertFalse(new File(storage, "escaped").exists());
        assertEquals(context.getString(R.string.mcpedl_model_import_single_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(worlds.exists() && worlds.list().length > 0);
    }

    @Test
    public void checkedWorldIsExportedAsAZipIntoTheChosenFolder() throws Exception {
        writeWorld("w1", "Green Valley");
        android.content.Intent intent = new android.content.Intent(context, MapSelectActivity.class).putExtra("operType", 1);
        MapSelectActivity select = Robolectric.buildActivity(MapSelectActivity.class, intent).setup().get();
        ListView list = (ListView) select.findViewById(R.id.archive_listview);
        assertTrue(texts(list).contains("Green Valley"));

        list.performItemClick(null, 0, 0);
        select.findViewById(R.id.archive_select_confirm).performClick();
        MapFolderSelectActivity folder = openNext(select, MapFolderSelectActivity.class);
        folder.findViewById(R.id.archive_file_select_confirm).performClick();

        File exported = new File(storage, "Green Valley.zip");
        await("the export", () -> exported.exists() && ShadowToast.getTextOfLatestToast() != null);
        try (ZipFile zip = new ZipFile(exported)) {
            assertTrue(zip.stream().anyMatch(e -> e.getName().endsWith("level.dat")));
        }
    }

    @Test
    public void aSecondExportFromTheSameScreenGoesToTheFolderNowShown() throws Exception {
        writeWorld("w1", "Green Valley");
        File exports = new File(storage, "exports");
        assertTrue(exports.mkdirs());
        android.content.Intent intent = new android.content.Intent(context, MapSelectActivity.class).putExtra("operType", 1);
        MapSelectActivity select = Robolectric.buildActivity(MapSelectActivity.class, intent).setup().get();
        ((ListView) select.findViewById(R.id.archive_listview)).performItemClick(null, 0, 0);
        select.findViewById(R.id.archive_select_confirm).performClick();
        MapFolderSelectActivity folder = openNext(select, MapFolderSelectActivity.class);
        String exported = String.format(context.getString(R.string.mcpedl_archive_single_export_progress), "'Green Valley'");
        folder.findViewById(R.id.archive_file_select_confirm).performClick();
        await("the first export", () -> exported.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();

        clickRow((ListView) folder.findViewById(R.id.imc_model_folder_list), exports);
        folder.findViewById(R.id.archive_file_select_confirm).performClick();

        await("the second export", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(exported, ShadowToast.getTextOfLatestToast());
        try (ZipFile zip = new ZipFile(new File(exports, "Green Valley.zip"))) {
            assertTrue(zip.stream().anyMatch(e -> e.getName().endsWith("level.dat")));
        }
    }

    @Test
    public void backupWhoseFileIsGoneIsDroppedInsteadOfRestored() {
        backup("w1", "Green Valley", 1_500_000_000_000L);
        MapBackupActivity list = Robolectric.buildActivity(MapBackupActivity.class).setup().get();
        ((ListView) list.findViewById(R.id.resource_download_list)).performItemClick(null, 0, 0);
        MapBackupDetailListActivity detail = openNext(list, MapBackupDetailListActivity.class);

        ((ListView) detail.findViewById(R.id.resource_download_list)).performItemClick(null, 0, 0);

        await("the missing file reported", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.backup_file_not_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(new MapBackupDao(context).listBackups().isEmpty());
        assertNull(PrefsStore.getMapBackupPath(context));
    }

    @Test
    public void playerLevelOfTheChosenWorldIsChangedAndSaved() throws Exception {
        File world = writeWorld("w1", "Green Valley");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.level = null;
        boolean[] loaded = {false};
        AppUtil.loadLevelData(host, () -> loaded[0] = true, world.getPath());
        await("the world loaded", () -> loaded[0]);

        ModifyPlayerLevelActivity modify = Robolectric.buildActivity(ModifyPlayerLevelActivity.class).setup().get();
        assertEquals("5", ((android.widget.EditText) modify.findViewById(R.id.editlevel_levelText)).getText().toString());
        ((SeekBar) modify.findViewById(R.id.editlevel_levelSeekBar)).setProgress(30);
        modify.findViewById(R.id.confirm).performClick();

        await("level.dat written", () -> readLevel(world).getPlayer().getPlayerLevel() == 30);
        assertEquals("Green Valley", readLevel(world).getLevelName());
    }

    /** The screen's map list with the sort code (null: the one without a sort). */
    private static MapResourceFragment2 mapList(FragmentActivity screen, String sortId) {
        for (Fragment each : screen.getSupportFragmentManager().getFragments()) {
            if (each instanceof MapResourceFragment2 && Objects.equals(sortId, ((MapResourceFragment2) each).sortId)) {
                return (MapResourceFragment2) each;
            }
        }
        throw new AssertionError("no map list sorted by " + sortId + " on " + screen.getClass().getSimpleName());
    }

    private File writeWorld(String folder, String name) throws Exception {
        Level level = new Level();
        level.setLevelName(name);
        Player player = new Player();
        player.setPlayerLevel(5);
        level.setPlayer(player);
        return JobScreens.writeWorld(folder, level);
    }

    private static Level readLevel(File world) {
        try {
            return LevelDataConverter.read(new File(world, "level.dat"));
        } catch (Exception e) {
            return new Level();
        }
    }

    private MapBackup backup(String folder, String name, long time) {
        MapBackupDao dao = new MapBackupDao(context);
        MapBackup backup = new MapBackup();
        backup.mapFolder = folder;
        backup.mapName = name;
        backup.name = name;
        backup.type = 1;
        backup.createTime = time;
        dao.saveBackup(backup);
        return backup;
    }

    /** A zip holding the named entries (a name ending in / is a folder, level.dat gets a real level). */
    private static void zip(File file, String... names) throws Exception {
        file.getParentFile().mkdirs();
        File level = RuntimeEnvironment.getTempDirectory().createIfNotExists("zips").resolve("level.dat").toFile();
        LevelDataConverter.write(new Level(), level);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                if (name.endsWith("level.dat")) {
                    out.write(Files.readAllBytes(level.toPath()));
                } else if (!name.endsWith("/")) {
                    out.write(name.getBytes());
                }
                out.closeEntry();
            }
        }
    }
}
