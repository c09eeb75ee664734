/*
 * Lets the user browse external storage for skin files, select some and import them into the local
 * skin store. onCreate roots the browser at the external storage directory and lists it.
 * onItemClick either moves into a directory or records a file's absolute path under its list
 * position in the adapter's selection map. importSelectedSkins checks that each selected file
 * exists, ends in .png and decodes to 64 wide by 32 or 64 tall, then copies it into mctools/skin
 * with an L_ prefix, saves or updates a LocalSkin by name, and tracks progress in processedCount,
 * savedCount and failedNames before it closes the activity. startImport instead passes the work to
 * a CopyResourcesTask on a new thread.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.selbezo.apiutil.MD5;
import com.selbezo.app.util.StorageUtils;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.core.skin.SkinBitmapCache;
import com.selbezo.model.persistence.LocalSkin;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.LocalSkinDao;
import com.selbezo.pesdk.mcfloat.util.EncryptUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 皮肤导入主页面
 */
public class SkinImportActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {
    /**
     * This activity, set first in onCreate; used for toasts, the list adapter and the DAO.
     */
    Context context;
    ListView listView;
    /**
     * LinkedList shared with the adapter and refilled in place by refreshFileList, so the adapter
     * and onItemClick index the same entries.
     */
    private List<File> files;
    /**
     * Top of browsing; no parent entry is offered while currentDir equals it.
     */
    File storageRoot = null;
    File currentDir = null;
    FileListAdapter fileAdapter = null;
    /*** 皮肤存储 */
    LocalSkinDao skinStore;
    /*** 选中导入 */
    Button confirmButton;
    /**
     * Reset at the start of each import; counts every selected file, whatever happened to it.
     */
    int processedCount;
    /**
     * Comma-joined names of files that failed, for example "a.txt,b.png,", inserted into the
     * failure toast.
     */
    String failedNames;
    /**
     * Counts only the skins actually written to the store.
     */
    int savedCount;
    /*** 皮肤来自浏览皮肤 */
    private boolean fromSkinItem;

    /**
     * 检查皮肤图片尺寸是否为64x32或64x64
     */
    private boolean isValidSkin(File file) {
        // Stays false unless the decoded size matches; a file that cannot be decoded makes
        // decodeStream return null, and the exception from getWidth is caught and also gives
        // false.
        boolean result = false;
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
            // Accepts 64x32 or 64x64 only; for example, 128x64 fails, shows the cannot_decode_png
            // toast and returns false.
            if (bitmap.getWidth() == 64 && (bitmap.getHeight() == 32 || bitmap.getHeight() == 64)) {
                result = true;
            } else {
                Log.e("SkinImportActivity", "SkinFile is not valid! file=" + file.getAbsolutePath());
                Toast.makeText(context, getResources().getString(R.string.cannot_decode_png), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 拷贝皮肤至指定目录
     */
    private File copySkinToLocal(File dest) {
        // Target folder under external storage, created with its parents on first use.
        File skinDir = new File(Environment.getExternalStorageDirectory(), "mctools/skin");
        if (!skinDir.exists()) {
            skinDir.mkdirs();
        }
        File localSkinFile = null;
        // The copy is renamed with an L_ prefix, so a.png becomes mctools/skin/L_a.png.
        String name = "L_" + dest.getName();
        localSkinFile = new File(skinDir, name);
        FileUtil.copyFile(dest, localSkinFile);
        return localSkinFile;
    }

    /**
     * 刷新文件列表
     */
    private void refreshFileList() {
        // The list is emptied and refilled; SkinFileFilter decides which entries appear.
        files.clear();
        File[] tmp = currentDir.listFiles(new SkinFileFilter(this));
        if (tmp != null) {
            files.addAll(Arrays.asList(tmp));
        }
        // Sorting happens before the parent entry is inserted, so that entry stays at index 0
        // whatever the comparator does.
        Collections.sort(files, new FileComparator(this));
        // File.equals compares paths, so the parent entry appears only below storageRoot.
        if (currentDir != null && currentDir.exists() && !currentDir.equals(storageRoot)) {
            files.add(0, currentDir.getParentFile());
        }
        fileAdapter.setFiles(files);
        // Selection keys are list positions, which point at different files after a reload, so the
        // selection is cleared.
        fileAdapter.getSelectedPaths().clear();
        fileAdapter.setCurrentDir(currentDir);
        fileAdapter.notifyDataSetChanged();
    }

    File workDir = null;

    /**
     * 开始导入皮肤
     */
    final void startImport() {
        // The working folder is the previous workDir, then currentDir, then the external storage
        // path; a blank path returns before any progress is shown.
        if (workDir == null) workDir = currentDir;
        if (workDir == null) {
            String sd = StorageUtils.getExternalStoragePathOrNull(this);
            if (StringUtil.isBlank(sd)) {
                return;
            }
            workDir = new File(sd);
        }

        // Counters are reset before the thread starts so the task counts from zero.
        processedCount = 0;
        failedNames = "";
        savedCount = 0;
        showProgress(getResources().getString(R.string.copying_and_refresh_db_please_wait));
        SkinBitmapCache skinCache = SkinBitmapCache.getInstance();
        /* 在子线程中执行 */
        Thread thread = new Thread(new CopyResourcesTask(this, skinCache));
        thread.start();
    }

    public void importSelectedSkins() {

        // With nothing selected, a toast is shown and no progress dialog is opened.
        if (fileAdapter.getSelectedPaths().size() == 0) {
            ToastUtil.showResDirect(this.context.getApplicationContext(), R.string.please_select_skin_to_import);
            return;
        }
        showProgress(getResources().getString(R.string.iw_skin_import_tittle));
        // Keys are list positions and values are absolute paths.
        Set<Integer> fileKeys = fileAdapter.getSelectedPaths().keySet();
        try {
            processedCount = 0;
            savedCount = 0;
            failedNames = "";
            // Summary toasts fire only when processedCount reaches count, which is inside the
            // branch of the last file. Example: 3 files where the first two fail and the third
            // saves produce the success toast with the third name and savedCount 1.
            int count = fileKeys.size();
            for (Integer key : fileKeys) {
                // 处理每一个选中的皮肤文件
                File skinFile = new File(fileAdapter.getSelectedPaths().get(key));
                if (skinFile != null && skinFile.exists() && !skinFile.isDirectory()) {
                    // endsWith is case-sensitive, so "skin.PNG" is rejected here.
                    if (!skinFile.getName().endsWith(".png")) {
                        processedCount++;
                        failedNames += skinFile.getName() + ",";
                        Log.e("SkinImportActivity", "Selected skin file is not a png file! file=" + skinFile.getAbsolutePath());
                        ToastUtil.showLong(getApplicationContext(), getResources().getString(R.string.select_none_skin_file));
                        if (processedCount == count && count > 1) {
                            ToastUtil.showLong(getApplicationContext(), String.format(this.context.getResources().getString(R.string.resource_import_fail), failedNames));
                        }
                        continue;
                    }

                    // isValidSkin has already shown its own toast for this file.
                    if (!isValidSkin(skinFile)) {
                        processedCount++;
                        if (processedCount == count && count > 1) {
                            ToastUtil.showLong(getApplicationContext(), String.format(this.context.getResources().getString(R.string.resource_import_fail), failedNames));
                        }
                        continue;
                    }
                    File localAddress = copySkinToLocal(skinFile);
                    if (localAddress == null) {
                        processedCount++;
                        failedNames += skinFile.getName() + ",";
                        Log.e("SkinImportActivity", "Fail to copy skin file! file=" + skinFile.getAbsolutePath());
                        if (processedCount == count) {
                            if (count > 1) {
                                ToastUtil.showLong(getApplicationContext(), String.format(this.context.getResources().getString(R.string.resource_import_fail), failedNames));
                            } else {
                                ToastUtil.showLong(getApplicationContext(), String.format(this.context.getResources().getString(R.string.skin_import_fail), failedNames));
                            }
                        }
                        continue;
                    }

                    // The .png suffix is removed for the store key; "steve.png" becomes "steve",
                    // and an existing skin with that name has its address replaced instead of
                    // gaining a second entry.
                    String name = skinFile.getName();
                    if (name.endsWith(".png")) {
                        name = name.substring(0, name.length() - 4);
                    }
                    LocalSkin skin = skinStore.findByName(name);
                    if (skin != null) {
                        skin.setAddress(localAddress.getAbsolutePath());
                    } else {
                        skin = new LocalSkin();
                        skin.setName(name);
                        skin.setAddress(localAddress.getAbsolutePath());
                    }
                    skin.setEncryptType(EncryptUtil.isEcrypteFile(localAddress, 2));
                    MD5 md5 = new MD5();
                    // The checksum is taken from the copied file, not from the source.
                    skin.md5 = md5.getMD5(localAddress);
                    skinStore.save(skin);
                    processedCount++;
                    savedCount++;
                    // A single-file import shows skin_import_success with the name; larger ones
                    // show resource_import_success with the last name and savedCount.
                    if (processedCount == count) {
                        if (count > 1) {
                            ToastUtil.showLong(getApplicationContext(), String.format(this.context.getResources().getString(R.string.resource_import_success), name, savedCount));
                        } else {
                            ToastUtil.showLong(getApplicationContext(), String.format(this.context.getResources().getString(R.string.skin_import_success), name));
                        }
                    }
                } else {
                    Log.e("SkinImportActivity", "Selected skin file does not exist!");
                    processedCount++;
                    if (skinFile != null) failedNames += skinFile.getName() + ",";
                    Toast.makeText(this.context, getResources().getString(R.string.select_file_not_exists), Toast.LENGTH_SHORT).show();
                    if (processedCount == count && count > 1) {
                        ToastUtil.showLong(getApplicationContext(), String.format(this.context.getResources().getString(R.string.resource_import_fail), failedNames));
                    }
                }

            }
        } catch (Exception e) {
            // Skins saved before the exception stay in the store; only a generic error toast is
            // shown.
            ToastUtil.showLong(getApplicationContext(), getResources().getString(R.string.import_skin_error));
        } finally {
            // The dialog is hidden and the screen closes on every outcome: success, partial
            // failure or exception.
            hideProgress();
            finish();
        }
    }

    private DialogHelper loadingDialog;

    /**
     * The dialog is created on first use and reused; exceptions are printed rather than thrown, so
     * a dialog failure does not stop the import.
     */
    public void showProgress(String message) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new DialogHelper(this);
            }
            loadingDialog.showMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void hideProgress() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismissDialog();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.file_list_activity);
        setActionBarTitle(getResources().getString(R.string.skin_list_import));
        // When the "skinItem" extra is present, the title, hint and button switch to download
        // wording; browsing and importing work the same way.
        skinItem = (Map<Integer, McResources>) this.getIntent().getSerializableExtra("skinItem");
        if (skinItem != null)
            fromSkinItem = true;
        else
            fromSkinItem = false;
        // Browsing starts at the external storage root, which also bounds upward navigation.
        currentDir = Environment.getExternalStorageDirectory();
        storageRoot = currentDir;
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        files = new LinkedList<File>();
        fileAdapter = new FileListAdapter(context, files, true);
        listView.setAdapter(fileAdapter);
        confirmButton = (Button) findViewById(R.id.confirmImportButton);
        confirmButton.setOnClickListener(new ImportClickListener(this));
        skinStore = new LocalSkinDao(context);
        if (skinItem != null) {
            TextView hint = (TextView) findViewById(R.id.skinfolderHint);
            setActionBarTitle(getResources().getString(R.string.iw_skin_download));
            hint.setText(getResources().getString(R.string.choose_skin_to_download_tips));
            Button button = (Button) findViewById(R.id.confirmImportButton);
            button.setText(getResources().getString(R.string.iw_skin_download_text));
        }
        refreshFileList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Ignores positions beyond the current list.
        if (position < files.size()) {
            File file = files.get(position);
            // Directories, including the parent entry at index 0, are entered. Files are added to
            // the selection, and clicking the same row again rewrites the same key, so it cannot
            // appear twice.
            if (file.isDirectory()) {
                currentDir = file;
                refreshFileList();
            } else {
                fileAdapter.getSelectedPaths().put(position, file.getAbsolutePath());
                fileAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Map read from the "skinItem" extra; null when the screen was opened without it.
     */
    Map<Integer, McResources> skinItem = null;

}
