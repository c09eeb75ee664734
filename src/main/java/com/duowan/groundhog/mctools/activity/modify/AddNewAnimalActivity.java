/*
 * Shows a grid of creatures passed in by the caller under the "animalList" extra, with a confirm
 * button handled by AddAnimalConfirmListener. onCreate fills the fields that the adapter and the
 * listener reach through this activity. onResume empties animalMap each time the screen returns,
 * and both lifecycle callbacks report to the analytics agent.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加新的生物
 */
public class AddNewAnimalActivity extends BaseActionBarActivity {
	Button confirmButton;
	GridView animalGrid;

	List<AnimalDataItem> animals;
	AddNewAnimalActivity activity;
	
	AnimalListAdapter adapter;
	Map<String,AnimalDataItem> animalMap=new HashMap<String, AnimalDataItem>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_animal);
		setActionBarTitle(this.getResources().getString(R.string.modify_add_new_creature));
		
		// The result code is set before anything else, so the caller receives it whenever the
		// activity finishes, unless a later setResult replaces it.
		setResult(520);
		animalGrid=(GridView)findViewById(R.id.animalGrid);
		confirmButton=(Button)findViewById(R.id.confirmBtn);
		activity=this;
		animals=(List<AnimalDataItem>)this.getIntent().getSerializableExtra("animalList");
		adapter=new AnimalListAdapter(this);
		animalGrid.setAdapter(adapter);
		confirmButton.setOnClickListener(new AddAnimalConfirmListener(this));
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing here means entries put into animalMap never outlive a pause and resume.
		animalMap.clear();
		MobclickAgent.onResume(this);
	}

}
