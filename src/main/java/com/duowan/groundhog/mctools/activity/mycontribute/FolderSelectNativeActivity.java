/*
 * Lets the user browse external storage and pick one file, then returns its path to the caller.
 * The intent extra "type" sets the mode: 0 lists .zip files with the mod titles, and any other
 * value lists .png files with the logo titles. onItemClick and refreshFileList share currentDir
 * and the files list. Tapping a directory relists it, and tapping a file marks it as the single
 * checked entry in the adapter. returnSelectedPath then sends back currentDir's path with result
 * code 3, but only when exactly one entry is checked.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FolderSelectNativeActivity extends BaseActionBarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Button confirmButton;
    private TextView titleView;
    private ListView listView;
    private File currentDir;
    private List<File> files;
    private Context mContext;
    private FileListAdapter adapter;
    private int type;
    private String suffix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext=this;
        setContentView(R.layout.activity_folderselectnative);
        type=getIntent().getIntExtra("type",0);
        if (type!=0) {
            setActionBarTitle(getResources().getString(R.string.blank_active_logo_list_title));
        }else{
            setActionBarTitle(getResources().getString(R.string.blank_active_mod_list_title));
        }
        if (type!=0) {
            suffix=".png";
        }else{
            suffix=".zip";
        }
        titleView= (TextView) findViewById(R.id.foldselectpath);
        if (type!=0) {
            titleView.setText(getResources().getString(R.string.blank_active_logo_foldpath));
        }else{
            titleView.setText(getResources().getString(R.string.blank_active_mod_foldpath));
        }
        // Browsing always starts at the external storage root when the screen opens.
        currentDir= Environment.getExternalStorageDirectory();
        listView=(ListView) findViewById(R.id.folderlist);
        listView.setOnItemClickListener(this);
        files= new LinkedList<File>();
        adapter = new FileListAdapter(mContext, files, type);
        listView.setAdapter(adapter);
        confirmButton = (Button) findViewById(R.id.folderselect);
        confirmButton.setOnClickListener(new FolderSelectClickListener(this));
        refreshFileList();
    }
        final void returnSelectedPath(){
        // With no entry checked, the call does nothing and the screen stays open. onItemClick
        // moves currentDir onto a tapped file, so the path returned is that file's. For example,
        // tapping a.zip inside /sdcard/mods returns /sdcard/mods/a.zip.
        if (this.adapter.getCheckedPositions().size() == 1) {
            Intent intent = new Intent();
            intent.putExtra("path", currentDir.getAbsolutePath());
            setResult(3, intent);
            finish();
        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File selected = files.get(position);
        // Position 0 holds the parent of the listed directory, which is null at the file system
        // root, so tapping it there only shows the error toast.
        if (selected==null) {
            ToastUtil.showShortDirect(mContext,mContext.getResources().getString(R.string.common_request_error));
            return;
        }
        currentDir = selected;
        if (currentDir.isDirectory()) {
            refreshFileList();
        } else {
            // Clearing the map first keeps at most one checked entry, which is what
            // returnSelectedPath requires. The map stores the file's absolute path under its list
            // index.
            this.adapter.getCheckedPositions().clear();
            this.adapter.getCheckedPositions().put(position, this.currentDir.getAbsolutePath());
            this.adapter.notifyDataSetChanged();
        }
    };
    private void refreshFileList() {
        files.clear();
        File[] curFiles = currentDir.listFiles();
        // listFiles gives null for unreadable paths, and then the list holds only the parent
        // entry.
        if (curFiles != null) {
            for (File item:curFiles) {
                // Hidden directories are skipped; other entries are kept only if the name ends
                // with the mode's suffix.
                if (item.isDirectory() && !item.getName().startsWith(".")) {
                    files.add(item);
                } else  if(item.getName().endsWith(suffix)){
                    files.add(item);
                }
            }
        }
        // Sorting runs before the parent is inserted, so the parent entry, when added, stays
        // first.
        Collections.sort(files,new FileNameComparator(this));
        File parent = currentDir.getParentFile();

        if (currentDir !=null && currentDir.exists()) {

            files.add(0, parent);
        }
        adapter.setSelectedFile(currentDir);
        // Old checks are dropped because their positions belonged to the previous listing.
        adapter.getCheckedPositions().clear();
        adapter.notifyDataSetChanged();
    }
    @Override
    public  void     onClick(View v){

    };
}
