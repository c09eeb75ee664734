package com.duowan.groundhog.mctools.activity.myresource;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.Screens;
import com.duowan.groundhog.mctools.activity.StarActivity;
import com.duowan.groundhog.mctools.activity.map.local.MapFolderSelectActivity;
import com.duowan.groundhog.mctools.activity.map.local.MapSelectActivity;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.io.LevelDataConverter;

import org.junit.After;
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

/** My worlds, the map tab of my resources: copy, rename and delete worlds that the test makes in the game's worlds folder. */
@RunWith(RobolectricTestRunner.class)
public class MyWorldsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");

    @Before
    public void freshApp() {
        JobScreens.freshDatabases();
        // as on a device: my resources' add-on page scans the game's packs folder, whose path the app fixes when first read
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Lets the screens' background loads answer within the test that starts them. */
    @After
    public void letLoadsFinish() {
        JobScreens.awaitIdle();
    }

    @Test
    public void chosenWorldIsCopiedUnderTwoNewNames() throws Exception {
        File amber = writeWorld("amber", "Amber Fields");
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen started", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = openNext(splash, MainActivity.class);
        main.findViewById(R.id.overlay).performClick();
        MyResourceActivity mine = listed(openNext(main, MyResourceActivity.class));
        mine.findViewById(R.id.map_select_wrapper).performClick();
        MapSelectActivity select = openNext(mine, MapSelectActivity.class);
        ListView list = (ListView) select.findViewById(R.id.archive_listview);

        for (String name : new String[] {"AmberCopy", "AmberTwin"}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (Screens.text(list.getAdapter().getView(i, null, list), "Amber Fields") != null) {
                    list.performItemClick(null, i, 0);
                    break;
                }
            }
            select.findViewById(R.id.archive_select_confirm).performClick();
            ShadowToast.reset();
            enterName(name);

            await("the copy reported", () -> context.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
            File copy = new File(worlds, name);
            assertEquals(name, LevelDataConverter.read(new File(copy, "level.dat")).getLevelName());
            assertEquals(name, read(new File(copy, "levelname.txt")));
        }
        assertEquals("Amber Fields", LevelDataConverter.read(new File(amber, "level.dat")).getLevelName());
        assertEquals(3, worlds.list().length);
    }

    @Test
    public void worldIsRenamedFromItsOptions() throws Exception {
        writeWorld("GreenValley");
        MyResourceActivity mine = open();
        rowOf(mine, "GreenValley").performClick();
        assertTrue(mine.mapFragment.optionsDialog.isShowing());
        // The options dialog's buttons carry other ids than the ones its callback reads (see the report), so the
        // rename entry is chosen through the callback the row's click set on it.
        mine.mapFragment.createOptions(0, null, mine.getWorldItems().get(0)).onIndexChanged(R.id.menu_edit);

        enterName("BlueLake");

        await("the rename reported", () -> context.getString(R.string.rename_succeed).equals(ShadowToast.getTextOfLatestToast()));
        File renamed = new File(worlds, "BlueLake");
        assertFalse(new File(worlds, "GreenValley").exists());
        assertEquals("BlueLake", LevelDataConverter.read(new File(renamed, "level.dat")).getLevelName());
        assertEquals("BlueLake", read(new File(renamed, "levelname.txt")));
        awaitText(mine, "BlueLake");
    }

    @Test
    public void worldIsRenamedToANameEndingWithItsOwn() throws Exception {
        writeWorld("GreenValley");
        MyResourceActivity mine = open();
        mine.mapFragment.createOptions(0, null, mine.getWorldItems().get(0)).onIndexChanged(R.id.menu_edit);

        enterName("OldGreenValley");

        await("the rename reported", () -> context.getString(R.string.rename_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("OldGreenValley", LevelDataConverter.read(new File(worlds, "OldGreenValley/level.dat")).getLevelName());
    }

    /** Renamed to the folder name of another world, a world keeps its own folder and row, and the other world its own. */
    @Test
    public void worldRenamedToAnotherWorldsFolderNameKeepsItsRow() throws Exception {
        File green = writeWorld("GreenValley");
        File blue = writeWorld("BlueLake");
        MyResourceActivity mine = open();
        awaitText(mine, "BlueLake");
        int index = mine.getWorldItems().get(0).getFolder().equals(green) ? 0 : 1;
        mine.mapFragment.createOptions(index, null, mine.getWorldItems().get(index)).onIndexChanged(R.id.menu_edit);

        enterName("BlueLake");

        await("the rename reported", () -> context.getString(R.string.cr_world_folder_rename_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(green, mine.getWorldItems().get(index).getFolder());
        assertEquals(blue, mine.getWorldItems().get(1 - index).getFolder());
    }

    @Test
    public void selectedWorldsAreDeleted() throws Exception {
        writeWorld("GreenValley");
        writeWorld("RedHills");
        MyResourceActivity mine = open();
        awaitText(mine, "RedHills");
        mine.findViewById(R.id.refresh_view).performClick();
        rowOf(mine, "RedHills").findViewById(R.id.select_indicator).performClick();
        mine.mapFragment.deleteButton.performClick();

        await("the world deleted and the list reloaded", () -> !new File(worlds, "RedHills").exists() && mine.getWorldItems().size() == 1);
        assertTrue(new File(worlds, "GreenValley/level.dat").exists());
        awaitText(mine, "GreenValley");
    }

    @Test
    public void worldFolderIsImportedBesideAWorldOfTheSameName() throws Exception {
        writeWorld("Castle");
        File folder = new File(Environment.getExternalStorageDirectory(), "imports/Castle");
        folder.mkdirs();
        LevelDataConverter.write(new Level(), folder);
        MyResourceActivity mine = open();
        mine.findViewById(R.id.import_wrapper).performClick();
        MapFolderSelectActivity select = openNext(mine, MapFolderSelectActivity.class);
        ListView files = (ListView) select.findViewById(R.id.imc_model_folder_list);
        files.performItemClick(null, position(files, folder.getParentFile()), 0);
        View row = files.getAdapter().getView(position(files, folder), null, files);
        ((CheckBox) row.findViewById(R.id.file_checkbox)).setChecked(true);
        select.findViewById(R.id.archive_file_select_confirm).performClick();

        await("the world copied", () -> new File(worlds, "Castle-/level.dat").exists());
        assertEquals("Castle", LevelDataConverter.read(new File(worlds, "Castle/level.dat")).getLevelName());
        assertTrue("a chosen folder is kept", new File(folder, "level.dat").exists());
        await("the import reported", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static int position(ListView list, File file) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (file.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no row for " + file);
    }

    @Test
    public void namesAndSelectionsAreCheckedBeforeAnythingIsWritten() throws Exception {
        writeWorld("GreenValley");
        writeWorld("RedHills");
        MyResourceActivity mine = open();

        mine.findViewById(R.id.refresh_view).performClick();
        mine.mapFragment.deleteButton.performClick();
        assertEquals(context.getString(R.string.please_select), ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.map_select_wrapper).performClick();
        MapSelectActivity select = openNext(mine, MapSelectActivity.class);
        select.findViewById(R.id.archive_select_confirm).performClick();
        assertEquals(context.getString(R.string.no_world_selected), ShadowToast.getTextOfLatestToast());
        ((ListView) select.findViewById(R.id.archive_listview)).performItemClick(null, 0, 0);
        select.findViewById(R.id.archive_select_confirm).performClick();
        enterName("GreenValley");
        assertEquals("a name in use is refused", context.getString(R.string.archive_name_exist), ShadowToast.getTextOfLatestToast());
        enterName("x");
        assertEquals(context.getString(R.string.dialog_name_not_two), ShadowToast.getTextOfLatestToast());

        assertEquals(2, worlds.list().length);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens my resources (the map tab shows first) and waits for its worlds to be listed. */
    private MyResourceActivity open() {
        return listed(Robolectric.buildActivity(MyResourceActivity.class).setup().get());
    }

    private static MyResourceActivity listed(MyResourceActivity mine) {
        await("the worlds listed", () -> mine.getWorldItems() != null && mine.mapFragment.listView.getAdapter().getCount() == mine.getWorldItems().size()
                && !mine.getWorldItems().isEmpty());
        return mine;
    }

    private static View rowOf(MyResourceActivity mine, String name) {
        View text = awaitText(mine, name);
        while (!(text.getParent() instanceof ListView)) {
            text = (View) text.getParent();
        }
        return text;
    }

    /** Types the name into the shown name dialog and confirms it. */
    private static void enterName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_content)).setText(name);
        dialog.findViewById(R.id.input_confirm).performClick();
    }

    /** A world as the game makes it: the folder is named after the world. */
    private File writeWorld(String name) throws Exception {
        return writeWorld(name, name);
    }

    /** A world whose folder has another name than the world. */
    private File writeWorld(String folder, String name) throws Exception {
        File dir = JobScreens.writeWorld(folder, name);
        Files.write(new File(dir, "levelname.txt").toPath(), name.getBytes());
        return dir;
    }
}
