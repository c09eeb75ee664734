package com.duowan.groundhog.mctools.activity.skin;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.findText;
import static com.duowan.groundhog.mctools.activity.JobScreens.firstGroupProject;
import static com.duowan.groundhog.mctools.activity.JobScreens.fragment;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Finding skins: by a category of the skin screen, by name, and by the category grid of the older skin search. */
@RunWith(RobolectricTestRunner.class)
public class SkinSearchTest extends WithContentServer {
    @Before
    public void freshApp() {
        JobScreens.freshDatabases();
    }

    /** Lets the screens' background loads answer within the test that starts them. */
    @After
    public void letLoadsFinish() {
        JobScreens.awaitIdle();
    }

    /** A category opens with its newest and its most downloaded skins. */
    @Test
    public void skinsOfACategoryAreListed() {
        SkinManagerActivity manager = Robolectric.buildActivity(SkinManagerActivity.class).setup().get();
        await("the latest skins", () -> fragment(manager, SkinGroupListFragment.class).groupAdapter.getGroupCount() > 0);
        ((android.support.v4.view.ViewPager) manager.findViewById(R.id.viewPager)).setCurrentItem(3);
        ListView classes = (ListView) manager.findViewById(R.id.search_home_list);
        await("the skin categories", () -> findText(classes, "男生") != null);
        View row = findText(classes, "男生");
        while (row.getParent() != classes) {
            row = (View) row.getParent();
        }
        classes.performItemClick(row, classes.getPositionForView(row), 0);

        SkinSearchListActivity list = openNext(manager, SkinSearchListActivity.class);
        assertEquals("21", list.searchContent);
        awaitText(list, "Red Knight");
        SkinListFragment mostDownloaded = (SkinListFragment) list.getSupportFragmentManager().getFragments().get(1);
        assertEquals("3", mostDownloaded.sortId);
        await("the category's most downloaded skins", () -> titles(mostDownloaded.resourceList).contains("Red Knight"));
    }

    /** The newest and most downloaded tabs list the skins; a group of the groups tab opens with its skins and its counts. */
    @Test
    public void skinTabsListTheSkinsAndAGroupOpensWithItsSkins() {
        SkinManagerActivity manager = Robolectric.buildActivity(SkinManagerActivity.class).setup().get();
        for (Fragment each : manager.getSupportFragmentManager().getFragments()) {
            if (each instanceof SkinListFragment) {
                SkinListFragment list = (SkinListFragment) each;
                await("the skins sorted by " + list.sortId, () -> titles(list.resourceList).equals(Arrays.asList("Sea Diver", "Forest Ranger", "Red Knight")));
            }
        }

        firstGroupProject(manager).performClick();
        SkinSearchListActivity group = openNext(manager, SkinSearchListActivity.class);
        awaitText(group, "穿上就想去冒险的皮肤");
        SkinListFragment groupSkins = fragment(group, SkinListFragment.class);
        await("the group's skins", () -> titles(groupSkins.resourceList).equals(Arrays.asList("Red Knight", "Sea Diver")));
        awaitText(group, group.getString(R.string.comment_number, 1240));
    }

    /** The most downloaded skins sorted by monthly downloads list the skins most downloaded this month first. */
    @Test
    public void skinsSortedByMonthlyDownloadsListTheMostDownloadedFirst() {
        SkinManagerActivity manager = Robolectric.buildActivity(SkinManagerActivity.class).setup().get();
        SkinListFragment mostDownloaded = null;
        for (Fragment each : manager.getSupportFragmentManager().getFragments()) {
            if (each instanceof SkinListFragment && "3".equals(((SkinListFragment) each).sortId)) {
                mostDownloaded = (SkinListFragment) each;
            }
        }
        SkinListFragment skins = mostDownloaded;
        await("the most downloaded skins", () -> skins.resourceList.size() == 3);
        skins.getView().findViewById(R.id.order_option).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv)).performItemClick(null, 1, 0);
        await("the skins by monthly downloads", () -> titles(skins.resourceList).equals(Arrays.asList("Forest Ranger", "Red Knight", "Sea Diver")));
    }

    @Test
    public void skinIsFoundByName() {
        SkinManagerActivity manager = Robolectric.buildActivity(SkinManagerActivity.class).setup().get();
        await("the latest skins", () -> fragment(manager, SkinGroupListFragment.class).groupAdapter.getGroupCount() > 0);
        manager.findViewById(R.id.rightIconLayout).performClick();
        McResourceSearchActivity search = openNext(manager, McResourceSearchActivity.class);

        EditText input = (EditText) search.findViewById(R.id.search_edit_text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.resource_search_empty_tip), ShadowToast.getTextOfLatestToast());
        input.setText("Knight");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        awaitText(search, "Red Knight");
    }

    /** A category's two tabs, made again by the system from their saved state, list the category's skins again. */
    @Test
    public void aCategoryMadeAgainListsItsSkinsAgain() {
        Intent category = new Intent(RuntimeEnvironment.getApplication(), SearchSkinListActivity.class).putExtra("type", 1).putExtra("searchContent", "21");
        ActivityController<SearchSkinListActivity> screen = Robolectric.buildActivity(SearchSkinListActivity.class, category).setup();
        await("the category's skins by day", () -> fragment(screen.get(), SkinListUpdateFragment.class).reflashList.size() == 1);
        Bundle saved = new Bundle();
        screen.saveInstanceState(saved).pause().stop().destroy();

        SearchSkinListActivity again = Robolectric.buildActivity(SearchSkinListActivity.class, category).setup(saved).get();
        await("the category's skins by day again", () -> fragment(again, SkinListUpdateFragment.class).reflashList.size() == 1);
        SearchSkinFragment skins = fragment(again, SearchSkinFragment.class);
        await("the category's skins again", () -> skins.resources.size() == 1 && "Red Knight".equals(skins.resources.get(0).getTitle()));
    }

    @Test
    public void olderSearchOpensACategoryOrTheTypedName() {
        SkinSearchActivity search = Robolectric.buildActivity(SkinSearchActivity.class).setup().get();
        GridView grid = (GridView) search.findViewById(R.id.category_list);
        grid.performItemClick(null, 2, 2);
        Intent category = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals("31", category.getStringExtra("searchContent"));
        assertEquals(1, category.getIntExtra("type", 0));

        EditText input = (EditText) search.findViewById(R.id.search_input);
        input.setText("   ");
        search.findViewById(R.id.clean_bt).performClick();
        assertNull("a blank name is not searched", org.robolectric.Shadows.shadowOf(search).getNextStartedActivity());
        input.setText("Knight");
        search.findViewById(R.id.clean_bt).performClick();

        SearchSkinListActivity list = openNext(search, SearchSkinListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.listlayout).getVisibility());
        awaitText(list, "Red Knight");
        assertNull(findText(list.getWindow().getDecorView(), "Forest Ranger"));
    }
}
