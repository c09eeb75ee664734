/*
 * Fills a floating-window grid with cells of one kind, chosen by the integer type given at
 * construction. Type 0 lists entity types with localized names. Types below 10 list the materials
 * of that category, or the shared search results. Type 100 lists the user's bag, 12345 lists
 * collected items and 67890 lists plugins. Apart from the entity and category lists, data and
 * selection state are read from the shared FloatViewContext on every getCount, getItem and getView
 * call, so changes there appear when the grid is next bound. getView recycles cells through a
 * ViewHolder, resolves icons with a damage-0 fallback, marks selected cells and sends clicks and
 * long presses back to FloatViewContext.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.persistence.ItemCollect;
import com.selbezo.persistence.ItemCollectDao;
import com.selbezo.pesdk.archive.entity.EntityType;
import com.selbezo.pesdk.archive.entity.EntityTypeLocalization;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.archive.material.MaterialKey;
import com.selbezo.pesdk.archive.material.icon.MaterialIcon;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdk.mcfloat.model.PluginItem;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.Task;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GridViewAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Selects the data source; every branching method tests 0, then below 10, then 100, 12345 and
	 * 67890 in that order, so any other value (e.g. 50) yields an empty grid.
	 */
	int mType;
	// 资源文件
	private Class<R.drawable> cls = R.drawable.class;
	private ItemCollectDao itemDao;
	private LayoutInflater mInflater;

	/**
	 * Category list taken once at construction and used whenever the grid is not in search mode.
	 */
	private List<Material> mItemStackList;

	/**
	 * Filled only for type 0, at construction.
	 */
	private List<AnimalDataItem> mEntityItemList;
	/**
	 * 流程控制
	 */
	private boolean longClicked = false;
	/**
	 * Run for type 67890 while plugin icons are not yet loaded, so that type needs the
	 * four-argument constructor.
	 */
	private Task callback;
	FloatViewContext mFloatViewContext;

	/**
	 * Delegates with a null callback.
	 */
	public GridViewAdapter(Context context, int type,FloatViewContext floatViewContext) {
		this(context, type, null,floatViewContext);
	}
	/**
	 * Loads the per-type list up front; type 12345 keeps none because collected items are read
	 * from FloatViewContext.mItemCollectList each time.
	 */
	public GridViewAdapter(Context context, int type, Task callback,FloatViewContext floatViewContext){
		this.mContext = context;
		this.mType = type;
		this.callback = callback;
		mFloatViewContext = floatViewContext;
		if (mType == 0){
			mEntityItemList = reloadAllAddableAnimalList(context);
		}else if (mType == 12345){
			//收集数据不作处理
		}else{
			mItemStackList = Material.materialTypeDataMaps.get(mType);
		}
		
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * 不添加的实体
	 */
	public static boolean isBlackoutEntity(EntityType type){
		// Returns true for null and for nine entity types: unknown, player, falling block, primed
		// TNT, painting, snowball, arrow, dropped item and egg.
		return type == null
				|| type.equals(EntityType.UNKNOWN)
				|| type.equals(EntityType.PLAYER)
				|| type.equals(EntityType.FALLING_BLOCK)
				|| type.equals(EntityType.PRIMED_TNT)
				|| type.equals(EntityType.PAINTING)
				|| type.equals(EntityType.SNOWBALL)
				|| type.equals(EntityType.ARROW)
				|| type.equals(EntityType.ITEM)
				|| type.equals(EntityType.EGG)
				;
	}
	
	/**
	 * Builds the entity list from the static EntityTypeLocalization.namesMap, in that map's
	 * iteration order. Each version branch adds all earlier name batches plus its own; V100 adds
	 * the same batches as V17. Any exception is printed and the entries gathered so far are
	 * returned, so the result may be partial or empty but is never null.
	 */
	public static List<AnimalDataItem> reloadAllAddableAnimalList(Context context){
		List<AnimalDataItem> mEntityItemList=new ArrayList<AnimalDataItem>();
		try {
	        // A null or empty shared map is filled by initNamesMap before the version batches are
	        // added.
	        if (EntityTypeLocalization.namesMap == null
	                || EntityTypeLocalization.namesMap.size() == 0) {
	            EntityTypeLocalization.initNamesMap();
	        }

	        // These add calls run on every invocation and change the static map; if no version
	        // check matches, only the base names are used.
	        if(McInstallInfoUtil.isV3()){
	            EntityTypeLocalization.addNewNamesMap012();
	        }else if(McInstallInfoUtil.isV4()){
	            EntityTypeLocalization.addNewNamesMap012();
	            EntityTypeLocalization.addNewNamesMap013();
	        }else if(McInstallInfoUtil.isV5()){
	        	EntityTypeLocalization.addNewNamesMap012();
	            EntityTypeLocalization.addNewNamesMap013();
	            EntityTypeLocalization.addNewNamesMap014();
	        }else if(McInstallInfoUtil.isV6()){
	        	EntityTypeLocalization.addNewNamesMap012();
	            EntityTypeLocalization.addNewNamesMap013();
	            EntityTypeLocalization.addNewNamesMap014();
	            EntityTypeLocalization.addNewNamesMap015();
	        }else if(McInstallInfoUtil.isV16()){
	        	EntityTypeLocalization.addNewNamesMap012();
	            EntityTypeLocalization.addNewNamesMap013();
	            EntityTypeLocalization.addNewNamesMap014();
	            EntityTypeLocalization.addNewNamesMap015();
	            EntityTypeLocalization.addNewNamesMap016();
	        }else if(McInstallInfoUtil.isV17()){
	        	EntityTypeLocalization.addNewNamesMap012();
	            EntityTypeLocalization.addNewNamesMap013();
	            EntityTypeLocalization.addNewNamesMap014();
	            EntityTypeLocalization.addNewNamesMap015();
	            EntityTypeLocalization.addNewNamesMap016();
	            EntityTypeLocalization.addNewNamesMap017();
	        }else if (McInstallInfoUtil.isV100()){
	        	EntityTypeLocalization.addNewNamesMap012();
	            EntityTypeLocalization.addNewNamesMap013();
	            EntityTypeLocalization.addNewNamesMap014();
	            EntityTypeLocalization.addNewNamesMap015();
	            EntityTypeLocalization.addNewNamesMap016();
	            EntityTypeLocalization.addNewNamesMap017();
	        }

	        for (Map.Entry<EntityType, Integer> entry : EntityTypeLocalization.namesMap
	                .entrySet()) {
	        	EntityType type = entry.getKey();
	            Integer tipRes = entry.getValue();

	           	// Entries without a type or a string resource are skipped, as are blacklisted
	           	// types such as PLAYER.
	           	if (type == null
	        			|| tipRes == null
	        			|| GridViewAdapter.isBlackoutEntity(type)){
	        		continue;
	        	}
	        	AnimalDataItem dataItem = new AnimalDataItem();
	        	CharSequence name = "";
				// getText keeps styled text; if it throws, getString is tried with the same id,
				// and a failure there reaches the outer catch and ends the whole loop.
				try{
					name = context.getResources().getText(tipRes);
				}catch(Exception ex){
					name = context.getResources().getString(tipRes);
				}
	     		dataItem.setName(name.toString());
	        	dataItem.setAnimalType(type);
	        	mEntityItemList.add(dataItem);
	        }
		}catch (Exception e){
		    e.printStackTrace();
		}
		return mEntityItemList;
	}
	@Override
	public int getCount() {
		// For types below 10 the count switches to the shared search list while inSearchStatus is
		// set, and getItem and getView read the same list. Type 100 reads userBagList without a
		// null check, so that list must be set before the grid is shown.
		int retCount = 0;
		if (mType == 0){
			retCount = mEntityItemList!=null?mEntityItemList.size():0;
		}else if (mType < 10 ){
			if (!mFloatViewContext.inSearchStatus){
				retCount = mItemStackList!=null?mItemStackList.size():0;
			}else{
				retCount = mFloatViewContext.mItemStackSearchList!=null?mFloatViewContext.mItemStackSearchList.size():0;
			}
		} else if (mType == 100) {
			retCount = mFloatViewContext.userBagList.size();
		} else if (mType == 12345){
			retCount = mFloatViewContext.mItemCollectList!=null?mFloatViewContext.mItemCollectList.size():0;
		}else if(mType == 67890){
			retCount = mFloatViewContext.pluginItemList != null ? mFloatViewContext.pluginItemList.size() : 0;
		}
		return retCount;
	}

	@Override
	public Object getItem(int index) {
		// Mirrors getCount's branching so indexes match. Types 0, below 10 and 100 index directly
		// and throw for a position outside the list; 12345 and 67890 return null when their list
		// is null.
		Object item = null;
		if (mType == 0){
			item = mEntityItemList.get(index);
		}else if (mType < 10 ){
			item = (!mFloatViewContext.inSearchStatus?mItemStackList.get(index):mFloatViewContext.mItemStackSearchList.get(index));
		} else if (mType == 100) {
			item = mFloatViewContext.userBagList.get(index);
		} else if (mType == 12345) {
			item = mFloatViewContext.mItemCollectList!=null?mFloatViewContext.mItemCollectList.get(index):null;
		}else if (mType == 67890){
			item = mFloatViewContext.pluginItemList != null ? mFloatViewContext.pluginItemList.get(index) : null;
		}
		return item;
	}

	@Override
	public long getItemId(int pos) {
		// Every cell reports id 0; the click and long-press handlers work by position instead.
		return 0;
	}
	
	//通过id在插件列表中查找对应的插件
	public PluginItem getPluginIconNameById(int id) {
		if (mFloatViewContext.pluginItemList != null) {
			Iterator<PluginItem> itr = mFloatViewContext.pluginItemList.iterator();
			while (itr.hasNext()) {
				PluginItem pluginItem = itr.next();
				if (pluginItem.id == id) {
					return pluginItem;
				}
			}
		}
		return null;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		boolean selected = false;
		ViewHolder holder = null;
		// Type 0 inflates the text-grid layout and all other types the image-grid layout. lineIcon
		// and enchantIcon are null-checked later because findViewById returns null when the
		// inflated layout lacks that id.
		if (convertView == null) {
			if(mType==0){
				view = mInflater.inflate(R.layout.item_text_grid, null);
			}else{
				view = mInflater.inflate(R.layout.item_image_grid, null);
			}
			ImageView lineIcon = (ImageView)view.findViewById(R.id.button_icon);
			ImageView imgView = (ImageView)view.findViewById(R.id.checked_icon);
			TextView textOne = (TextView) view.findViewById(R.id.textTwo);
			TextView enchantIcon = (TextView)view.findViewById(R.id.enchantIconText);
			TextView textCount = (TextView)view.findViewById(R.id.text_count);
			View lineView = view.findViewById(R.id.line_view);
			ImageView lineImg2 = (ImageView)view.findViewById(R.id.line_img);
			holder = new ViewHolder(this, lineIcon, imgView, textOne, enchantIcon, textCount, lineView, lineImg2);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		// Entity icons are looked up by the name "animal" plus the type id, e.g. id 10 gives
		// "animal10"; a missing drawable shows no_icon. A cell is checked when entityAddedList
		// holds that id.
		if (mType == 0){
			AnimalDataItem item = mEntityItemList.get(position);
			Drawable drawable =  WorldUtil.getDrawable2(mContext, "animal"+item.getAnimalType().getId());
			if (drawable != null){
				holder.image.setBackgroundDrawable(drawable);
			}else{
				holder.image.setBackgroundResource(R.drawable.no_icon);
			}
			Map<Integer, AnimalDataItem> map = mFloatViewContext.entityAddedList;
			if (map != null ){
				if (map.containsKey(item.getAnimalType().getId())){
					selected = true;
				}
			}
			holder.textOne.setText(item.getName());
		}else if (mType < 10 ){
			// Uses the same list that getCount chose; a position past its end returns the view
			// unchanged.
			List<Material> tempList = !mFloatViewContext.inSearchStatus?mItemStackList:mFloatViewContext.mItemStackSearchList;
			Map<Integer, Material> map = mFloatViewContext.itemstackAddedList;
			Material stackData = null;
			if (position < tempList.size()){
				stackData = tempList.get(position);
			}
			if (stackData == null){
				return view;
			}
			// Icons are keyed by id and damage; with no icon for that damage the damage-0 icon is
			// tried, e.g. id 35 damage 14 falls back to id 35 damage 0. With no icon at all, the
			// image is made INVISIBLE, so it keeps its space.
			MaterialKey key = new MaterialKey((short) stackData.getId(), stackData.getDamage());
			MaterialIcon icon = MaterialIcon.icons.get(key);
			if (icon == null) {
				key = new MaterialKey((short) stackData.getId(), (short)0);
				icon = MaterialIcon.icons.get(key);
			}
			if(icon != null){
				Bitmap bitmap = icon.bitmap;
				holder.image.setImageBitmap(bitmap);
				holder.image.setVisibility(View.VISIBLE);
				holder.img2.setImageBitmap(bitmap);
			}else{
				holder.img2.setImageBitmap(null);
				holder.image.setVisibility(View.INVISIBLE);
			}
			holder.textOne.setText(stackData.getName());
			// The selection key puts the id in the upper 16 bits and the damage in the lower, e.g.
			// id 5 damage 2 gives 5*65536+2 = 327682; itemstackAddedList must be keyed the same
			// way.
			int checkedKey = (stackData.getId()<<16) + stackData.getDamage();
			if (map != null){
				if(map.containsKey(checkedKey)){
					selected = true;
				}
			}
		}else if (mType == 100){
			BagItem bagItem = null;
			if(position<mFloatViewContext.userBagList.size()){
				bagItem=mFloatViewContext.userBagList.get(position);
			}
			if (bagItem == null)
				return view;

			// Clears the label first so a recycled cell shows no earlier item's name when none is
			// found below.
			holder.textOne.setText("");

			Bitmap bitmap = null;
			MaterialKey bagKey = new MaterialKey((short) bagItem.getId(), (short) bagItem.getData());
			MaterialIcon icon = MaterialIcon.icons.get(bagKey);
			if (icon == null) {
				bagKey = new MaterialKey((short) bagItem.getId(), (short)0);
				icon = MaterialIcon.icons.get(bagKey);
			}
			if(icon!=null){
				bitmap = icon.bitmap;
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				/*
				 * 下面三行代码为了让图像锐化，不抗锯齿
				 */
				drawable.setDither(false);
				drawable.setAntiAlias(false);
				drawable.setFilterBitmap(false);

				holder.image.setImageDrawable(drawable);
				holder.image.setVisibility(View.VISIBLE);
				holder.img2.setImageDrawable(drawable);
			}else{
				// Without a material icon, the bag id is looked up as a plugin. Its bitmap comes
				// from the launcher runtime, with the loading placeholder shown while that bitmap
				// is missing or recycled, and the plugin's name becomes the label.
				holder.img2.setImageBitmap(null);
				PluginItem item = getPluginIconNameById(bagItem.getId());
				if (item!=null) {
					//通过id从启动器运行时获取对应的插件图标
					LauncherRuntime runtime = LauncherManager.getInstance().getLauncherRuntime();
					if (runtime != null) {
						Bitmap pluginBitmap = runtime.getDtPlugin().getDrwId(item.id);
						if(pluginBitmap != null && !pluginBitmap.isRecycled()){
							holder.image.setImageBitmap(pluginBitmap);
						} else {
							holder.image.setImageResource(R.drawable.plugin_loading);
						}
						holder.textOne.setText(item.name);
					}
				}
			}
			holder.count.setText(String.valueOf(bagItem.getCount()));
	    
			holder.count.setVisibility(View.VISIBLE);

			// Bag selection is tracked by position in userBagStatus, not by item id.
			if (mFloatViewContext.userBagStatus.contains(position)){
				selected = true;
			}
			
			//----- 为物品命名 ------//
			Material material = Material.materialMap.get(new MaterialKey((short) bagItem.getId(), (short) bagItem.getData()));
			if (material == null) {
				material = Material.materialMap.get(new MaterialKey((short) bagItem.getId(), (short)0));
			}
			if(!StringUtil.isBlank(bagItem.getShowName())){
				holder.textOne.setText(bagItem.getShowName());
			} else if (material != null && material.getName() != null) {
				holder.textOne.setText(material.getName());
			}
			
			// The enchant marker is shown exactly when enchant data is non-null.
			if(holder.enchantIcon!=null){
				if (bagItem.getEnchantData()!=null) {
					holder.enchantIcon.setVisibility(View.VISIBLE);
				}else {
					holder.enchantIcon.setVisibility(View.GONE);
				}
			}
		} else if (mType == 12345) {
			if (getItem(position) == null) {
				return view;
			}
			ItemCollect item = (ItemCollect) getItem(position);
			MaterialKey key = new MaterialKey((short) item.getItemId(), (short) item.getDamage());
			MaterialIcon icon = MaterialIcon.icons.get(key);
			if (icon == null) {
				key = new MaterialKey((short) item.getItemId(), (short)0);
				icon = MaterialIcon.icons.get(key);
			}
			if (icon != null) {
				Bitmap bitmap = icon.bitmap;
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				/*
				 * 下面三行代码为了让图像锐化，不抗锯齿
				 */
				drawable.setDither(false);
				drawable.setAntiAlias(false);
				drawable.setFilterBitmap(false);
				holder.image.setImageDrawable(drawable);
				holder.img2.setImageDrawable(drawable);
				holder.image.setVisibility(View.VISIBLE);
			} else {
				holder.img2.setImageBitmap(null);
				holder.image.setVisibility(View.INVISIBLE);
			}
			holder.textOne.setText(item.getName());
			// Collected items are checked by their record id in entityCollectList, not by item id;
			// a non-null ext1 shows the enchant marker.
			if(mFloatViewContext.entityCollectList.containsKey(item.getId())){
				selected = true;
			}
			if (holder.enchantIcon != null) {
				if (item.getExt1() != null) {
					holder.enchantIcon.setVisibility(View.VISIBLE);
				} else {
					holder.enchantIcon.setVisibility(View.GONE);
				}
			}
		} else if (mType == 67890){
			if (getItem(position) == null) {
				return view;
			}
			Bitmap pluginBitmap = null;
			PluginItem item = (PluginItem)getItem(position);
			holder.textOne.setText(item.name);
		
			if (item != null) {
				// Bitmaps come from the launcher runtime only after hasFinishLoadPluginDrw is set.
				// Until then, the first plugin cell bound sets the static hasLoadingPluginDrw flag
				// and runs the callback, and each cell shows the loading placeholder until the
				// grid is bound again.
				if(FloatViewContext.hasFinishLoadPluginDrw){
					LauncherRuntime runtime = LauncherManager.getInstance().getLauncherRuntime();
					if (runtime != null) {
						pluginBitmap = runtime.getDtPlugin().getDrwId(item.id);
					}
				}else{
					if(!FloatViewContext.hasLoadingPluginDrw){
						FloatViewContext.hasLoadingPluginDrw = true;
						callback.execute();
					}
				}
				
				if (pluginBitmap != null&&!pluginBitmap.isRecycled()) {
					holder.img2.setImageBitmap(pluginBitmap);
					holder.image.setImageBitmap(pluginBitmap);
				} else
				{
					holder.img2.setImageBitmap(null);
					holder.image.setImageResource(R.drawable.plugin_loading);
				}
			}
			// Plugins are checked by id in pluginChoiceMap.
			if(mFloatViewContext.pluginChoiceMap.containsKey(item.id)){
				selected = true;
			}
		}
		
		// The check mark is set or hidden on every bind, so recycled cells do not keep an earlier
		// item's mark.
		if (selected){
			holder.checked_icon.setVisibility(View.VISIBLE);
		}else{
			holder.checked_icon.setVisibility(View.GONE);
		}
		if(holder.lineIcon!=null){
			// On versions newer than 14, image grids other than the bag get a crafting-table
			// preview on long press. The listeners are created anew on each bind and capture the
			// current position, replacing those of a recycled cell.
			if(McInstallInfoUtil.isNewerThan14()&&mType!=0&&mType!=100){
				holder.lineIcon.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// When the finger lifts or the touch is cancelled, the two children are
						// swapped back (first hidden, second shown) and the table is removed.
						// Returning false leaves long-click and click detection working.
						if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
							if(v instanceof LinearLayout){
								((LinearLayout)v).getChildAt(0).setVisibility(View.GONE);
								((LinearLayout)v).getChildAt(1).setVisibility(View.VISIBLE);
							}
							mFloatViewContext.removeBagItemComposedTable();
						}
						return false;
					}
				});
				holder.lineIcon.setOnLongClickListener(new View.OnLongClickListener() { //弹出合成菜单

					@Override
					public boolean onLongClick(View v) {
						// Collects id, data and type for the item under the cell: materials also
						// pass their category type, collected items pass id and damage, and
						// plugins pass only their id, which is repeated as expandData.
						short itemId=0;
						short itemData=0;
						int type=0;
						Integer expandData = null;
						if(mType==100&&position < mFloatViewContext.userBagList.size()){
							BagItem item = (BagItem)getItem(position);
							itemId=(short)item.id;
							itemData=(short)item.getData();
						}else if(mType<10){
							Material stackData = (Material)getItem(position);
							itemId = (short)stackData.getId();
							itemData = stackData.getDamage();
							type = stackData.getType();
						}else{
							if(mType==12345){
								ItemCollect item = (ItemCollect)getItem(position);
								itemId=(short)item.getItemId();
								itemData=(short)item.getDamage();
							}else if(mType==67890){
								PluginItem item = (PluginItem)getItem(position);
								itemId=(short)item.id;
								expandData = item.id;
							}
						}
						// Only a positive id opens the table, so an id that wraps negative in the
						// short cast, e.g. 40000 becoming -25536, does nothing. Returning true
						// consumes the press, so no click follows.
						if(itemId>0&&mType!=0){
							if(v instanceof LinearLayout){
								((LinearLayout)v).getChildAt(0).setVisibility(View.VISIBLE);
								((LinearLayout)v).getChildAt(1).setVisibility(View.GONE);
							}
							mFloatViewContext.showBagItemCoposeTable(itemId,itemData, expandData,type);
						}
						return true;
					}
				});
			}
			// Set for every type; sends type, view and position to itemGridViewClick.
			holder.lineIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mFloatViewContext.itemGridViewClick(mType, v, position);
				}
			});
		}
		return view;
	}
}
