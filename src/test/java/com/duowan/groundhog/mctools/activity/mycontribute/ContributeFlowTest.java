package com.duowan.groundhog.mctools.activity.mycontribute;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.lastPost;
import static com.duowan.groundhog.mctools.activity.JobScreens.lastPostOrNull;
import static com.duowan.groundhog.mctools.activity.JobScreens.logIn;
import static com.duowan.groundhog.mctools.activity.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.ImgFileListActivity;
import com.selbezo.model.entity.ContributeTheme;
import com.selbezo.pesdk.mcfloat.util.EncryptUtil;

import org.junit.After;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import server.ContentServer;

/**
 * Contributing a map from the contribution home: the server's rights, the form, the world packed
 * from the game folder, five images, the upload into the cloud stand-in's folder and the submit;
 * then the review progress list and one entry's details.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributeFlowTest extends WithContentServer {
    @Before
    public void signIn() {
        logIn(42);
        ContentServer.posts().clear();
    }

    @After
    public void forgetCloudFolder() {
        System.clearProperty("bs2.root");
    }

    @Test
    public void aPlayerUploadsHisMapWithFiveImagesAndItIsSubmitted() throws Exception {
        File bs2 = RuntimeEnvironment.getTempDirectory().create("bs2").toFile();
        System.setProperty("bs2.root", bs2.getPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        writeOwnWorld("SkyRun");
        MyContributeActivity home = Robolectric.buildActivity(MyContributeActivity.class).setup().get();
        MyContributeFragment start = page(home, MyContributeFragment.class);
        await("rights", () -> start.rightInfo != null);
        assertEquals("铜镐投稿者", start.medalNameText.getText().toString());
        assertEquals("120", start.resourceScoreText.getText().toString());
        start.submitButton.performClick();

        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("baseTypeId", 0));
        EditContributeActivity form = Robolectric.buildActivity(EditContributeActivity.class, edit).setup().get();
        MapContributeFragment map = (MapContributeFragment) form.getSupportFragmentManager().findFragmentById(R.id.container);
        await("map types", () -> map.typeItems.size() == 2);

        map.getView().findViewById(R.id.cover).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        FolderSelectActivity folders = Robolectric.buildActivity(FolderSelectActivity.class, pick).setup().get();
        ListView worlds = (ListView) folders.findViewById(R.id.map_list);
        await("own world listed", () -> worlds.getAdapter().getCount() == 1);
        worlds.performItemClick(worlds.getAdapter().getView(0, null, worlds), 0, 0);
        folders.findViewById(R.id.confirm_btn).performClick();
        await("world packed", folders::isFinishing);
        shadowOf(form).receiveResult(pick, 3, shadowOf(folders).getResultIntent());
        assertEquals("SkyRun.zip", ((TextView) map.getView().findViewById(R.id.cover_text)).getText().toString());

        map.submitFileResource();
        Intent images = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ImgFileListActivity.class.getName(), images.getComponent().getClassName());
        shadowOf(form).receiveResult(images, Activity.RESULT_OK, pickedImages(5));
        assertEquals(5, map.getImagePaths().size());

        map.getView().findViewById(R.id.choose_map_type).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        types.performItemClick(row(types, "跑酷"), 1, 1);
        ((EditText) map.getView().findViewById(R.id.map_title_text)).setText("空岛跑酷");
        ((EditText) map.getView().findViewById(R.id.map_description_text)).setText("在一串浮空岛之间跳跃，终点有一箱钻石等你拿。");
        map.getView().findViewById(R.id.publish_button).performClick();

        await("submit", () -> lastPostOrNull("/perw/submit") != null);
        Map<String, String> sent = form(lastPost("/perw/submit"));
        assertEquals("空岛跑酷", sent.get("briefDesc"));
        assertEquals("SkyRun", sent.get("title"));
        assertEquals("5", sent.get("typeId"));
        assertEquals("1", sent.get("baseTypeId"));
        assertTrue(sent.toString(), sent.containsKey("images[3].bigImageUrl") && !sent.containsKey("images[4].bigImageUrl"));
        for (String stored : new String[] {sent.get("address"), sent.get("coverImage"), sent.get("images[3].bigImageUrl")}) {
            assertTrue(stored, new File(bs2, "mcresource" + stored).length() > 0);
        }
        await("review dialog", () -> map.canSubmit);
        assertEquals(form.getString(R.string.detail_submit_callback_text), ShadowToast.getTextOfLatestToast());
        assertEquals("", map.titleEdit.getText().toString());
    }

    /** A world whose folder cannot take its shown name (another world's folder has it) is packed from its own folder. */
    @Test
    public void aWorldIsPackedFromItsOwnFolderWhenItsNameIsTaken() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File own = JobScreens.writeWorld("k3Xq", "Castle");
        Files.write(new File(own, "1301.yydat").toPath(), "42".getBytes());
        JobScreens.writeWorld("Castle", "Other");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), FolderSelectActivity.class);
        FolderSelectActivity folders = Robolectric.buildActivity(FolderSelectActivity.class, pick).setup().get();
        ListView worlds = (ListView) folders.findViewById(R.id.map_list);
        await("own world listed", () -> worlds.getAdapter().getCount() == 1);
        worlds.performItemClick(worlds.getAdapter().getView(0, null, worlds), 0, 0);
        folders.findViewById(R.id.confirm_btn).performClick();
        await("world packed", folders::isFinishing);

        Intent packed = shadowOf(folders).getResultIntent();
        assertEquals(own.getPath(), packed.getStringExtra("src_path"));
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(packed.getStringExtra("path"))) {
            java.util.zip.ZipEntry level = zip.stream().filter(e -> e.getName().endsWith("level.dat")).findFirst().get();
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(own, "level.dat").toPath()), zip.getInputStream(level).readAllBytes()));
        }
    }

    @Test
    public void aPlayerChoosesAThemeAndOpensItsEntryForm() {
        MyContributeActivity home = Robolectric.buildActivity(MyContributeActivity.class).setup().get();
        MyContributeFragment start = page(home, MyContributeFragment.class);
        await("themes", () -> start.themes != null && start.rightInfo != null);
        start.themeAdapter.pageViews.get(0).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        ContributeThemeActivity theme = Robolectric.buildActivity(ContributeThemeActivity.class, opened).setup().get();
        assertEquals("空岛建筑赛", theme.theme.themeName);
        await("theme access", () -> theme.authResult != null);
        theme.findViewById(R.id.contribute_btn).performClick();

        Intent edit = shadowOf(theme).getNextStartedActivityForResult().intent;
        assertEquals(71L, ((com.selbezo.model.entity.ContributeTheme) edit.getSerializableExtra("theme")).id);
        EditContributeActivity form = Robolectric.buildActivity(EditContributeActivity.class, edit).setup().get();
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContributeFragment);
    }

    /** The mod form opens from the contribution home, counts its name and takes a game version from the server's; the skin form takes the server's skin types. */
    @Test
    public void theModAndSkinFormsOpenWithTheirFields() {
        MyContributeActivity home = Robolectric.buildActivity(MyContributeActivity.class).setup().get();
        MyContributeFragment start = page(home, MyContributeFragment.class);
        await("rights", () -> start.rightInfo != null);
        start.getView().findViewById(R.id.tab_script).performClick();
        start.submitButton.performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(6, edit.getIntExtra("baseTypeId", 0));
        EditContributeActivity modForm = Robolectric.buildActivity(EditContributeActivity.class, edit).setup().get();
        ContributeFragment2 mod = (ContributeFragment2) modForm.getSupportFragmentManager().findFragmentById(R.id.container);
        JobScreens.awaitIdle();
        mod.nameEdit.setText("红石门");
        assertEquals("3/20", mod.nameHintText.getText().toString());
        TextView version = (TextView) mod.getView().findViewById(R.id.map_type_tv);
        version.performClick();
        ListView versions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        versions.performItemClick(row(versions, "1.0.x"), 1, 1);
        assertEquals("1.0.x", version.getText().toString());

        Intent skinIntent = new Intent(RuntimeEnvironment.getApplication(), EditContributeActivity.class).putExtra("baseTypeId", 2);
        EditContributeActivity skinForm = Robolectric.buildActivity(EditContributeActivity.class, skinIntent).setup().get();
        ContributeSkinFragment2 skin = (ContributeSkinFragment2) skinForm.getSupportFragmentManager().findFragmentById(R.id.container);
        await("skin types", () -> skin.typeList.size() == 2);
        JobScreens.awaitIdle();
        assertEquals(android.view.View.GONE, skin.getView().findViewById(R.id.info_text).getVisibility());
    }

    /** A skin that is not the player's own (a paid skin, as the app keeps one) is turned down on each tap of submit. */
    @Test
    public void aSkinThatIsNotOriginalIsTurnedDownOnEachSubmit() throws Exception {
        Intent skinIntent = new Intent(RuntimeEnvironment.getApplication(), EditContributeActivity.class).putExtra("baseTypeId", 2);
        EditContributeActivity skinForm = Robolectric.buildActivity(EditContributeActivity.class, skinIntent).setup().get();
        ContributeSkinFragment2 skin = (ContributeSkinFragment2) skinForm.getSupportFragmentManager().findFragmentById(R.id.container);
        await("skin types", () -> skin.typeList.size() == 2);
        JobScreens.awaitIdle();
        // the skin's image, then the marker and the encrypted head that a paid skin carries
        byte[][] head = EncryptUtil.getEncryptHead(7, 1, 1, 0, 0, new byte[16]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(new byte[EncryptUtil.STEVE_SKIN_LEN]);
        bytes.write(head[1]);
        bytes.write(head[0].length >> 8);
        bytes.write(head[0].length & 0xff);
        bytes.write(head[0]);
        File paid = new File(RuntimeEnvironment.getTempDirectory().create("paid").toFile(), "hero.png");
        Files.write(paid.toPath(), bytes.toByteArray());
        skin.titleInput.setText("红石侠的披风");
        skin.nameInput.setText("红石侠");
        skin.descriptionInput.setText("一件红色的披风，配上红石做的盔甲，夜里也看得清。");
        skin.selectedTypeId = skin.typeList.get(0).getId();
        skin.coverPath = paid.getPath();
        skin.filePath = paid.getPath();

        skin.getView().findViewById(R.id.btn_submit_contribute).performClick();
        assertEquals("非原创！", ShadowToast.getTextOfLatestToast());
        skin.getView().findViewById(R.id.btn_submit_contribute).performClick();
        assertEquals("非原创！", ShadowToast.getTextOfLatestToast());
    }

    /** A mod's draft comes back when its form opens again, and in a theme's mod form, which keeps its draft in the same place. */
    @Test
    public void aModDraftComesBackInTheModFormAndInAThemesModForm() {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditContributeActivity.class).putExtra("baseTypeId", 6);
        ActivityController<EditContributeActivity> first = Robolectric.buildActivity(EditContributeActivity.class, edit).setup();
        JobScreens.awaitIdle();
        ((ContributeFragment2) first.get().getSupportFragmentManager().findFragmentById(R.id.container)).descriptionEdit.setText("一扇会自己关上的红石门。");
        first.pause().stop().destroy();

        EditContributeActivity again = Robolectric.buildActivity(EditContributeActivity.class, edit).setup().get();
        JobScreens.awaitIdle();
        assertEquals("一扇会自己关上的红石门。", ((ContributeFragment2) again.getSupportFragmentManager().findFragmentById(R.id.container)).descriptionEdit.getText().toString());

        ContributeTheme theme = new ContributeTheme();
        theme.id = 73;
        theme.themeName = "模组大赛";
        theme.baseTypeId = 6;
        Intent themed = new Intent(RuntimeEnvironment.getApplication(), EditContributeActivity.class).putExtra("baseTypeId", 6).putExtra("theme", theme)
                .putExtra("mode_type_list", new ArrayList<>());
        EditContributeActivity themeForm = Robolectric.buildActivity(EditContributeActivity.class, themed).setup().get();
        JobScreens.awaitIdle();
        assertEquals("一扇会自己关上的红石门。", ((ContributePublishFragment) themeForm.getSupportFragmentManager().findFragmentById(R.id.container)).descriptionEdit.getText().toString());
    }

    /** A theme's texture entry opens with its image slots, the first one adding an image. */
    @Test
    public void aThemesTextureFormShowsItsImageSlots() {
        ContributeTheme theme = new ContributeTheme();
        theme.id = 72;
        theme.themeName = "材质大赛";
        theme.baseTypeId = 4;
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditContributeActivity.class).putExtra("baseTypeId", 4).putExtra("theme", theme)
                .putExtra("mode_type_list", new ArrayList<>()).putExtra("definition_type_list", new ArrayList<>());
        EditContributeActivity form = Robolectric.buildActivity(EditContributeActivity.class, edit).setup().get();
        RecyclerView slots = (RecyclerView) form.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.image_grid);
        await("the image slots", () -> slots.getChildCount() > 0);
        JobScreens.awaitIdle();
    }

    /** In a theme's texture entry, an empty slot reached by scrolling past three images opens nothing when tapped. */
    @Test
    public void anEmptyImageSlotOpensNothingAfterScrollingPastTheImages() throws Exception {
        ContributeTheme theme = new ContributeTheme();
        theme.id = 72;
        theme.themeName = "材质大赛";
        theme.baseTypeId = 4;
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditContributeActivity.class).putExtra("baseTypeId", 4).putExtra("theme", theme)
                .putExtra("mode_type_list", new ArrayList<>()).putExtra("definition_type_list", new ArrayList<>());
        EditContributeActivity form = Robolectric.buildActivity(EditContributeActivity.class, edit).setup().get();
        ContributeThemeFragment texture = (ContributeThemeFragment) form.getSupportFragmentManager().findFragmentById(R.id.container);
        texture.onActivityResult(0, Activity.RESULT_OK, pickedImages(3));
        RecyclerView slots = (RecyclerView) texture.getView().findViewById(R.id.image_grid);
        for (int i = 0; i < 5; i++) {
            slots.scrollToPosition(i);
            JobScreens.awaitIdle();
            RecyclerView.ViewHolder slot = slots.findViewHolderForAdapterPosition(i);
            if (texture.imagePaths.get(i).equals("-2")) {
                slot.itemView.findViewById(R.id.content_image).performClick();
            }
        }
        assertEquals(null, shadowOf(form).getNextStartedActivityForResult());
    }

    /** A turned-down map's details show its images from the server, none of which opens the picker or offers a delete. */
    @Test
    public void theServersImagesOfMyMapOpenNoPickerAndOfferNoDelete() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("resourceId", "1301").putExtra("baseTypeId", 1);
        ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class, open).setup().get();
        ContributeFragment map = (ContributeFragment) details.getSupportFragmentManager().findFragmentById(R.id.container);
        await("the server's images", () -> map.imagePaths.size() == 3);
        JobScreens.awaitIdle();
        RecyclerView images = (RecyclerView) map.getView().findViewById(R.id.imgeList);
        for (int i = 0; i < images.getChildCount(); i++) {
            images.getChildAt(i).findViewById(R.id.contribute_image).performClick();
            assertEquals(android.view.View.GONE, images.getChildAt(i).findViewById(R.id.delete_screenshot).getVisibility());
        }
        assertEquals(null, shadowOf(details).getNextStartedActivityForResult());
    }

    @Test
    public void myMedalOpensWithWhatTheNextOneNeeds() {
        MyContributeActivity home = Robolectric.buildActivity(MyContributeActivity.class).setup().get();
        MyContributeFragment start = page(home, MyContributeFragment.class);
        await("rights", () -> start.rightInfo != null);
        start.medalIcon.performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(5L, opened.getLongExtra("medalId", 0));
        MedalInfoActivity medal = Robolectric.buildActivity(MedalInfoActivity.class, opened).setup().get();
        await("medal", () -> medal.medalNameText.getText().length() > 0);
        assertEquals("铜镐投稿者", medal.medalNameText.getText().toString());
        assertEquals("再得80分可获得银镐投稿者", medal.medalDescText.getText().toString());
        assertFalse(medal.findViewById(R.id.no_network_text1).isShown());
        assertTrue(medal.medalNameText.isShown());
    }

    @Test
    public void theReviewProgressListsMyContributionAndOpensItsDetails() throws Exception {
        MyContributeActivity home = Robolectric.buildActivity(MyContributeActivity.class).setup().get();
        MyContributeFragment start = page(home, MyContributeFragment.class);
        await("rights", () -> start.rightInfo != null);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        ContributeListFragment progress = page(home, ContributeListFragment.class);
        await("progress list", () -> !progress.stateList.isEmpty());
        // I entered no theme: the themes' tab stays hidden
        await("my theme entries", () -> progress.tabGroup.getVisibility() == android.view.View.GONE);
        ListView list = progress.stateListView;
        list.performItemClick(row(list, "空岛跑酷"), 0, 0);

        Intent opened = shadowOf(home).getNextStartedActivity();
        PublishDetailsActivity details = Robolectric.buildActivity(PublishDetailsActivity.class, opened).setup().get();
        await("details", () -> details.authorText.getText().length() > 0);
        assertEquals("空岛跑酷", details.authorText.getText().toString());
        assertEquals("ID:88", details.typeText.getText().toString());
        assertEquals("排队审核中", details.descText.getText().toString());
    }

    @Test
    public void theMapFormTellsWhatIsMissingInOrderAndSendsNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContributeActivity.class).putExtra("baseTypeId", 1);
        EditContributeActivity form = Robolectric.buildActivity(EditContributeActivity.class, intent).setup().get();
        MapContributeFragment map = (MapContributeFragment) form.getSupportFragmentManager().findFragmentById(R.id.container);
        await("map types", () -> map.typeItems.size() == 2);
        File zip = new File(Environment.getExternalStorageDirectory(), "Castle.zip");
        Files.write(zip.toPath(), new byte[] {'P', 'K', 3, 4});
        map.getView().findViewById(R.id.cover).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 3, new Intent().putExtra("path", zip.getPath()));

        EditText title = (EditText) map.getView().findViewById(R.id.map_title_text);
        EditText desc = (EditText) map.getView().findViewById(R.id.map_description_text);
        Runnable[] steps = {
                () -> { },
                () -> map.typeId = 3,
                () -> title.setText("城堡"),
                () -> desc.setText("太短"),
                () -> { desc.setText("一座有护城河和吊桥的石头城堡，可以守城。"); map.getView().findViewById(R.id.license).performClick(); },
                () -> map.getView().findViewById(R.id.license).performClick(),
        };
        int[] tips = {R.string.map_type_unselect, R.string.input_resource_title, R.string.input_resource_desc,
                R.string.resource_desc_min_length_tips, R.string.not_agree_license, R.string.select_five_images};
        for (int i = 0; i < steps.length; i++) {
            steps[i].run();
            map.getView().findViewById(R.id.publish_button).performClick();
            assertEquals(form.getString(tips[i]), ShadowToast.getTextOfLatestToast());
        }
        zip.delete();
        map.getView().findViewById(R.id.publish_button).performClick();
        assertEquals(form.getString(R.string.map_file_not_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(map.canSubmit);
        assertTrue(ContentServer.posts().isEmpty());
    }

    @Test
    public void aTypeTheServerClosedCannotBeSubmittedAndShowsWhy() {
        MyContributeActivity home = Robolectric.buildActivity(MyContributeActivity.class).setup().get();
        MyContributeFragment start = page(home, MyContributeFragment.class);
        await("rights", () -> start.rightInfo != null);
        TextView why = (TextView) start.getView().findViewById(R.id.submit_info);
        assertEquals(android.view.View.GONE, why.getVisibility());
        assertEquals("上传你自己做的地图", ((TextView) start.getView().findViewById(R.id.desc_text)).getText().toString());

        start.getView().findViewById(R.id.tab_skin).performClick();
        assertEquals(2, start.selectedBaseType);
        assertEquals("皮肤投稿本月已满", why.getText().toString());
        assertEquals(android.view.View.VISIBLE, why.getVisibility());
        start.submitButton.performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    private static <T extends Fragment> T page(MyContributeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void writeOwnWorld(String name) throws Exception {
        File dir = JobScreens.writeWorld(name, name);
        Files.write(new File(dir, "1301.yydat").toPath(), "42".getBytes());
    }

    private static Intent pickedImages(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            File image = new File(dir, "shot" + i + ".png");
            Files.copy(new File("stubs/server/data/img/covers/1002.png").toPath(), image.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            paths.add(image.getPath());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("filelist", paths);
        return new Intent().putExtra("filelist", bundle);
    }

    private static Map<String, String> form(String post) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : post.substring(post.lastIndexOf(' ') + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }
}
