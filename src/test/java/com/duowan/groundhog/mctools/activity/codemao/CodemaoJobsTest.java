package com.duowan.groundhog.mctools.activity.codemao;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.idle;
import static com.duowan.groundhog.mctools.activity.JobScreens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Environment;

import com.duowan.groundhog.mctools.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.persistence.JsItemRepository;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Coding lessons: the codemao page saves a lesson's script and world, then starts the script in the
 * game. The page's calls come in through the JS bridge stand-in's onMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class CodemaoJobsTest {

    @Test
    public void savedLessonStartsAsAnEnabledScript() throws Exception {
        CodemaoMainActivity screen = Robolectric.buildActivity(CodemaoMainActivity.class).setup().get();
        BridgeWebView page = (BridgeWebView) screen.findViewById(R.id.webview);
        File dir = new File(Environment.getExternalStorageDirectory(), "mctools/codemao");

        JSONObject saved = call(page, "save", "{\"name\":\"house\",\"js\":\"print('hi');\",\"bcmc\":\"<world/>\"}");
        assertEquals(200, saved.getInt("code"));
        assertEquals("house", saved.getJSONObject("result").getString("name"));
        assertEquals("print('hi');", read(new File(dir, "house.js")));
        assertEquals("<world/>", read(new File(dir, "house.bcmc")));

        JSONObject started = call(page, "start", "{\"name\":\"house\"}");
        assertEquals(200, started.getInt("code"));
        // the script is marked opened last, once it is imported and the other scripts are listed
        await("the script marked opened", () -> "house.js".equals(LauncherUtil.getPrefs(0).getString("js_opened", null)));
        assertEquals("print('hi');", read(new File(Environment.getExternalStorageDirectory(), "mctools/scripts/house.js")));
        boolean listed = false;
        for (JsItem item : new JsItemRepository(screen).findLocalOrderedByDatabaseTime()) {
            listed |= item.getFullName().equals(new File(dir, "house.js").getAbsolutePath()) && "house".equals(item.getName());
        }
        assertTrue(listed);
        assertEquals("house.js", LauncherUtil.getPrefs(0).getString("js_opened", null));
    }

    @Test
    public void aLessonWhoseNameEndsAnOpenedScriptsNameIsAddedToTheOpenedScripts() throws Exception {
        CodemaoMainActivity screen = Robolectric.buildActivity(CodemaoMainActivity.class).setup().get();
        BridgeWebView page = (BridgeWebView) screen.findViewById(R.id.webview);
        call(page, "save", "{\"name\":\"house\",\"js\":\"print('hi');\",\"bcmc\":\"<world/>\"}");
        LauncherUtil.getPrefs(0).edit().putString("js_opened", "myhouse.js").commit();
        // every value written, as the game's start may rewrite the list afterwards
        List<String> written = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener seen = (prefs, key) -> written.add(prefs.getString("js_opened", null));
        LauncherUtil.getPrefs(0).registerOnSharedPreferenceChangeListener(seen);

        assertEquals(200, call(page, "start", "{\"name\":\"house\"}").getInt("code"));
        await("the script marked opened", () -> written.contains("myhouse.js,house.js"));
        LauncherUtil.getPrefs(0).unregisterOnSharedPreferenceChangeListener(seen);
    }

    @Test
    public void savesNeverOverwriteUnlessAskedAndBadNamesAreRefused() throws Exception {
        CodemaoMainActivity screen = Robolectric.buildActivity(CodemaoMainActivity.class).setup().get();
        BridgeWebView page = (BridgeWebView) screen.findViewById(R.id.webview);
        File dir = new File(Environment.getExternalStorageDirectory(), "mctools/codemao");

        call(page, "save", "{\"name\":\"farm\",\"js\":\"a\",\"bcmc\":\"b\"}");
        JSONObject second = call(page, "save", "{\"name\":\"farm\",\"js\":\"c\",\"bcmc\":\"d\"}");
        assertEquals("farm1", second.getJSONObject("result").getString("name"));
        assertEquals("a", read(new File(dir, "farm.js")));
        assertEquals("c", read(new File(dir, "farm1.js")));
        JSONObject overwrite = call(page, "save", "{\"name\":\"farm\",\"js\":\"e\",\"bcmc\":\"f\",\"type\":1}");
        assertEquals("farm", overwrite.getJSONObject("result").getString("name"));
        assertEquals("e", read(new File(dir, "farm.js")));

        assertEquals(-1, call(page, "save", "{\"name\":\"../escape\",\"js\":\"x\",\"bcmc\":\"y\"}").getInt("code"));
        assertFalse(new File(dir.getParentFile(), "escape.js").exists());
        assertEquals(-1, call(page, "save", "{\"name\":\"nojs\",\"bcmc\":\"y\"}").getInt("code"));
        assertEquals(-1, call(page, "start", "{}").getInt("code"));
        assertEquals(-5, call(page, "start", "{\"name\":\"missing\"}").getInt("code"));
    }

    @Test
    public void backClosesAtOnceBeforeThePageLoadsThenAsksThePage() {
        CodemaoMainActivity screen = Robolectric.buildActivity(CodemaoMainActivity.class).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        CodemaoMainActivity loaded = Robolectric.buildActivity(CodemaoMainActivity.class).setup().get();
        BridgeWebView page = (BridgeWebView) loaded.findViewById(R.id.webview);
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://mcpe-duowan.codemao.cn");
        loaded.onBackPressed();
        assertTrue(page.onResponse("back", "{\"param\":\"{\\\"exit\\\":false}\"}"));
        assertFalse(loaded.isFinishing());
        loaded.onBackPressed();
        page.onResponse("back", "{\"param\":\"{\\\"exit\\\":true}\"}");
        assertTrue(loaded.isFinishing());
    }

    /** The page calls a handler with {"param": json}; returns the JSON it gets back. */
    private static JSONObject call(BridgeWebView page, String handler, String param) throws Exception {
        List<String> replies = new ArrayList<>();
        page.onMessage(handler, new JSONObject().put("param", param).toString(), replies::add);
        for (int i = 0; i < 200 && replies.isEmpty(); i++) {
            idle(1);
        }
        assertEquals(1, replies.size());
        return new JSONObject(replies.get(0));
    }
}
