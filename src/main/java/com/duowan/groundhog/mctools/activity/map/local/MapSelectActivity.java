/*
 * Lists the user's worlds so some can be checked and handed on to MapFolderSelectActivity. An
 * operType of 0 sets createMode and the import labels; any other value sets the export labels. The
 * checked map from the adapter is sent as the worldItem extra, together with every extra this
 * activity received. It is cleared each time the screen resumes.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class MapSelectActivity extends BaseActionBarActivity {
    WorldItemAdapter adapter;
	WorldItem selectedItem;
	private ListView listView;
	private Dialog dialog=null;
	int operType=0; 
	private TextView titleText;
	boolean createMode;
	String confirmText;
	Context context;
	private Button confirmButton;
	List<WorldItem> worldItems;
	DialogHelper dialogHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		operType=getIntent().getIntExtra("operType", 0);
		setContentView(R.layout.activity_archive);
		context=this;
		confirmText=getResources().getString(R.string.map_edit);
		// Loaded once; countMatches searches this list, not the adapter.
		worldItems= WorldUtil.getWorldItems(this);
		confirmButton =(Button)findViewById(R.id.archive_select_confirm);
		titleText=(TextView)findViewById(R.id.archive_title);

		if(operType==0){
			createMode = true;

			setActionBarTitle(getResources().getString(R.string.model_import));
			confirmButton.setText(getResources().getString(R.string.map_edit));
		}else{
			createMode = false;
			setActionBarTitle(getResources().getString(R.string.mcpedl_archive_export));
			titleText.setText(getResources().getString(R.string.mcpedl_archive_export_title));
			confirmButton.setText(getResources().getString(R.string.cancel));
		}
		confirmButton.setOnClickListener(new  ArchiveButtonListener(this));
		adapter=new WorldItemAdapter(this,worldItems);
		listView=(ListView)getWindow().findViewById(R.id.archive_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WorldItemClickListener(this));
	}

    private void launchIntent(Intent intent){
        // Copies all incoming extras, so operType reaches the next screen.
        intent.putExtras(getIntent());
        startActivity(intent);
    }

	/**
	 * Requires at least one checked world; the checked map is then sent as a Serializable extra.
	 */
	final void openFolderSelect(){
		if(adapter.getCheckedItems().size()==0){
			ToastUtil.showResDirect(getApplicationContext(), R.string.mcpedl_archive_need_select);
		}else{
			Intent intent=new Intent(this, MapFolderSelectActivity.class);
			intent.putExtra("worldItem",(Serializable) adapter.getCheckedItems());
            launchIntent(intent);
		}
	}

	/**
	 * With matchStart, counts every world whose display name starts with name; otherwise it stops
	 * at the first exact match, so the result is 0 or 1. For the names "A", "A-1" and "B" with
	 * name "A", prefix mode gives 2 and exact mode gives 1.
	 */
	public int countMatches(String name,boolean matchStart){
		int result=0;
		if(worldItems!=null){
			if(worldItems.size()>0){
				for(WorldItem item:worldItems){

					if(matchStart==true){
						if(item.getShowName().startsWith(name)){
							result++;
						}
					}else{
						if(item.getShowName().equals(name)){
							result++;
							break;
						}
					}
				}
			}
		}
		return result;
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

	public void showProgress(String s){
		// Lazily creates the one DialogHelper that hideProgress later dismisses.
		if(dialogHelper==null){
			dialogHelper=new DialogHelper(this);
		}
		dialogHelper.showMessage(s);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Selections are dropped whenever the screen returns to the foreground, for example after
		// coming back from the folder screen.
		adapter.getCheckedItems().clear();
		adapter.notifyDataSetChanged();
	}

	
}
