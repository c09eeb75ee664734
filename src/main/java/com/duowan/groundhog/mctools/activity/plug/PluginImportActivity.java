/*
 * File browser for picking plugin files (.js, .modpkg, .dwpkg) from external storage and recording
 * them in the local script database. Browsing starts at the storage root; tapping a folder enters
 * it and refreshFileList rebuilds the list, with a parent entry on top except at the root, while
 * tapping a file stores its position and path in the adapter's selection map. doImport saves or
 * updates one JsItem per selected file, including its encryption type and MD5, then closes the
 * screen. startImportThread instead resets the counters and runs ImportRunnable on a worker
 * thread.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.FileListAdapter;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.StorageUtils;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.apiutil.MD5;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.JsItemRepository;
import com.selbezo.pesdk.mcfloat.util.EncryptUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginImportActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {
    /**
     * Top of the browsable tree; no parent entry is offered when currentDir equals it.
     */
    File rootDir = null;
    File currentDir = null;
    FileListAdapter fileAdapter = null;
    ListView listView;
    Button importButton;
    private TextView hintView;
    Context context;

    private List<File> fileList;
    private DialogHelper progressDialog;
    JsItemRepository jsItemDao;
    /**
     * Read from the "jsItem" extra; when present the screen is retitled for changing a local
     * resource.
     */
    Map<Integer, McResources> existingItems = null;
    /**
     * Folder used by startImportThread, chosen on first use and kept afterwards.
     */
    File importDir = null;
    /**
     * processedCount counts every selected file handled, successCount only saved ones, and
     * failedNames collects rejected names each followed by a comma.
     */
    int processedCount;
    int successCount;
    String failedNames;

    /**
     * 载入所有文件
     */
    private void refreshFileList() {
        fileList.clear();
        // Entries pass PluginFileFilter and are sorted with FileNameComparator; listFiles returns
        // null for an unreadable folder, which leaves the list empty.
        File[] files = currentDir.listFiles(new PluginFileFilter(this));
        if (files != null) {
            fileList.addAll(Arrays.asList(files));
        }
        Collections.sort(fileList, new FileNameComparator(this));
        // The parent is inserted after sorting so it stays at index 0.
        if (currentDir != null && currentDir.exists() && !currentDir.equals(rootDir)) {
            fileList.add(0, currentDir.getParentFile());
        }
        fileAdapter.setFiles(fileList);
        // Selections are keyed by list position, so they must be cleared whenever the list is
        // rebuilt or they would point at other files.
        fileAdapter.getSelectedPaths().clear();
        fileAdapter.setCurrentDir(currentDir);
        fileAdapter.notifyDataSetChanged();
    }

    final void startImportThread() {
        // Prefers a folder already chosen, then the current folder, then the storage path; when
        // none is available it returns before any progress dialog appears.
        if (importDir == null) {
            importDir = currentDir;
        }
        if (importDir == null) {
            String path = StorageUtils.getExternalStoragePathOrNull(this);
            if (StringUtil.isBlank(path)) {
                return;
            } else {
                importDir = new File(path);
            }
        }
        showProgress(getResources().getString(R.string.skin_importing));
        // Counters are reset before the worker starts, so it counts from zero.
        processedCount = 0;
        successCount = 0;
        failedNames = "";

        Thread importThread = new Thread(new ImportRunnable(this));
        importThread.start();
    }

    final File getScriptDir() {
        // Creates mctools/scripts under external storage if it is absent and returns it either
        // way.
        File skinDir = new File(Environment.getExternalStorageDirectory(), "mctools/scripts");
        if (!skinDir.exists()) {
            skinDir.mkdirs();
        }
        return skinDir;
    }

    public void doImport() {
        // With nothing selected only a toast is shown.
        if (fileAdapter.getSelectedPaths().size() == 0) {
            ToastUtil.showResDirect(getApplicationContext(), R.string.plugin_no_selected);
        } else {
            this.showProgress(getResources().getString(R.string.please_wait));

            List<File> files = fileAdapter.getFiles();
            int count = fileAdapter.getSelectedPaths().size();

            // When the selection count reaches the list size, e.g. 3 selections in a 3-entry list,
            // the list is reloaded instead of importing.
            if (count < 0 || count >= files.size()) {
                refreshFileList();
                return;
            }

            Set<Integer> keys = fileAdapter.getSelectedPaths().keySet();
            int selectCount = keys.size();
            failedNames = "";
            processedCount = 0;
            successCount = 0;
            // A file counts toward processedCount whether it is rejected or saved; the summary
            // toast fires when processedCount reaches selectCount.
            for (Integer index : keys) {
                File skinFile = new File(fileAdapter.getSelectedPaths().get(index));
                try {
                    // Missing paths and folders are recorded as failures; the combined failure
                    // toast appears only when more than one file was selected.
                    if (skinFile == null || !skinFile.exists() || skinFile.isDirectory()) {
                        Log.e("SkinImportActivity", "Selected skin file does not exist!");
                        ToastUtil.showLong(getApplicationContext(), getResources().getString(R.string.plugin_not_exist));
                        if (skinFile != null) {
                            failedNames += skinFile.getName() + ",";
                        }
                        processedCount++;
                        if (processedCount == selectCount && selectCount > 1) {
                            ToastUtil.showLong(
                                    getApplicationContext(),
                                    String.format(context.getResources().getString(R.string.import_failed_no_format),
                                            failedNames));
                        }
                        continue;
                    }

                    // Only names ending in .js, .modpkg or .dwpkg pass; any other name is recorded
                    // as a failure.
                    if (!skinFile.getName().endsWith(".js") && !skinFile.getName().endsWith(".modpkg") && !skinFile.getName().endsWith(".dwpkg")) {
                        failedNames += skinFile.getName() + ",";
                        processedCount++;
                        Log.e("SkinImportActivity", "Selected skin file is not a png file! file="
                                + skinFile.getAbsolutePath());
                        Toast.makeText(context, getResources().getString(R.string.not_plugin_file), Toast.LENGTH_SHORT).show();
                        if (processedCount == selectCount && selectCount > 1) {
                            ToastUtil.showLong(
                                    getApplicationContext(),
                                    String.format(context.getResources().getString(R.string.import_failed_no_format),
                                            failedNames));
                        }
                        continue;
                    }

                    String title = skinFile.getName();
                    // The title drops only the last extension, e.g. "fly.mod.js" becomes
                    // "fly.mod".
                    if (title.indexOf(".") > -1) {
                        title = title.substring(0, title.lastIndexOf("."));
                    }
                    // Looking up by absolute path means importing the same file again updates its
                    // row instead of adding a second one; new rows are marked local with origin id
                    // -1 and state -1.
                    JsItem item = jsItemDao.findByFullName(skinFile.getAbsolutePath());
                    if (item == null) {
                        item = new JsItem();
                        item.setFullName(skinFile.getAbsolutePath());
                        item.setName(skinFile.getName());
                        item.setTitle(title);
                        item.setOriId(-1L);
                        item.setLocal(true);
                        item.setState(-1);
                        Log.d("mydebug", "import:" + item.getId() + "  name:" + item.getTitle());
                    }
                    // Encryption type and MD5 are recomputed on every import, for new and existing
                    // items alike.
                    item.setEncryptType(EncryptUtil.isEcrypteFile(skinFile, 2));
                    // 设置md5值
                    item.md5 = new MD5().getMD5(skinFile);
                    jsItemDao.save(item);
                    processedCount++;
                    successCount++;

                    // After the last file, a single selection shows the already-added message and
                    // several show a count, e.g. 3 selected with 2 saved reports 2.
                    if (processedCount == selectCount) {
                        if (selectCount > 1) {
                            ToastUtil.showLong(
                                    getApplicationContext(),
                                    String.format(context.getResources().getString(R.string.plugin_add_mutilsuccess),
                                            "'" + title + "'", successCount));
                        } else {
                            ToastUtil.showLong(getApplicationContext(),
                                    String.format(context.getResources().getString(R.string.plugin_already), "'" + title + "'"));
                        }
                    }
                } catch (Exception ex) {
                    // An exception reports the file by name and leaves the counters and
                    // failedNames unchanged.
                    String sourceName = "'" + skinFile.getName() + "'";
                    ToastUtil.showLong(getApplicationContext(), sourceName + getResources().getString(R.string.import_failed));
                }finally{
                    this.hideProgress();
                    this.finish();
                }
            }
        }
    }

    public void showProgress(String message) {
        try {
            // The dialog is created on first use and reused; exceptions while showing or
            // dismissing it are only printed.
            if (progressDialog == null) {
                progressDialog = new DialogHelper(this);
            }
            progressDialog.showMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.layout_outside_import);
        setActionBarTitle(getResources().getString(R.string.plugin_import_title));
        // The extra is optional; without it the cast gives null and the screen stays in plain
        // import mode.
        existingItems = (Map<Integer, McResources>) getIntent().getSerializableExtra("jsItem");
        // currentDir and rootDir start equal, so the first listing has no parent entry.
        currentDir = Environment.getExternalStorageDirectory();
        rootDir = currentDir;
        hintView = (TextView) findViewById(R.id.l_o_text);
        hintView.setText(getResources().getString(R.string.select_plugin_file));
        listView = (ListView) findViewById(R.id.l_o_list);
        listView.setOnItemClickListener(this);
        fileList = new LinkedList<File>();
        fileAdapter = new FileListAdapter(context, fileList, true);

        listView.setAdapter(fileAdapter);
        importButton = (Button) findViewById(R.id.l_o_btn_import);
        importButton.setOnClickListener(new ImportButtonClickListener(this));

        if (existingItems != null) {
            this.setActionBarTitle(getResources().getString(R.string.skin_change_title));
            hintView.setText(getResources().getString(R.string.change_local_hint));
            Button changeBtn = (Button) findViewById(R.id.l_o_btn_import);
            changeBtn.setText(getResources().getString(R.string.pub_ok));
        }
        // The repository must exist before any import; refreshFileList then fills the first
        // listing.
        jsItemDao = new JsItemRepository(context);
        refreshFileList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position check skips taps past the list. Index 0 may be the parent entry, which is a
        // folder and so moves up; a file tap stores its path under its position, and tapping the
        // same file again puts the same path again.
        if (position < fileList.size()) {
            File _file = fileList.get(position);
            if (_file.isDirectory()) {
                currentDir = _file;
                refreshFileList();
            } else {
                fileAdapter.getSelectedPaths().put(position, _file.getAbsolutePath());
                fileAdapter.notifyDataSetChanged();
            }
        }
    }

}
