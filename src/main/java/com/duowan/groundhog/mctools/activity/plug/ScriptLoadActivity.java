/*
 * Shows the game plugin scripts for the installed game version and lets the user switch each one
 * on or off. onCreate builds the views and the list adapter, and onResume then calls init on every
 * return to the screen. init decides, from the floating-window setting, the game version and safe
 * mode, whether the list is shown. If the list is shown, initScriptFile unpacks the bundled script
 * archive into private storage when needed and resetData loads the script names. The adapter reads
 * enabledScripts and scriptNames straight from this activity, so those fields must be set before
 * notifyDataSetChanged is called.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.util.ZipUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.util.StatisticsUtil;
import com.duowan.groundhog.mctools.widget.ListViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

public class ScriptLoadActivity extends BaseActionBarActivity {
    /**
     * The timestamp query value is computed once, when the class is initialized, so every use
     * within one process sees the same string.
     */
    public static final String URL = NetToolUtil.JsonBaseUrl + "/app-config/js.zip?t="
            + System.currentTimeMillis();
    public static final String Text_URL = NetToolUtil.JsonBaseUrl
            + "/app-config/js-test.zip?t=" + System.currentTimeMillis();
    /**
     * Error text for a failed script, held in a static field; onResume shows it in a dialog and
     * then sets it back to null.
     */
    public static String ScriptErrorStr = null;
    private TextView statusTextView;
    private ListView scriptListView;
    private Button reflashButton;
    private LinearLayout scriptContainer;
    private TextView statusText;
    private TextView floatingWindowText;
    /**
     * Holds this activity itself. It is set first in onCreate, and the adapter uses it to inflate
     * rows.
     */
    ScriptLoadActivity context;
    private ScriptAdapter scriptAdapter;

    Set<String> enabledScripts;
    List<String> scriptNames;
    private String mcVersionText;
    public static String url;

    /**
     * Name under which the bundled archive is written. It is also stored in preferences as a
     * marker that the archive has been unpacked.
     */
    String scriptZipName = "jsnew.zip";
    private String scriptNamesText = "";
    boolean updated = false;
    private boolean modeSafe = false;

    /**
     * Starts the refresh on a new background thread and returns at once.
     */
    public void ReflashJS() {
        new Thread(new ReflashRunnable(this)).start();
    }


    /**
     * Runs on every onResume, so the visibility and enabled-script state are rebuilt each time the
     * screen comes back.
     */
    public void init() {
        boolean b = PrefsStore.isFloatingWindowStatus(context);

        if (b) {
            scriptContainer.setVisibility(View.GONE);
            floatingWindowText.setText(context.getResources().getString(R.string.floating_open));
        } else {
            scriptContainer.setVisibility(View.VISIBLE);
            scriptAdapter.notifyDataSetChanged();
            floatingWindowText.setText(context.getResources().getString(R.string.floating_close));
        }

        enabledScripts = ScriptManager.getEnabledScripts();

        // Safe mode turns on once the stored count exceeds 2, for example at 3, and nothing in
        // this method turns it off again.
        int saveModeCount = PrefsStore.getSaveModeCount(this);
        if (saveModeCount > 2) {
            PrefsStore.setSafeMode(this, true);
        }

        McVersion mcVersion = McVersion.fromVersionString(mcVersionText);
        // Only a version whose minor number is 10 gets the script list. Any other version, such as
        // 0.9.x, gets the unsupported message and the install prompt instead.
        if (mcVersion.getMajor() >= 0 && mcVersion.getMinor() == 10) {
            statusText.setText(getResources().getString(R.string.status_building_version));
            findViewById(R.id.install_java).setVisibility(View.GONE);
            if (!b) {
                scriptContainer.setVisibility(View.VISIBLE);
            }
            statusText.setVisibility(View.GONE);
            findViewById(R.id.add_script).setVisibility(View.VISIBLE);

            int saveModeCount1 = PrefsStore.getSaveModeCount(this);
            if (saveModeCount1 > 2) {
                PrefsStore.setSafeMode(this, true);
            }

            // In safe mode every script is disabled and nothing is unpacked or listed.
            modeSafe = PrefsStore.isSafeMode(this);
            if (modeSafe) {
                findViewById(R.id.safe_mode_container).setVisibility(View.VISIBLE);
                ScriptManager.clearAllEnableScripts();
            } else {
                initScriptFile(false);
            }

        } else {
            statusText.setText(getResources().getString(R.string.status_no_supported_version));
            statusText.setVisibility(View.VISIBLE);
            scriptContainer.setVisibility(View.GONE);
            findViewById(R.id.add_script).setVisibility(View.GONE);
            findViewById(R.id.install_java).setVisibility(View.VISIBLE);

        }

    }

    /**
     * Unpacks the archive when isNet is true or when the stored marker differs from scriptZipName,
     * which covers the first run and any change of archive name. resetData is called afterwards in
     * every case.
     */
    public void initScriptFile(boolean isNet) {
        String updatedScript = StoragePaths.getPrefs(0)
                .getString("ScriptName", "");
        // copy the bundled script archive and unpack it into the scripts folder
        if (isNet || !updatedScript.equals(scriptZipName)) {
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            try {

                // The archive is written into the same private "modscripts" directory that it is
                // unpacked into.
                File scriptZip = new File(getDir("modscripts",
                        Context.MODE_PRIVATE), scriptZipName);

                is = getResources().openRawResource(R.raw.jspro);
                fileOutputStream = new FileOutputStream(scriptZip);

                byte[] buffer = new byte[8192];
                int count = 0;
                // read returns -1 at end of stream; the loop also stops if a read returns 0.
                while ((count = is.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, count);
                }

                fileOutputStream.close();
                is.close();
                // The marker is written only after a successful unzip. After an exception it stays
                // unset, so the next call tries again.
                if (scriptZip.exists()) {
                    ZipUtil.unzip(scriptZip.getAbsolutePath(),
                            getDir("modscripts", Context.MODE_PRIVATE)
                                    .getAbsolutePath(), "UTF-8");
                    scriptZip.delete();
                    StoragePaths.getPrefs(0).edit()
                            .putString("ScriptName", scriptZipName).commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        resetData(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, because init and the adapter use this field.
        context = this;
        setContentView(R.layout.activity_script_load);
        setActionBarTitle("盒子游戏插件");
        scriptListView = (ListView) findViewById(R.id.script_list);
        statusTextView = (TextView) findViewById(R.id.status);
        reflashButton = (Button) findViewById(R.id.reflash_js);
        scriptContainer = (LinearLayout) findViewById(R.id.script_container);
        statusText = (TextView) findViewById(R.id.status_text);
        floatingWindowText = (TextView) findViewById(R.id.float_mode);
        // String concatenation turns the returned version into text whatever its type, and
        // McVersion.fromVersionString parses that text later in init.
        mcVersionText = McInstallInfoUtil.getMCVersion(this) + "";

        statusTextView.setText(mcVersionText);
        // Gives the script manager a context from this activity.
        ScriptManager.androidContext = this;
        scriptAdapter = new ScriptAdapter(this);

        scriptListView.setAdapter(scriptAdapter);
        String channelName = PrefsStore.getChannelName(this);
        // The "dev2" channel reads the test archive address; every other channel uses the normal
        // one. The choice is stored in the static url field.
        if (channelName.equals("dev2")) {
            url = Text_URL;
        } else {
            url = URL;
        }
        reflashButton.setOnClickListener(new ReflashClickListener(this));
        findViewById(R.id.other_import)
                .setOnClickListener(new OpenScriptsClickListener(this));
        StatisticsUtil.onEvent(context, "JS_Start", "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Occurrences of the launcher package name are replaced with a placeholder before the
        // message is shown.
        if (ScriptErrorStr != null && ScriptErrorStr.length() > 0) {
            ScriptErrorStr = ScriptErrorStr.replace("net.zhuoweizhang.mcpelauncher", "XXXX");
            new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_title_javascript_error)
                    .setMessage(ScriptErrorStr)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNeutralButton(android.R.string.copy,
                            new CopyErrorListener(this))
                    .show();

            // The enabled set is reloaded only if it was loaded before, so the rows show that the
            // failing script has been disabled.
            if (enabledScripts != null) {

                enabledScripts = new HashSet<String>();
                enabledScripts = ScriptManager.getEnabledScripts();
                scriptAdapter.notifyDataSetChanged();
            }

            // Cleared so that the same error is shown only once.
            ScriptErrorStr = null;

        }
        init();
    }

    public void resetData(boolean isNet) {
        try {

            // Names are scanned only on the first call; later calls keep the cached list even
            // after new files appear.
            if (scriptNames == null) {
                scriptNames = ToolUtils.getAllScriptsList(this);
                if (scriptNames != null && scriptNames.size() > 0) {
                    scriptListView.setVisibility(View.VISIBLE);

                    // The list height is set from its rows, presumably because the list sits
                    // inside a scrolling container.
                    ListViewUtil.setListViewHeightBasedOnChildren(scriptListView);
                    scriptAdapter.notifyDataSetChanged();
                } else {
                    statusText.setText(getResources().getString(R.string.status_no_supported_version));
                    statusText.setVisibility(View.VISIBLE);
                    scriptContainer.setVisibility(View.GONE);
                    findViewById(R.id.add_script).setVisibility(View.GONE);
                    findViewById(R.id.install_java).setVisibility(View.VISIBLE);
                }
            }
            // After a network update, every enabled script whose name is not found in
            // scriptNamesText is switched off.
            if (isNet) {
                Toast.makeText(context, "插件已更新优化完毕", Toast.LENGTH_SHORT).show();
                if (enabledScripts != null) {
                    for (String sciptName : enabledScripts) {
                        if (scriptNamesText.indexOf(sciptName) == -1) {
                            ScriptManager.setEnabled(sciptName, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
