package com.duowan.groundhog.mctools.activity.addon;

import static com.duowan.groundhog.mctools.activity.JobScreens.read;
import static com.duowan.groundhog.mctools.activity.JobScreens.titles;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitFor;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitForToast;
import static com.duowan.groundhog.mctools.activity.JobScreens.writeWorld;
import static com.duowan.groundhog.mctools.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.ResourceHelper;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.pesdk.archive.WorldItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Add-ons: download from the list and apply to a world, import and export, and the pack rules. */
@RunWith(RobolectricTestRunner.class)
public class AddonJobsTest extends WithContentServer {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void listedAddonIsDownloadedInstalledAndAppliedToAWorld() throws Exception {
        installGame();
        File world = writeWorld("w1", "Zoo World");
        AddonManagerActivity screen = Robolectric.buildActivity(AddonManagerActivity.class).setup().get();
        AddonManagerFragment list = (AddonManagerFragment) screen.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> list.adapter.getGroupCount() > 0);

        View row = list.adapter.getChildView(0, 0, false, null, null);
        assertEquals("Zoo Animals", text(row, R.id.title));
        row.findViewById(R.id.action_button).performClick();
        AddonServiceImpl service = new AddonServiceImpl(context);
        waitFor(() -> service.findById(7001L) != null);
        AddonItem addon = service.findById(7001L);
        assertEquals("zoo-pack", addon.getAddonPackId());
        assertEquals("1.0.0", addon.getAddonPackVersion());
        assertTrue(new File(addon.getPath(), "entities/lion.json").isFile());

        list.adapter.getChildView(0, 0, false, null, null).findViewById(R.id.action_button).performClick();
        Dialog worlds = ShadowDialog.getLatestDialog();
        assertTrue(worlds instanceof AddonInfoDialog);
        waitFor(() -> worlds.findViewById(R.id.item_switch) != null);
        assertEquals("Zoo World", text(worlds.getWindow().getDecorView(), R.id.item_title));
        worlds.findViewById(R.id.item_switch).performClick();

        assertTrue(new File(world, "behavior_packs/Zoo/entities/lion.json").isFile());
        JSONObject key = new JSONArray(read(new File(world, "world_behavior_packs.json"))).getJSONObject(0);
        assertEquals("zoo-pack", key.getString("pack_id"));
        assertTrue(service.isInstalledIn(addon, ResourceHelper.getWorldItems(context).get(0)));
    }

    /** Listed under the editor's pick, an add-on opens its detail. */
    @Test
    public void listedAddonOpensItsDetail() throws Exception {
        AddonManagerActivity screen = Robolectric.buildActivity(AddonManagerActivity.class).setup().get();
        AddonManagerFragment list = (AddonManagerFragment) screen.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> list.adapter.getGroupCount() > 0 && titles(list.mapResManagerItems).equals(Arrays.asList("Zoo Animals")));
        list.adapter.getChildView(0, 0, false, null, null).findViewById(R.id.click_area).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7001L, next.getLongExtra("resourceId", 0));
        AddonDetailActivity detail = Robolectric.buildActivity(AddonDetailActivity.class, next).setup().get();
        View page = detail.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> "Zoo Animals".equals(text(page, R.id.map_name_text)));
    }

    /** Turned, the add-on screen shows its one restored list, with no new list on top of it. */
    @Test
    public void turnedAddonScreenKeepsOneList() throws Exception {
        ActivityController<AddonManagerActivity> controller = Robolectric.buildActivity(AddonManagerActivity.class).setup();
        controller.recreate();
        AddonManagerActivity screen = controller.get();
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        AddonManagerFragment list = (AddonManagerFragment) screen.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> list.adapter.getGroupCount() > 0);
    }

    @Test
    public void addonZipFromStorageIsImported() throws Exception {
        File zip = zip(new File(storage, "Farm.zip"), "Farm/", "{\"header\":{\"pack_id\":\"farm\",\"packs_version\":\"2.0\"}}");
        new File(storage, "games").mkdirs();
        AddonExportAndImportActivity screen = Robolectric.buildActivity(AddonExportAndImportActivity.class).setup().get();
        screen.findViewById(R.id.action_button).performClick();
        waitForToast(context.getString(R.string.import_addon_select_addon));

        ListView files = (ListView) screen.findViewById(R.id.file_list);
        int position = indexOf(files, zip);
        files.performItemClick(null, position, position);
        screen.findViewById(R.id.action_button).performClick();

        waitForToast(String.format(context.getString(R.string.import_addons_task_text_4), "'Farm'"));
        AddonItem item = new AddonServiceImpl(context).findByName(zip.getAbsolutePath());
        assertNotNull(item);
        assertEquals("farm", item.getAddonPackId());
        assertEquals(1, item.getComeFrom());
    }

    @Test
    public void selectedAddonIsExportedAsAZip() throws Exception {
        File source = zip(new File(storage, "mctools/addon/7001.zip"), "Zoo/", "{\"header\":{\"pack_id\":\"zoo-pack\"}}");
        AddonItem item = new AddonItem();
        item.setId(7001L);
        item.setName("Zoo Animals");
        item.setZipPath(source.getAbsolutePath());
        ArrayList<AddonItem> items = new ArrayList<AddonItem>();
        items.add(item);
        Intent open = new Intent(context, AddonExportActivity.class).putExtra("addonItemList", items);
        AddonExportActivity select = Robolectric.buildActivity(AddonExportActivity.class, open).setup().get();
        select.findViewById(R.id.confirm_button).performClick();
        assertEquals(context.getString(R.string.export_addon_no_addon_selected), ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) select.getWindow().findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        select.findViewById(R.id.confirm_button).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(AddonExportAndImportActivity.class.getName(), next.getComponent().getClassName());

        AddonExportAndImportActivity target = Robolectric.buildActivity(AddonExportAndImportActivity.class, next).setup().get();
        target.findViewById(R.id.action_button).performClick();
        File copy = new File(storage, "Zoo Animals.zip");
        waitFor(() -> copy.length() == source.length());
    }

    @Test
    public void packManifestsDecideWhatIsInstalled() throws Exception {
        AddonServiceImpl service = new AddonServiceImpl(context);
        AddonItem bare = new AddonItem();
        bare.setId(11L);
        bare.setZipPath(zip(new File(storage, "bare.zip"), "Bare/", "{\"header\":{\"name\":\"Bare\"}}").getAbsolutePath());
        assertTrue(service.delete(bare));
        assertEquals("Bare", bare.getAddonPackId());
        assertEquals("0.1", bare.getAddonPackVersion());
        JSONObject header = new JSONObject(read(new File(bare.getPath(), "pack_manifest.json"))).getJSONObject("header");
        assertEquals("Bare", header.getString("pack_id"));

        AddonItem noHeader = new AddonItem();
        noHeader.setId(12L);
        noHeader.setZipPath(zip(new File(storage, "broken.zip"), "Broken/", "{\"name\":\"Broken\"}").getAbsolutePath());
        assertFalse(service.delete(noHeader));
        assertNull(service.findById(12L));

        File world = writeWorld("w2", "Other");
        WorldItem item = ResourceHelper.getWorldItems(context).get(0);
        service.install(bare, item, true);
        assertTrue(service.isInstalledIn(bare, item));
        service.install(bare, item, false);
        assertFalse(service.isInstalledIn(bare, item));
        assertEquals("[]", read(new File(world, "world_behavior_packs.json")));
    }

    /** A behavior pack zip: folder with the manifest text and an entities folder. */
    private static File zip(File file, String folder, String manifest) throws Exception {
        return JobScreens.zip(file, folder + "pack_manifest.json", manifest, folder + "entities/cow.json", "{}");
    }

    private void installGame() {
        JobScreens.installGame(context, "0.15.6");
        PrefsStore.setMcCurrentVersion(context, "0.15.6");
    }

    private static int indexOf(ListView files, File file) {
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (file.equals(files.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(file + " is not listed");
    }
}
