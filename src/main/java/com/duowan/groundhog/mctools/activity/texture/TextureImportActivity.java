/*
 * Lets the user browse external storage from its root, tick texture zip files and import them on
 * worker threads behind one reused progress dialog. extractTexture unpacks a zip under
 * mctools/texture, then moves the result into the texture pack manager's resource pack directory
 * when a pack id can be read or fixed, or else keeps only an "L_" copy of the zip.
 * runExtractTexture gives other classes in the package access to that private method. A
 * textureItem map in the launching intent switches the screen to install wording.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.FileListAdapter;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.selbezo.app.util.StorageUtils;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.LocalTextureDao;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.ZipUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TextureImportActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {
    File rootDir = null;
    File currentDir = null;
    ListView listView;
    FileListAdapter fileAdapter = null;
    Button importButton;

    Map<Integer, McResources> textureItems = null;

    File startDir = null;
    Context context;
    int selectedCount;
    private List<File> fileList;
    private DialogHelper progressDialog;
    LocalTextureDao persistence;

    int importIndex;
    String importState;

    /**
     * Static entry point that exposes the private extractTexture to other classes in this package.
     */
    static Object[] runExtractTexture(TextureImportActivity activity, File file) {
        return activity.extractTexture(file);
    }

    /**
     * Returns a two-slot array: slot 0 is a marker string telling which branch ran, and slot 1 is
     * the resulting File; both stay null when any step throws.
     */
    private Object[] extractTexture(File zipTexture) {
        File downPath = new File(Environment.getExternalStorageDirectory(), "mctools/texture");
        if (!downPath.exists()) {
            downPath.mkdirs();
        }
        // Example: "pack.zip" becomes the folder name "pack"; replace removes every ".zip" in the
        // name, not only the suffix.
        String fileName = zipTexture.getName().replace(".zip", "");
        Object[] retResult = new Object[2];
        try {
            File packFile = null;
            final String fp = File.separator;
            ZipUtil.unzipFiltered(zipTexture.getAbsolutePath(), downPath.getAbsolutePath() + fp
                    + fileName, "GBK", fileName);
            File file = new File(downPath.getAbsolutePath(), fileName);

            // 按材质包格式移入资源包目录
            String[] packIds = TextureActionHandler.readPackIdAndVersion(file, true);
            // A non-blank id in the first slot selects the pack-format branch: the folder is
            // renamed to that id inside the resource pack directory, and a copy of the zip is kept
            // as <id>.zip under mctools/texture.
            if (packIds != null && !StringUtil.isBlank(packIds[0])) {
                String tpId = packIds[0];
                packFile = new File(TexturePackManager.getInstance().getResourcePackDirectory(), tpId);
                file.renameTo(packFile);
                // renameTo signals failure through its return value rather than an exception, so
                // the target's existence is checked before the extracted folder is removed.
                if (packFile.exists()) {
                    FileUtil.deleteFile(file);
                }

                File targetFile = new File(downPath, tpId + ".zip");
                FileUtil.copyFile(zipTexture, targetFile);
                retResult[0] = "4,0.16,4,1.0";
            }

            // Reached with slot 0 still null only when no id could be read, which gives fixPackId
            // a chance to produce one.
            if (retResult[0] == null) {
                String tpId = TextureActionHandler.fixPackId(file, true);
                if (tpId != null) {
                    packFile = new File(TexturePackManager.getInstance().getResourcePackDirectory(),
                            tpId);
                    file.renameTo(packFile);
                    if (packFile.exists()) {
                        FileUtil.deleteFile(file);
                    }
                    File targetFile = new File(downPath, tpId + ".zip");
                    FileUtil.copyFile(zipTexture, targetFile);
                    retResult[0] = "4,0.15";
                } else {
                    String zipName = "L_" + fileName + ".zip";
                    packFile = new File(downPath, zipName);
                    FileUtil.copyFile(zipTexture, packFile);
                    if (file.exists()) {
                        FileUtil.deleteFile(file);
                    }
                    retResult[0] = "";
                }
            }
            retResult[1] = packFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retResult;
    }

    /**
     * Rebuilds the listing for currentDir: entries passing FileFilter2, sorted by FileComparator,
     * with the parent directory first except at rootDir, and any earlier ticks cleared.
     */
    private void refreshFileList() {
        this.fileList.clear();
        File[] files = currentDir.listFiles(new FileFilter2(this));
        if (files != null) {
            this.fileList.addAll(Arrays.asList(files));
        }
        Collections.sort(this.fileList, new FileComparator(this));
        // The parent is inserted after sorting so it stays at index 0; tapping it goes through
        // onItemClick's directory branch and climbs one level.
        if (currentDir != null && currentDir.exists() && !currentDir.equals(rootDir)) {
            this.fileList.add(0, currentDir.getParentFile());
        }
        this.fileAdapter.setFiles(this.fileList);
        this.fileAdapter.clearSelection();
        this.fileAdapter.setCurrentDir(this.currentDir);
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * The start directory is chosen once and kept: currentDir, or else the external storage path
     * from StorageUtils. The method returns without any dialog when no path is found. Otherwise it
     * resets the selection counter, import index and state text, then starts ZipExportTask on a
     * new thread while the progress dialog shows.
     */
    final void loadTextureInfo() {
        if (startDir == null) {
            startDir = currentDir;
        }
        if (startDir == null) {
            String sdCardPath = StorageUtils.getExternalStoragePathOrNull(TextureImportActivity.this);
            if (StringUtil.isBlank(sdCardPath)) {
                return;
            }
            startDir = new File(sdCardPath);
        }

        showProgress(getResources().getString(R.string.texture_start_info));
        selectedCount = 0;
        importIndex = 0;
        importState = "";
        TexturePackManager packManager = TexturePackManager.getInstance();
        new Thread(new ZipExportTask(this, packManager)).start();
    }

    /** 导入所选材质包 **/
    public void importSelected() {
        // ImportTask runs on its own thread, and the dialog shown here stays up until hideProgress
        // dismisses it.
        if (fileAdapter.getSelectedCount() == 0) {
            ToastUtil.showResDirect(context.getApplicationContext(), R.string.no_select_texture);
        } else {
            showProgress(getResources().getString(R.string.texture_start_import));
            new Thread(new ImportTask(this)).start();
        }
    }

    public void showProgress(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = new DialogHelper(TextureImportActivity.this);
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

    private TextureActionHandler actionHandler;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_textureimport);
        setActionBarTitle(getResources().getString(R.string.texture_import_title));
        // The extra is cast unchecked to a map of McResources keyed by integer; when it is
        // present, the title, tip and button switch to the install wording.
        textureItems = (Map<Integer, McResources>) getIntent().getSerializableExtra("textureItem");
        // Browsing starts at external storage, which also becomes rootDir, the level at which the
        // listing stops offering a parent entry.
        currentDir = Environment.getExternalStorageDirectory();
        rootDir = currentDir;
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        fileList = new LinkedList<File>();
        fileAdapter = new FileListAdapter(context, this.fileList, true);
        listView.setAdapter(this.fileAdapter);
        importButton = (Button) findViewById(R.id.importButton);
        importButton.setOnClickListener(new ImportClickListener(this));
        persistence = new LocalTextureDao(context);

        if (textureItems != null) {
            setActionBarTitle(getResources().getString(R.string.select_env));
            ((TextView) findViewById(R.id.importTip)).setText(getResources().getString(
                    R.string.texture_file_tip_install));
            ((Button) findViewById(R.id.importButton)).setText(getResources().getString(
                    R.string.bind_install));
        }

        refreshFileList();
        actionHandler = new TextureActionHandler(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < this.fileList.size()) {
            File file = this.fileList.get(position);

            // Directories, including the parent entry at index 0, are entered; a file is recorded
            // in the adapter's selection under its position and absolute path.
            if (file.isDirectory()) {
                this.currentDir = file;
                refreshFileList();
            } else {
                fileAdapter.putSelection(position, file.getAbsolutePath());
                fileAdapter.notifyDataSetChanged();
            }
        }
    }
}
