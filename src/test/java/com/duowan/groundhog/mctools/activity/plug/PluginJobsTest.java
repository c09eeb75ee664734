package com.duowan.groundhog.mctools.activity.plug;

import static com.duowan.groundhog.mctools.activity.JobScreens.firstGroupProject;
import static com.duowan.groundhog.mctools.activity.JobScreens.fragment;
import static com.duowan.groundhog.mctools.activity.JobScreens.installGame;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.titles;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitFor;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitForToast;
import static com.duowan.groundhog.mctools.activity.Screens.row;
import static com.duowan.groundhog.mctools.activity.Screens.rowTexts;
import static com.duowan.groundhog.mctools.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.memoryClean.MemoryCleanActivity;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.JsItemRepository;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** JS plugins: the lists, groups, classes and search from the content server, a detail, download and enable, import from storage and export. */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest extends WithContentServer {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void freshApp() {
        JobScreens.freshDatabases();
    }

    @Test
    public void pluginListOpensTheDetailOfARow() throws Exception {
        PluginManagerActivity screen = Robolectric.buildActivity(PluginManagerActivity.class).setup().get();
        ResourceListFragment list = (ResourceListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> list.expandAdapter.getGroupCount() > 0);

        assertEquals(3, list.expandAdapter.getChildrenCount(0));
        View row = list.expandAdapter.getChildView(0, 0, false, null, null);
        assertEquals("Day Clock", text(row, R.id.titleText));
        row.findViewById(R.id.itemLayout).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PluginDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6001L, next.getLongExtra("resourceId", 0));
        PluginDetailActivity detail = Robolectric.buildActivity(PluginDetailActivity.class, next).setup().get();
        View page = detail.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> "Day Clock".equals(text(page, R.id.name)));
        assertEquals("Shows the time of day on screen.", text(page, R.id.description));

        page.findViewById(R.id.download).performClick();
        waitFor(() -> new File(storage, "mctools/scripts/Day Clock.zip").isFile());
    }

    /** The plugins by downloads sorted by total downloads list the most downloaded first. */
    @Test
    public void pluginsSortedByTotalDownloadsListTheMostDownloadedFirst() {
        PluginManagerActivity screen = Robolectric.buildActivity(PluginManagerActivity.class).setup().get();
        PluginListFragment plugins = fragment(screen, PluginListFragment.class);
        waitFor(() -> plugins.items.size() == 3);
        plugins.getView().findViewById(R.id.sort_button).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 2, 0);
        waitFor(() -> titles(plugins.items).equals(Arrays.asList("Safe Fall", "Quick Torch", "Day Clock")));
    }

    /**
     * The main screen's plugin tool: its latest tab with the editor's picks, by a type and a version chosen, its list by
     * type and version, its group tab with a group's plugins, and a class of its class tab listing that class's plugins,
     * by a sort and a version chosen.
     */
    @Test
    public void pluginTabsListThePluginsTheGroupsAndTheClassesPlugins() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tools = (GridView) main.findViewById(R.id.toolGrid);
        tools.performItemClick(tools.getChildAt(1), 1, 1);
        PluginManagerActivity screen = openNext(main, PluginManagerActivity.class);

        ResourceListFragment latest = fragment(screen, ResourceListFragment.class);
        waitFor(() -> titles(latest.detailList).equals(Arrays.asList("Quick Torch")) && latest.expandAdapter.getGroupCount() > 0);
        for (int button : new int[] {R.id.typeButton, R.id.versionButton}) {
            latest.getView().findViewById(button).performClick();
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 1, 1);
            waitFor(() -> latest.expandAdapter.getGroupCount() == 1 && latest.expandAdapter.getChildrenCount(0) == 3);
        }
        PluginListFragment plugins = fragment(screen, PluginListFragment.class);
        waitFor(() -> plugins.items.size() == 3);
        assertEquals(Arrays.asList("Day Clock", "Quick Torch", "Safe Fall"), titles(plugins.items));
        plugins.getView().findViewById(R.id.type_filter_button).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv);
        assertEquals("工具", ((VersionItem) types.getAdapter().getItem(1)).name);
        types.performItemClick(null, 1, 1);
        assertTrue(plugins.items.isEmpty());
        waitFor(() -> plugins.items.size() == 3);
        plugins.getView().findViewById(R.id.version_sel_button).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 1, 1);
        waitFor(() -> plugins.items.size() == 3);

        View survival = firstGroupProject(screen);
        assertNotNull(text(survival, "生存必备"));
        survival.performClick();
        SearchPluginListActivity group = openNext(screen, SearchPluginListActivity.class);
        PluginListFragment ofTheGroup = fragment(group, PluginListFragment.class);
        waitFor(() -> !ofTheGroup.items.isEmpty());
        assertEquals(Arrays.asList("Day Clock", "Safe Fall"), titles(ofTheGroup.items));

        ListView classes = (ListView) screen.findViewById(R.id.search_home_list);
        waitFor(() -> classes.getAdapter().getCount() == 2);
        int aid = 0;
        while (text(classes.getAdapter().getView(aid, null, classes), "生存辅助") == null) {
            aid++;
        }
        classes.performItemClick(null, aid, 0);
        SearchPluginListActivity chosen = openNext(screen, SearchPluginListActivity.class);
        PluginListFragment ofTheClass = fragment(chosen, PluginListFragment.class);
        waitFor(() -> !ofTheClass.items.isEmpty());
        assertEquals(Arrays.asList("Day Clock", "Safe Fall"), titles(ofTheClass.items));
        PluginListFragment byDownloads = (PluginListFragment) chosen.getSupportFragmentManager().getFragments().stream()
                .filter(each -> each instanceof PluginListFragment && ((PluginListFragment) each).sortId != null).findFirst().get();
        waitFor(() -> !byDownloads.items.isEmpty());
        byDownloads.getView().findViewById(R.id.sort_button).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 1, 0);
        waitFor(() -> titles(byDownloads.items).equals(Arrays.asList("Safe Fall", "Day Clock")));
        byDownloads.getView().findViewById(R.id.version_sel_button).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 1, 1);
        assertTrue(byDownloads.items.isEmpty());
        waitFor(() -> titles(byDownloads.items).equals(Arrays.asList("Safe Fall", "Day Clock")));
    }

    @Test
    public void searchListsThePluginsWithTheWordAndOpensTheDetailOfOne() throws Exception {
        PluginManagerActivity screen = Robolectric.buildActivity(PluginManagerActivity.class).setup().get();
        screen.findViewById(R.id.rightIconLayout).performClick();
        McResourceSearchActivity search = openNext(screen, McResourceSearchActivity.class);
        View hotWords = search.getWindow().getDecorView();
        waitFor(() -> JobScreens.texts(hotWords).containsAll(Arrays.asList("Torch", "Clock")));
        assertFalse(JobScreens.texts(hotWords).contains("Island"));
        EditText input = (EditText) search.findViewById(R.id.search_edit_text);
        input.setText("torch");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ListView results = (ListView) search.officialPage.getView().findViewById(R.id.resource_list);
        waitFor(() -> rowTexts(results).contains("Quick Torch"));
        assertFalse(rowTexts(results).contains("Day Clock") || rowTexts(results).contains("Safe Fall"));
        ListView history = (ListView) search.findViewById(R.id.history_list);
        assertEquals("torch", ((TextView) history.getAdapter().getView(0, null, history)).getText().toString());
        row(results, "Quick Torch").findViewById(R.id.item_layout).performClick();

        PluginDetailActivity detail = openNext(search, PluginDetailActivity.class);
        assertEquals(6002L, detail.getIntent().getLongExtra("resourceId", 0));
        View page = detail.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> "Quick Torch".equals(text(page, R.id.name)));
        assertEquals("Places a torch where you tap.", text(page, R.id.description));
    }

    @Test
    public void downloadedPluginIsEnabledForTheGame() throws Exception {
        installGame(context, "0.15.6");
        PrefsStore.setMcCurrentVersion(context, "0.15.6");
        PluginManagerActivity screen = Robolectric.buildActivity(PluginManagerActivity.class).setup().get();
        ResourceListFragment list = (ResourceListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> list.expandAdapter.getGroupCount() > 0);

        Button action = (Button) list.expandAdapter.getChildView(0, 0, false, null, null).findViewById(R.id.actionButton);
        assertEquals(context.getString(R.string.download_download), action.getText().toString());
        action.performClick();
        File script = new File(storage, "mctools/scripts/Day Clock.zip");
        waitFor(() -> context.getString(R.string.js_install_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(script.isFile());

        action = (Button) list.expandAdapter.getChildView(0, 0, false, null, null).findViewById(R.id.actionButton);
        assertEquals(context.getString(R.string.download_use), action.getText().toString());
        action.performClick();
        idle();

        assertEquals("6001.zip", PreferenceManager.getDefaultSharedPreferences(context).getString("js_opened", null));
        View row = list.expandAdapter.getChildView(0, 0, false, null, null);
        assertEquals(context.getString(R.string.download_opened), text(row, R.id.actionButton));
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemInstalledIcon).getVisibility());
    }

    /** A plugin downloaded from its detail is enabled there after the version check, then starts the game. */
    @Test
    public void detailEnablesTheDownloadedPluginAndStartsTheGame() throws Exception {
        installGame(context, "1.1.0.1");
        PrefsStore.setMcCurrentVersion(context, "1.1.0.1");
        Intent intent = new Intent(context, PluginDetailActivity.class).putExtra("resourceId", 6001L).putExtra("baseType", 6);
        PluginDetailActivity detail = Robolectric.buildActivity(PluginDetailActivity.class, intent).setup().get();
        View page = detail.getSupportFragmentManager().getFragments().get(0).getView();
        Button button = (Button) page.findViewById(R.id.download);
        waitFor(() -> "Day Clock".equals(text(page, R.id.name)));
        button.performClick();
        waitFor(() -> context.getString(R.string.plugin_install_failed).equals(button.getTag()));

        button.performClick();
        assertEquals(context.getString(R.string.plugin_installed), button.getTag());
        assertEquals("6001.zip", PreferenceManager.getDefaultSharedPreferences(context).getString("js_opened", null));

        button.performClick();
        idle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the game start", next);
        assertEquals(MemoryCleanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedDownloadBroadcastShowsTheFailure() throws Exception {
        PluginManagerActivity screen = Robolectric.buildActivity(PluginManagerActivity.class).setup().get();
        idle();
        Intent failed = new Intent("PROGRESS_DOWNLOAD_JS").putExtra("result", -1).putExtra("id", 6002L);
        screen.sendBroadcast(failed);
        idle();

        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.equals(context.getString(R.string.download_failed)) || shown.equals(context.getString(R.string.resource_add_fail)));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getString("js_opened", "").contains("6002"));
    }

    @Test
    public void scriptFileFromStorageIsImported() throws Exception {
        File js = write(new File(storage, "Torch.js"), "print('torch');");
        new File(storage, "games").mkdirs();
        PluginImportActivity screen = Robolectric.buildActivity(PluginImportActivity.class).setup().get();
        ListView files = (ListView) screen.findViewById(R.id.l_o_list);
        int position = indexOf(screen, js);
        files.performItemClick(null, position, position);
        screen.findViewById(R.id.l_o_btn_import).performClick();
        idle();

        JsItem item = new JsItemRepository(context).findByFullName(js.getAbsolutePath());
        assertNotNull(item);
        assertEquals("Torch", item.getTitle());
        waitForToast(String.format(context.getString(R.string.plugin_already), "'Torch'"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void importRefusesNoSelectionMissingFilesAndOtherFiles() throws Exception {
        File js = write(new File(storage, "Gone.js"), "x");
        write(new File(storage, "Keep.js"), "x");
        new File(storage, "games").mkdirs();
        PluginImportActivity screen = Robolectric.buildActivity(PluginImportActivity.class).setup().get();
        screen.findViewById(R.id.l_o_btn_import).performClick();
        waitForToast(context.getString(R.string.plugin_no_selected));

        int position = indexOf(screen, js);
        ((ListView) screen.findViewById(R.id.l_o_list)).performItemClick(null, position, position);
        js.delete();
        screen.findViewById(R.id.l_o_btn_import).performClick();
        idle();
        waitForToast(context.getString(R.string.plugin_not_exist));

        screen = Robolectric.buildActivity(PluginImportActivity.class).setup().get();
        screen.fileAdapter.getSelectedPaths().put(0, write(new File(storage, "notes.txt"), "x").getAbsolutePath());
        screen.findViewById(R.id.l_o_btn_import).performClick();
        waitForToast(context.getString(R.string.not_plugin_file));
        assertNull(new JsItemRepository(context).findByFullName(new File(storage, "notes.txt").getAbsolutePath()));
    }

    @Test
    public void selectedLocalPluginIsExportedToTheChosenFolder() throws Exception {
        File js = write(new File(storage, "mctools/scripts/Torch.js"), "print('torch');");
        JsItem item = new JsItem();
        item.setFullName(js.getAbsolutePath());
        item.setName(js.getName());
        item.setTitle("Torch");
        item.setOriId(-1L);
        item.setLocal(true);
        item.setState(-1);
        new JsItemRepository(context).save(item);

        PluginSelectActivity select = Robolectric.buildActivity(PluginSelectActivity.class).setup().get();
        select.findViewById(R.id.importNames).performClick();
        waitForToast(context.getString(R.string.plugin_select_null));
        assertNull(shadowOf(select).getNextStartedActivity());

        ListView list = (ListView) select.getWindow().findViewById(R.id.listView);
        int torch = 0;
        while (!"Torch".equals(((McResources) list.getAdapter().getItem(torch)).getTitle())) {
            torch++;
        }
        list.performItemClick(null, torch, torch);
        select.findViewById(R.id.importNames).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(PluginImportActivity.class.getName(), next.getComponent().getClassName());

        PluginImportActivity target = Robolectric.buildActivity(PluginImportActivity.class, next).setup().get();
        target.findViewById(R.id.l_o_btn_import).performClick();
        File copy = new File(storage, "Torch.js");
        waitFor(copy::isFile);
        assertEquals(js.length(), copy.length());
    }

    @Test
    public void onlyPluginsForTheInstalledGameLineAreEnabled() {
        installGame(context, "0.15.6");
        assertEquals(true, enabledWith("361,0.14.0/0.15.0"));
        assertEquals(false, enabledWith("361,0.14.0"));
        assertEquals(true, enabledWith("通用"));
        assertEquals(true, enabledWith(""));
        assertEquals(false, enabledWith("361"));

        installGame(context, "1.1.0");
        assertEquals(false, enabledWith("通用"));
    }

    private boolean enabledWith(String versions) {
        ScriptResourceManager.instance = new ScriptResourceManager();
        ArrayList<String> opened = new ArrayList<String>();
        ScriptResourceManager.getInstance().addIfCompatible(context, 7, "Seven.js", opened, versions);
        return opened.contains("7.js");
    }

    private int indexOf(PluginImportActivity screen, File file) {
        ListView files = (ListView) screen.findViewById(R.id.l_o_list);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (file.equals(files.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(file + " is not listed");
    }

    private static File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
