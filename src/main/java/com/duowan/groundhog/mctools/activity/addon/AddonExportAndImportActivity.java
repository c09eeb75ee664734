/*
 * Browses external storage as a file list and either exports add-ons or imports chosen files,
 * depending on whether an "addonList" extra arrived. onCreate sets rootDir and currentDir to the
 * external storage directory and fills the list through refreshFileList. Tapping a directory moves
 * into it, and tapping a file records it in the adapter's selection map keyed by position.
 * ImportClickListener then calls startExport when exportItems is set, or confirmSelection
 * otherwise; each shows a progress dialog and starts its work on a new thread.
 */
package com.duowan.groundhog.mctools.activity.addon;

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
import com.selbezo.app.util.StorageUtils;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.persistence.LongKeyAddonItemDao;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AddonExportAndImportActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

    Context context;

    /**
     * rootDir is the top of browsing: no parent entry is listed there, so the user cannot go above
     * it.
     */
    private File rootDir = null, currentDir = null;
    private List<File> fileEntries;
    private ListView fileList;
    FileListAdapter fileAdapter = null;
    private TextView titleText;
    private Button actionButton;
    /**
     * A non-null value puts the screen in export mode. It is set from the "addonList" extra in
     * onCreate.
     */
    List<AddonItem> exportItems = null;
    /**
     * Target folder for export. Once startExport sets it, later exports reuse it rather than the
     * folder being browsed.
     */
    File exportDir = null;
    private LongKeyAddonItemDao dataStore;
    AddonStore resourceManager;
    private DialogHelper progressDialog;
    /**
     * Progress counters and label, which startExport resets to zero and empty before its thread
     * starts.
     */
    int progressCount, progressTotal;
    String progressLabel;

    /**
     * Rebuilds the listing of currentDir from the entries that pass ExportFileFilter, ordered by
     * FileSortComparator. Any previous selection is cleared, because selections are keyed by
     * position and positions change with every listing.
     */
    private void refreshFileList() {
        fileEntries.clear();
        File[] files = currentDir.listFiles(new ExportFileFilter(this));
        // listFiles may return null, for example for an unreadable folder; the list then stays
        // empty apart from the parent entry.
        if (files != null) {
            fileEntries.addAll(Arrays.asList(files));
        }
        Collections.sort(fileEntries, new FileSortComparator(this));
        if (currentDir != null && currentDir.exists() && !currentDir.equals(rootDir)) {
            // Inserted after sorting so the parent always stays first. Since it is a directory,
            // tapping it in onItemClick goes up one level.
            fileEntries.add(0, currentDir.getParentFile());
        }
        fileAdapter.setFiles(fileEntries);
        fileAdapter.getSelectedPaths().clear();
        fileAdapter.setCurrentDir(currentDir);
        fileAdapter.notifyDataSetChanged();
    }


    /**
     * Chooses the target folder in this order: an earlier exportDir, then currentDir, then the
     * external storage path. If all of these are missing or blank, it returns without showing a
     * dialog or starting anything.
     */
    final void startExport() {
        if (exportDir == null) {
            exportDir = currentDir;
        }

        if (exportDir == null) {
            String path = StorageUtils.getExternalStoragePathOrNull(context);

            if (StringUtil.isBlank(path)) {
                return;
            }
            exportDir = new File(path);
        }
        // The dialog appears before the thread starts; hideProgress is what dismisses it.
        this.showProgress(getResources().getString(R.string.export_map_exporting_map));
        progressCount = 0;
        progressTotal = 0;
        progressLabel = "";
        new Thread(new ExportAddonsTask(this)).start();
    }

    /**
     * Requires at least one selected file; with none, it shows a toast and returns before any
     * dialog appears.
     */
    public void confirmSelection() {
        if (fileAdapter.getSelectedPaths().size() == 0) {
            ToastUtil.showShortRes(context.getApplicationContext(), R.string.import_addon_select_addon);
            return;
        }
        showProgress(getResources().getString(R.string.resource_manager_progress_dialog_message));
        List<File> files = fileAdapter.getFiles();
        int number = fileAdapter.getSelectedPaths().size();
        if (number >= 0 && number < files.size()) {
            ArrayList<String> paths = new ArrayList<String>();
            new Thread(new ImportAddonsTask(this, paths)).start();
        } else {
            refreshFileList();
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. Any exception while showing it is
     * printed and not rethrown.
     */
    public void showProgress(String progressText) {
        try {
            if (progressDialog == null) {
                progressDialog = new DialogHelper(this);
            }
            progressDialog.showMessage(progressText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if no dialog was ever created. Failures are printed and not rethrown.
     */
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
        context = this;
        setContentView(R.layout.activity_resource_manager);
        setActionBarTitle(this.getResources().getString(R.string.title_activity_import_export));
        exportItems = (List<AddonItem>) getIntent().getSerializableExtra("addonList");
        currentDir = Environment.getExternalStorageDirectory();
        rootDir = currentDir;
        titleText = (TextView) findViewById(R.id.path_text);
        titleText.setText(getResources().getString(R.string.resource_select_path));

        fileList = (ListView) findViewById(R.id.file_list);
        fileList.setOnItemClickListener(this);
        fileEntries = new LinkedList<File>();
        fileAdapter = new FileListAdapter(context, fileEntries, true);
        fileList.setAdapter(fileAdapter);
        actionButton = (android.widget.Button) findViewById(R.id.action_button);
        actionButton.setOnClickListener(new ImportClickListener(this));
        // In export mode the title, hint and button switch to export wording. The same button id
        // is looked up again into a local variable for the text.
        if (exportItems != null) {
            setActionBarTitle(this.getResources().getString(R.string.export));
            titleText.setText(getResources().getString(R.string.export_addon_select_addon_to_save));
            Button actionButton = (Button) findViewById(R.id.action_button);
            actionButton.setText(getResources().getString(R.string.export_addon_export));
        }

        dataStore = new LongKeyAddonItemDao(context);
        resourceManager = AddonStoreFactory.create(context);
        refreshFileList();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on destroy, so anything that reads context afterwards gets null.
        context = null;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check ignores positions past the current listing. Tapping an already selected
        // file does not unselect it; it just stores the same path again under that position.
        if (position < fileEntries.size()) {
            File entry = fileEntries.get(position);
            if (entry.isDirectory()) {
                currentDir = entry;
                refreshFileList();
            } else {
                fileAdapter.getSelectedPaths().put(position, entry.getAbsolutePath());
                fileAdapter.notifyDataSetChanged();
            }
        }
    }
}
