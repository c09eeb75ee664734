/*
 * Lists the loaded world's entities grouped by type with counts, and lets the user open a type for
 * editing, add types, or delete selected types. loadEntities reads the world's entity data into
 * the shared AppUtil.level and drops non-creature types. countEntities then tallies the rest into
 * entityCounts and rebuilds dataItems, which the grid adapter shows. loadAnimalItems collects the
 * named types that are absent from the world into animalItems. applyChanges strips the selected
 * types from the level and saves through AppUtil.saveEntities with the handler. onActivityResult
 * merges edits returned by the edit screen or starts a background thread for added animals.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.duowan.groundhog.mctools.activity.item.DataItem;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.entity.Entity;
import com.selbezo.pesdk.archive.entity.EntityType;
import com.selbezo.pesdk.archive.entity.EntityTypeLocalization;
import com.selbezo.pesdk.archive.entity.LivingEntity;
import com.selbezo.pesdk.archive.io.EntityDataConverter;
import com.selbezo.pesdk.archive.util.Vector3f;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModifyAnimalActivity extends BaseActionBarActivity {
	private List<Entity> entities;
	/**
	 * An EnumMap iterates in enum declaration order, so dataItems, and with them the grid, follow
	 * that order rather than the order entities appear in the level.
	 */
	private Map<EntityType,Integer> entityCounts = new EnumMap(EntityType.class);
	/**
	 * Holds one row per counted type that has a localized name; rebuilt from entityCounts by
	 * rebuildDataItems.
	 */
	List<DataItem> dataItems = new ArrayList<DataItem>();
	/**
	 * Holds the types that are offered for adding; applyChanges appends deleted types back so they
	 * can be added again.
	 */
	List<AnimalDataItem> animalItems = new ArrayList<AnimalDataItem>();
	/**
	 * Holds the types that applyChanges deletes from the level; an empty set makes it a no-op.
	 */
	Set<EntityType> selectedTypes = new HashSet<EntityType>();
	ProgressBar progressBar;
	// GridView加载数据
	GridView animalGrid;
	//GridView动物列表Adapter
	DataItemAdapter animalAdapter;

	Button actionButton;
	Button doneButton;
	DialogHelper loadingDialog;
	static int REQUEST_ADD_ANIMAL = 5566;
	/**
	 * Compared by ModifyChangeAnimalActivity: an age at or above this counts as adult.
	 */
	static int ADULT_AGE=10;
	static int REQUEST_EDIT_ITEM = 3344;
	ModifyAnimalActivity activity;
	/**
	 * onResume checks and resets this flag, so a refresh runs at most once per request.
	 */
	boolean needsRefresh = false;
	int selectedIndex=-1;
	LinearLayout contentLayout;
	/**
	 * 过滤不显示的生物类型
	 */
	private List<Entity> filterEntities(List<Entity> inputList) {
		// Builds a new list, so the input list, which may be the level's own, is left untouched.
		List<Entity> result = new ArrayList<Entity>();
		for(Entity entity : inputList)
		{
			if(!isExcludedType(entity.getEntityType()))
			{
				result.add(entity);
			}
		}

		return result;
	}

	final void addDataItem(EntityType entity, Integer count) {
		// Types missing from namesMap are skipped, so they are counted in entityCounts but never
		// get a grid row.
		Integer itemTitle = EntityTypeLocalization.namesMap.get(entity);

		if (itemTitle != null) 
		{
			// When called from rebuildDataItems the list was just cleared, so this finds nothing
			// and a new item is created; either way the item is appended.
			DataItem dataItem = findDataItem(entity);
			if ((dataItem == null)) {
				dataItem = new DataItem();
			}
			CharSequence itemName = activity.getResources().getText(itemTitle);
			dataItem.setName(itemName);
			dataItem.setTag(itemTitle);
			dataItem.setCount(count);
			dataItem.setEntityType(entity);
			this.dataItems.add(dataItem);
		}
	}
	private void rebuildDataItems(Map<EntityType,Integer> counts)
	{
		// Clearing first keeps the rows in step with the current counts, with no rows left over
		// from an earlier tally.
		dataItems.clear();
		for(Map.Entry<EntityType, Integer> entry : counts.entrySet())
		{
			addDataItem(entry.getKey(),entry.getValue());
		}

	}

	/**
	 * 判断该生物是否需要显示在列表中（有些东西不需要显示，忽略。）
	 */
	private  boolean isExcludedType(EntityType animal) {
		// Null is treated as excluded, so callers can pass getEntityType() results without
		// checking them first.
		if(animal==null) {
			return true;
		}
		if (animal.equals(EntityType.UNKNOWN)) {
			return true;
		}
		if (animal.equals(EntityType.PLAYER)) {
			return true;
		}
		if (animal.equals(EntityType.FALLING_BLOCK)) {
			return true;
		}
		if (animal.equals(EntityType.PRIMED_TNT)) {
			return true;
		}
		if (animal.equals(EntityType.PAINTING)) {
			return true;
		}
		if (animal.equals(EntityType.SNOWBALL)) {
			return true;
		}
		if (animal.equals(EntityType.ARROW)) {
			return true;
		}
		if (animal.equals(EntityType.ITEM)) {
			return true;
		}
		if (animal.equals(EntityType.EGG)) {
			return true;
		}
		return false;
	}


	final void removeDataItems(EntityType entity) {
		List<DataItem> items = this.dataItems;
		// Walks backwards so that removing index i does not shift the indices still to be visited;
		// items with a null type are skipped.
		for ( int i=items.size()-1;i>=0;i--) {
			DataItem dataItem = items.get(i);
			if(dataItem.getEntityType()!=null&&dataItem.getEntityType().equals(entity))
			{
				items.remove(i);
			}
		}
	}

	private DataItem findDataItem(EntityType entity) {
		if (dataItems != null) {
			for (DataItem item : dataItems) {
				if (item.getEntityType().equals(entity)) {
					return item;
				}
			}
		}
		return null;
	}

	final List<AnimalDataItem> loadAnimalItems() {

		try {
			if (animalItems == null) {
				animalItems = new ArrayList<AnimalDataItem>();
			}
			// The names map is filled lazily, both when it is null and when it is empty.
			if(EntityTypeLocalization.namesMap==null||EntityTypeLocalization.namesMap.size()==0)
			{
				EntityTypeLocalization.initNamesMap();
			}
			for (Map.Entry<EntityType, Integer> item : EntityTypeLocalization.namesMap
					.entrySet()) {
				EntityType entityType = item.getKey();
				Integer itemTitle = item.getValue();
				if (entityType == null || itemTitle == null) {
					continue;
				}

				if(isExcludedType(entityType)){
					//过滤
					continue;
				}

				//原来有的不在这里添加
				if(entityCounts.containsKey(entityType)){
					continue;
				}

				AnimalDataItem dataItem = new AnimalDataItem();
				String itemName;
				
				// If getText fails, getString is tried on the same resource id; an exception there
				// falls to the outer catch.
				try {
					itemName  = activity.getResources().getText(itemTitle).toString();
				} catch (Exception e) {
					itemName = activity.getResources().getString(itemTitle);
				}
				
				dataItem.setName(itemName);

				dataItem.setAnimalType(entityType);
				animalItems.add(dataItem);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return animalItems;

	}
	final void loadEntities()
	{
		try
		{
			// The level's entity and tile-entity lists are replaced only when both the read data
			// and AppUtil.level are non-null.
			EntityDataConverter.EntityData entityData= WorldUtil.readEntityData(AppUtil.getWorldItem());
			if(entityData!=null) {
				if (AppUtil.level != null) {
					AppUtil.level.setEntities(entityData.entities);
					AppUtil.level.setTileEntities(entityData.tileEntities);

				}
			}
			// Filtering and counting use the level's list whether or not it was just replaced; an
			// exception is logged and leaves the previous entities and counts in place.
			entities = filterEntities(AppUtil.level.getEntities());
			countEntities();

		}catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	

	private void countEntities(){


		if(entityCounts==null){
			entityCounts = new EnumMap(EntityType.class);
		}
		entityCounts.clear();

		if(entities!= null) {
			for(Entity e : entities) {
				EntityType entityType = e.getEntityType();
				// The first entity of a type stores 1 and later ones add 1, so entities [COW, PIG,
				// COW] give COW=2 and PIG=1.
				Integer count = entityCounts.get(entityType);
				if(count!=null){
					entityCounts.put(entityType,Integer.valueOf(count.intValue()+1));
				}else{
					entityCounts.put(entityType,Integer.valueOf(1));
				}

			}
		}
		rebuildDataItems(entityCounts);
	}
	public void initViews(){
		setContentView(R.layout.activity_modify_animal_);

		// The screen starts in its loading state, with the progress bar shown and the content
		// hidden.
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		contentLayout.setVisibility(View.GONE);
		animalGrid = (GridView) findViewById(R.id.animalGrid);
		this.animalAdapter = new DataItemAdapter(this );
		animalGrid.setAdapter(animalAdapter);

		actionButton = (Button) findViewById(R.id.actionBtn);
		actionButton.setOnClickListener(clickListener);
		doneButton = (Button) findViewById(R.id.confirmBtn);
		doneButton.setOnClickListener(clickListener);
		

		animalGrid.setOnItemClickListener(new AnimalItemClickListener(this));




	}

	View.OnClickListener clickListener = new AnimalActionClickListener(this );

	public void removeAnimalItems(EntityType animal) {
		List<AnimalDataItem> items = this.getAnimalItems();
		// Walks backwards for the same index-shifting reason as removeDataItems; the cleaned list
		// is stored back in animalItems.
		for (int i=items.size()-1;i>=0;i--) {
			AnimalDataItem dataItem=items.get(i);
			if(dataItem.getAnimalType()!=null&&dataItem.getAnimalType().equals(animal))
			{
				items.remove(i);
			}
		}
		animalItems = items;
	}

	/**
	 * Each new entity is created by reflection from the type's entity class and placed at the same
	 * location. Living ones start at their maximum health. They are appended to the level's list
	 * in place, and reflection exceptions propagate to the caller.
	 */
	public void spawnEntities(EntityType entityType, Vector3f location, int count)
			throws IllegalAccessException, InstantiationException {
		
		List<Entity> currentEntities = AppUtil.level.getEntities();
		for(int i = 0; i < count; i++) {
			Entity entity = (Entity) entityType.getEntityClass().newInstance();
			entity.setEntityTypeId(entityType.getId());
			entity.setLocation(location);
			if(entity instanceof LivingEntity) {
				LivingEntity living = (LivingEntity)entity;
				living.setHealth((short)living.getMaxHealth());
			}
			currentEntities.add(entity);
		}
	}
	

	

	public void showLoading3(String msg) {
		// The dialog is created once and reused for later messages.
		if(loadingDialog==null)
		{
			loadingDialog = new DialogHelper(this);

		}
		loadingDialog.showMessage(msg);
	}

	
	public List<AnimalDataItem> getAnimalItems() {
		if (animalItems == null) {
			animalItems = new ArrayList<AnimalDataItem>();
		}
		return animalItems;
	}




	Handler handler = new RefreshHandler2(this);
	public void applyChanges() {
		
		if (selectedTypes == null) {
			return;
		}
		if(selectedTypes.size()==0)
		{
			return;
		}
		// The level's own list is edited, so the removals take effect in the data that is about to
		// be saved.
		List<Entity> currentEntities = AppUtil.level.getEntities();

		for (EntityType animal : selectedTypes) {
			
			// A backward index loop lets matching entities be removed during the scan; for
			// example, two cows in [cow, pig, cow] are removed at indices 2 then 0.
			for ( int i=currentEntities.size()-1;i>=0;i--) {
				Entity entity = currentEntities.get(i);
				if(entity.getEntityType().equals(animal))
				{
					currentEntities.remove(i);
				}
			}
			
			Integer itemTitle = EntityTypeLocalization.namesMap.get(animal);
			// Types without a localized name are still deleted from the level but are not offered
			// for adding again.
			if (itemTitle != null) {
				AnimalDataItem dataItem = new AnimalDataItem();
				String itemName = activity.getResources().getText(itemTitle).toString();
				dataItem.setName(itemName);
				dataItem.setAnimalType(animal);
				animalItems.add(dataItem);
			}
		}

		showLoading3(getResources().getString(R.string.game_saving_world));
		// Saving runs with the handler passed in, so the follow-up after the save arrives through
		// RefreshHandler2.
		AppUtil.saveEntities(AppUtil.level, AppUtil.getWorldItem(), activity, handler);
	}
	

	public void hideLoading3() {
		try {
			if (loadingDialog != null) {
				loadingDialog.dismissDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode == RESULT_OK) {
			if(requestCode==REQUEST_ADD_ANIMAL)
			{
				// Adding animals runs off the UI thread, with the returned Intent passed to the
				// runnable.
				new Thread(new AddAnimalsRunnable(this,data)).start();
			}
			else if(requestCode==REQUEST_EDIT_ITEM)
			{
				DataItem item = (DataItem) data.getSerializableExtra("item");
				int index=data.getIntExtra("choice", -1);
				// A valid edit replaces the row at the same position; for example, choice 2 with
				// three rows swaps the third row. A missing item or a bad index instead recomputes
				// every row from the entities.
				if(item!=null&&index!=-1&&dataItems.size()>index)
				{
					dataItems.remove(index);
					dataItems.add(index, item);
					animalAdapter.notifyDataSetChanged();
				}else
				{
					countEntities();
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_animal_);
		setActionBarTitle("生物信息");
		activity=this;
		// initViews sets the same layout again and then binds the views, so findViewById runs
		// against that final layout.
		this.initViews();
		// Entity loading starts on a background thread after the views exist, while the progress
		// bar is showing.
		Thread t=new Thread(new LoadAnimalsRunnable(this));
		t.start();

	}
	

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();

		if(needsRefresh){
			needsRefresh = false;
			actionButton.setText(getResources().getString(R.string.modify_edit));
			this.animalAdapter.notifyDataSetChanged();

		}
		MobclickAgent.onResume(this);
	}


}
