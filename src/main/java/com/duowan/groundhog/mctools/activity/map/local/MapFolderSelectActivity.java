/*
 * Lets the user browse external storage for one of two jobs. In import mode, the user picks .zip
 * files or world folders to import; in export mode, the user picks a folder into which worlds from
 * the previous screen are zipped. The mode comes from the operType and worldItem extras read in
 * onCreate. Each navigation reloads the shared file list and clears selections. The confirm button
 * starts work on a new thread; the runnables write progress into this activity's package-visible
 * counters and name strings and post UI updates back through runOnUiThread.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.StorageUtils;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MapFolderSelectActivity extends BaseActionBarActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	Context context;
	private ListView listView;
	FileListAdapter adapter;

	private File currentDir;
	private List<File> files;

	private Button confirmButton;
	/**
	 * 0 means import; any other value, together with a worldItem extra, means export.
	 */
	int operType=0;

	private TextView titleText;
	/**
	 * Worlds to export, keyed as sent by MapSelectActivity; null when the screen is opened for
	 * import.
	 */
	Map<Integer, WorldItem> worldItems;
	/**
	 * Destination folder for export, chosen in startZip.
	 */
	File targetDir=null;
	private DialogHelper dialogHelper;
	private boolean hasWorldItems;

	/**
	 * Shared progress state, written both by the background runnables and by callbacks on the UI
	 * thread.
	 */
	boolean importing=false;
	String currentName="";
	int processedCount;
	int successCount;
	String failedNames;
	StringBuffer importedIds=new StringBuffer();
	/**
	 * Format strings loaded once in onCreate and filled in by the result runnables.
	 */
	String progressFormat;
	String failureFormat;
	String importFormat;
	String messageText;

	Handler handler=new FolderSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.activity_archive_folder_select);
		setActionBarTitle(getResources().getString(R.string.model_select_folder));
		progressFormat=context.getResources().getString(R.string.mcpedl_archive_export_progress);
		failureFormat=context.getResources().getString(R.string.mcpedl_archive_export_failure);
		messageText=context.getResources().getString(R.string.import_addons_task_text_3);
		importFormat=context.getResources().getString(R.string.mcpedl_model_import_failure);

		operType=getIntent().getIntExtra("operType", 0);
		// A missing extra leaves this null, and the screen then runs as a multi-select import.
		worldItems= (Map<Integer, WorldItem>)getIntent().getSerializableExtra("worldItem");
		if(worldItems !=null){
			hasWorldItems=true;
		}else{
			hasWorldItems=false;
		}

		titleText=(TextView)findViewById(R.id.imc_model_folder_title);
		currentDir=Environment.getExternalStorageDirectory();
		listView=(ListView)findViewById(R.id.imc_model_folder_list);
		listView.setOnItemClickListener(this);
		files=new LinkedList<File>();
		// Single-select is on only when worlds were passed in, since export needs one destination
		// folder.
		adapter=new FileListAdapter(context,files, hasWorldItems);
		listView.setAdapter(adapter);
		confirmButton=(Button)findViewById(R.id.archive_file_select_confirm);
		confirmButton.setOnClickListener(new FolderSelectClickListener(this));
		if(operType!=0){
			if(worldItems !=null){
				setActionBarTitle(getResources().getString(R.string.mcpedl_archive_export));
				titleText.setText(context.getResources().getString(R.string.mcpedl_archive_select_directory));
				confirmButton.setText(getResources().getString(R.string.ok));
			}
		}

		loadFiles();
	}

	/**
	 * Rebuilds the list for currentDir. It adds non-hidden directories always, and .zip files only
	 * in import mode, sorts them, then inserts the parent directory at position 0. Checked entries
	 * are cleared because their keys are positions in the old list.
	 */
	private void loadFiles(){
		files.clear();
		// listFiles returns null when the directory cannot be read; the list then holds only the
		// parent entry.
		if (currentDir.listFiles() != null) {
			for (File f : currentDir.listFiles()) {
				if ((f.isDirectory()&&!f.getName().startsWith("."))) {
					files.add(f);
				}
				else {
					if(operType==0) {
						if (f.getName().endsWith(".zip")) {
							files.add(f);
						}
					}
				}
			}
		}
		Collections.sort(files, new FileNameComparator(this));
		// For a path with no parent, such as "/", getParentFile returns null, and that null is
		// still inserted as row 0.
		File parentDir=currentDir.getParentFile();
		if(currentDir!=null&&currentDir.exists()){
			files.add(0,parentDir);
		}
		adapter.setCurrentDir(currentDir);
		adapter.getCheckedItems().clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row becomes currentDir. A null entry shows the root-directory toast, a
		// directory is entered, and a file is checked.
		currentDir=files.get(position);
		if(currentDir==null){
			ToastUtil.showResDirect(getApplicationContext(), R.string.mcpedl_archive_root_directory);
		}else{
			if(currentDir.isDirectory()){
				loadFiles();
			}else{
				// Same key scheme as FileCheckedListener: position to absolute path.
				adapter.getCheckedItems().put(position, currentDir.getAbsolutePath());
				adapter.notifyDataSetChanged();
			}
		}

	}
	/**
	 * Picks the destination in this order: the checked folder (with several keys, the last one the
	 * iterator returns), then the adapter's current directory, then the external storage path. If
	 * that path is blank, it returns without starting work.
	 */
	final void startZip(){
		targetDir=null;
		if(adapter.getCheckedItems().size()>0){
			Iterator<Integer> ids = adapter.getCheckedItems().keySet().iterator();
			while (ids.hasNext()) {
				Integer id = ids.next();
				targetDir=new File(adapter.getCheckedItems().get(id));
			}
		}
		if(targetDir==null){
			targetDir = adapter.getCurrentDir();
		}
		if(targetDir==null){
			String targetPath=StorageUtils.getExternalStoragePathOrNull(this);
			if(StringUtil.isBlank(targetPath)){
				return;
			}
			targetDir=new File(targetPath);
		}
		// Reset before the thread starts, because the result runnables compare it against the
		// world count to detect the last world.
		processedCount=0;
		showProgress(context.getResources().getString(R.string.mcpedl_model_import_wait));
		new Thread(new WorldZipRunnable(this)).start();
	}

	final void startImport(){
		try{
			// A tap while a run is in progress only shows a toast.
			if(importing==true){
				ToastUtil.showShortDirect(context, context.getResources().getString(R.string.mcpedl_model_importing));
			}else{
				if(adapter.getCheckedItems().size()>0){
					showProgress(context.getResources().getString(R.string.mcpedl_model_importing));
					// WorldImportRunnable sets importing to true itself once it reaches its first
					// entry.
					new Thread(new WorldImportRunnable(this)).start();
				}else{
					ToastUtil.showResDirect(getApplicationContext(), R.string.mcpedl_model_import_select_hint);
					importing=false;
				}
			}
		}catch(Exception e){
			importing=false;
			ToastUtil.showLong(getApplicationContext(), String.format(importFormat, ""));
			e.printStackTrace();
		}
	}

	public void hideProgress(){
		try{
			if(dialogHelper!=null){
				dialogHelper.dismissDialog();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reuses one DialogHelper so that hideProgress dismisses the same dialog.
	 */
	public void showProgress(String s){
		try{
			if(dialogHelper==null){
				dialogHelper=new DialogHelper(this);
			}
			dialogHelper.showMessage(s);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
