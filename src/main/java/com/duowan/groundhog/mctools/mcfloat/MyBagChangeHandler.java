/*
 * Builds and runs a panel inside a floating overlay for editing one item of the user's bag: its
 * name, colour prefix, count and enchantments. initUI must run first, because it looks up every
 * view and wires the colour grid, the enchant list adapter and the shared click listener. initData
 * then picks the item from the positions in userBagStatus and fills the panel from it. On save,
 * saveBagItem writes the edited item back into the shared userBagList, pushes that list to the
 * launcher runtime, and then hides the panel and sends MY_BAG to the handler. The enchant
 * selection and levels are held in enchantChoice and enchantLevelMap, which the list adapter and
 * saveBagItem both read and write.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.archive.material.MaterialKey;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtEnchant;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdk.mcfloat.model.EnchantItem;
import com.selbezo.pesdk.mcfloat.model.PluginItem;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyBagChangeHandler implements android.widget.SeekBar.OnSeekBarChangeListener{
	/**
	 * Colour adapter whose colorList setItemColor searches to match a colour code already in the
	 * item's name.
	 */
	private ColorAdapter mAdapter;
	ScrollView mScrollView;
	private ScrollView mEnchantScrollView;
	private View myBagLy;
	private View goodsLy;
	private TextView countText;
	private TextView enchantLine;
	private TextView normalLine;
	Button save;
	TextView colorBtn;
	private SeekBar seekBarCount;
	private LinearLayout normalChangeLy;
	private View mGoodsLayout;
	private ListView enchantListview;
	private EnchantListViewAdapter enchantAdapter;
	private LauncherRuntime lr;

	Context mContext;
	EditText nameEd;
	GridView colorGv;
	Button normalBtn;
	Button enchantBtn;
	Button cancel;
	/**
	 * Points at the static DtEnchant.enchantDataList, not a copy; the enchant adapter draws its
	 * rows from it.
	 */
	List<EnchantItem> enchantItems;
	/**
	 * Set by the touch listener while a minus or plus button is held; CountThread loops as long as
	 * either flag is true.
	 */
	boolean isMiusOnLongClick;
	boolean isPlugOnLongClick;
	
	
	private LauncherRuntime launcherRuntime;
	private Handler myHandler;
	private FloatViewContext mFloatViewContext;
	
	/**
	 * Only stores its arguments; views stay null until initUI runs.
	 */
	public MyBagChangeHandler(View mGoodsLayout,Context mContext,LauncherRuntime launcherRuntime,Handler myHandler,FloatViewContext mFloatViewContext) {
		this.mGoodsLayout=mGoodsLayout;
		this.mContext=mContext;
		this.launcherRuntime=launcherRuntime;
		this.myHandler=myHandler;
		this.mFloatViewContext=mFloatViewContext;
	}
	/**
	 * Linear search over the overlay's plugin items; returns the first item with a matching id, or
	 * null when the list is null or has no match.
	 */
	public PluginItem getPluginIconNameById(int id) {
		if (mFloatViewContext.pluginItemList != null) {
			for (PluginItem item : mFloatViewContext.pluginItemList) {
				if (item.id == id) {
					return item;
				}
			}
		}
		return null;
	}
public void initData() {
	try {
		// Cleared so a colour code chosen for a previous item is not prefixed to this item's name
		// on save.
		color="";
		int userBagSize=mFloatViewContext.userBagList.size();	
		// savePosition takes every value in iterator order, even values past the end of the list,
		// but bagItem is only taken from in-range positions, so the last in-range position decides
		// the item.
		Iterator<Integer> iterator = mFloatViewContext.userBagStatus.iterator();
		while (iterator.hasNext()) {
			savePosition = iterator.next();
			if(savePosition < userBagSize)
				bagItem = mFloatViewContext.userBagList.get(savePosition);			
		}
		// bagItem is not reset at the start of this method, so if no position is in range, the
		// item from an earlier call is used again.
		if(bagItem!=null){
		if(DtEnchant.enchantDataList.size() == 0) {
			DtEnchant.loadAll(mContext);
		}
		enchantItems = DtEnchant.enchantDataList;
		// Cleared before setEnchantData so enchant choices from the previously edited item do not
		// carry over.
		enchantChoice.clear();
		enchantLevelMap.clear();
		normalChangeLy.setVisibility(View.VISIBLE);
		enchantListview.setVisibility(View.GONE);
		PluginItem pluginIconNameById = getPluginIconNameById(bagItem.getId());
		if(pluginIconNameById!=null){
		nameEd.setText(pluginIconNameById.name);
		}
		countText.setText(String.valueOf(bagItem.getCount()));
		// Falls back to data value 0, e.g. key (35, 14) missing leads to a lookup of (35, 0).
		Material material = Material.materialMap.get(new MaterialKey((short) bagItem.getId(), (short) bagItem.getData()));
		if(material == null) {
			material = Material.materialMap.get(new MaterialKey((short) bagItem.getId(), (short) 0));
		}
		// A show name wins over the material name; the plugin name set above remains only when
		// neither is present.
		if(bagItem.getShowName()!= null ) {

			nameEd.setText(bagItem.getShowName());
		} else if(material != null && material.getName() != null) {
			nameEd.setText(material.getName());
		}
		// Enchant data is a flat array of id and level pairs, unpacked into enchantChoice and
		// enchantLevelMap.
		if(bagItem.getEnchantData() != null) {
			setEnchantData(bagItem.getEnchantData());
		}
		seekBarCount.setProgress(bagItem.getCount());
		seekBarCount.setOnSeekBarChangeListener(this);
		setItemColor();
		showUILayout(true);
	}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

public void initUI() {
	// All later methods use these views, so this method must run before initData, showUILayout or
	// saveBagItem.
	goodsLy=mGoodsLayout.findViewById(R.id.fl_goods);
	myBagLy=mGoodsLayout.findViewById(R.id.fl_mybagchange);
	normalLine = (TextView) mGoodsLayout.findViewById(R.id.normalChange_line);
	enchantLine =(TextView) mGoodsLayout.findViewById(R.id.enchantChange_line);
	mScrollView = (ScrollView)mGoodsLayout.findViewById(R.id.scrollview);
	mEnchantScrollView = (ScrollView) mGoodsLayout.findViewById(R.id.enchantScrollView);
	cancel = (Button)mGoodsLayout.findViewById(R.id.cancel);
	save = (Button)mGoodsLayout.findViewById(R.id.save);
	normalChangeLy = (LinearLayout)mGoodsLayout.findViewById(R.id.normalChangeLy);
	enchantListview = (ListView)mGoodsLayout.findViewById(R.id.enchantListview);
	nameEd = (EditText)mGoodsLayout.findViewById(R.id.eidt_name);
	colorBtn = (TextView)mGoodsLayout.findViewById(R.id.btn_color);
	colorGv = (GridView)mGoodsLayout.findViewById(R.id.gv_color);
	seekBarCount = (SeekBar)mGoodsLayout.findViewById(R.id.sb_count);
	countText = (TextView)mGoodsLayout.findViewById(R.id.tv_count);
	normalBtn = (Button) mGoodsLayout.findViewById(R.id.normal);
	enchantBtn = (Button) mGoodsLayout.findViewById(R.id.enchant);
	lr = LauncherManager.getInstance().getLauncherRuntime();
	itemClick = new ColorAdapter.OnItemClick() {

		@Override
		public void click(ColorAdapter.ColorItem item) {
			// The "无" entry clears the colour prefix and shows its own code as button text; any
			// other entry stores its code as the prefix and blanks the text.
			if(item.code.equals("无")) {
				colorBtn.setText(item.code);
				color="";
			} else {
				colorBtn.setText("");
				color=item.code;
			}
			colorBtn.setBackgroundResource(item.drwId);
			colorGv.setVisibility(View.GONE);
			// Previews the chosen colour on the name field.
			nameEd.setTextColor(Color.parseColor(item.colorValue));
		}
		
	};
	mAdapter = new ColorAdapter(mContext,itemClick);
	colorGv.setAdapter(mAdapter);
	
	enchantAdapter = new EnchantListViewAdapter();
	enchantListview.setAdapter(enchantAdapter);
	
	cancel.setOnClickListener(click);
	save.setOnClickListener(click);
	normalBtn.setOnClickListener(click);
	enchantBtn.setOnClickListener(click);
	colorBtn.setOnClickListener(click);
	// Swallow touches so they don't reach the views below the edit panel
	myBagLy.setOnTouchListener(new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	});
	
}
/**
 * Index into userBagList of the item being edited; saveBagItem replaces the element at this index.
 */
private int savePosition;
@Override
public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser) {
	// A slider value of 0 is shown as 1, and saveBagItem parses this text, so the saved count is
	// never 0 (progress 0 gives count 1).
	if(progress==0) {
		countText.setText(String.valueOf(1));
	} else {
		countText.setText(String.valueOf(progress));
	}
	
}
@Override
public void onStartTrackingTouch(SeekBar seekBar) {
	
}
@Override
public void onStopTrackingTouch(SeekBar seekBar) {
	
}
/**
 * Levels stay in the map after an enchant is unchecked, but only ids in enchantChoice are written
 * on save.
 */
Map<Short, Short> enchantLevelMap = new HashMap<Short, Short>();
Set<Short> enchantChoice = new HashSet<Short>();
String color = "";
/**
 * A single listener for all buttons of the panel, which routes on view identity.
 */
View.OnClickListener click = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		if(v == colorBtn) {
			if(colorGv.getVisibility() == View.VISIBLE) {
				colorGv.setVisibility(View.GONE);
			} else {
				colorGv.setVisibility(View.VISIBLE);
				// Posted so the scroll happens after the grid has been laid out as visible,
				// bringing it into view at the bottom.
				mScrollView.post(new Runnable() {
					
					@Override
					public void run() {
						mScrollView.smoothScrollTo(0,mScrollView.getHeight());
					}
				});
			}
		} else if(v == normalBtn) {
			showUILayout(true);
		} else if(v == enchantBtn) {
			showUILayout(false);
		} else if(v == save) {
			// Hiding clears userBagStatus and notifies the handler whether or not the save changed
			// anything.
			saveBagItem();
			showOrHideMyBagChange(false);
		} else if(v == cancel) {
			showOrHideMyBagChange(false);

		}
	}
};
/**
 * A blank name returns without changing the bag, though the save click still hides the panel
 * afterwards.
 */
public void saveBagItem() {
	String name = nameEd.getText().toString();
	String countStr = countText.getText().toString();
	int count = StringUtil.isBlank(countStr)?1:Integer.valueOf(countStr);
	if(StringUtil.isBlank(name)) {
		return;
	}
	// The colour code goes before the name text, e.g. code C and name Sword give CSword; with no
	// colour the name is unchanged.
	name = color + name;
	int[] enchantData = null;
	List<Integer> enchantList;
	// Packs the choices as [id, level, id, level, ...] in set iteration order. Example: choices
	// {5, 9} with levels {5: 3} give [5, 3], because an id without a level is skipped.
	if(enchantChoice.size() > 0) {
		enchantList = new ArrayList<Integer>();
		for (Iterator it = enchantChoice.iterator();it.hasNext();) {
			short id = (Short)it.next();
			Short level = enchantLevelMap.get(id);
			if(level != null) {
				enchantList.add((int)id);
				enchantList.add((int)level);
			}
		}
		if(enchantList.size() > 0) {
			enchantData = new int[enchantList.size()];
			for(int i = 0; i < enchantList.size(); i++) {
				enchantData[i] =enchantList.get(i);
			}
		} else {
			enchantData = null;
		}
	}
	// The element at savePosition is replaced in a copy, and the shared list is then refilled in
	// place so every holder of that list sees the change.
	List<BagItem> userBagList=new ArrayList<>();
	userBagList.addAll(mFloatViewContext.userBagList);
	if(bagItem != null && userBagList.size() > savePosition) {
		bagItem.setName(name);
		bagItem.setCount(count);
		// When nothing is chosen, enchantData stays null and the item's existing enchant data is
		// cleared.
		bagItem.setEnchantData(enchantData);
		userBagList.remove(savePosition);
		userBagList.add(savePosition, bagItem);
		mFloatViewContext.userBagList.clear();
		mFloatViewContext.userBagList.addAll(userBagList);
		mFloatViewContext.userBagStatus.clear();
		launcherRuntime.refreshUserBag(mFloatViewContext.userBagList);
	} else {
		// Shown when no item was found or the list has shrunk to savePosition or fewer elements.
		ToastUtil.showResDirect(mContext.getApplicationContext(), R.string.bagItemIsNull);
	}
}
private ColorAdapter.OnItemClick itemClick;


/**
 * Reads the array in pairs; an odd length throws at the last id after the earlier pairs have been
 * applied, and initData catches that.
 */
public void setEnchantData(int[] enchantData) {
	int count = 0;
	while(count < enchantData.length) {
		enchantChoice.add((short)enchantData[count]);
		enchantLevelMap.put((short)enchantData[count], (short)enchantData[count+1]);
		count = count + 2;
	}
}
private BagItem bagItem;
public void setItemColor() {
	try {
		String name = bagItem.name;
		// Only the first "§" is considered, and the code is that character plus the one after it.
		boolean flag = name != null && name.indexOf("§") > -1;
		if(flag) {
			int codeStart = name.indexOf("§");
			String code = name.substring(codeStart, Math.min(codeStart + 2, name.length()));
			for(ColorAdapter.ColorItem item : mAdapter.colorList) {
				if(item.code.equals(code)) {
					color=item.code;
					colorBtn.setText("");
					nameEd.setTextColor(Color.parseColor(item.colorValue));
					colorBtn.setBackgroundResource(item.drwId);
					return;
				}
			}
		} else {
			// With no code, the button is reset to the "无" look with white name text; color was
			// already cleared in initData.
			colorBtn.setBackgroundResource(R.drawable.classify_hp);
			colorBtn.setText("无");
			nameEd.setTextColor(mContext.getResources().getColor(R.color.white));
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}
public void showOrHideMyBagChange(boolean isShow) {
	if (myBagLy != null) {
		if (isShow) {
			goodsLy.setVisibility(View.GONE);
			myBagLy.setVisibility(View.VISIBLE);
		} else {
			// Clearing userBagStatus drops the current selection, so the next initData needs new
			// positions.
			mFloatViewContext.userBagStatus.clear();
			myHandler.sendEmptyMessage(MY_BAG);
			goodsLy.setVisibility(View.VISIBLE);
			myBagLy.setVisibility(View.GONE);
		}
	}
}

/**
 * Message what value sent to myHandler whenever the panel is hidden.
 */
public static final Integer MY_BAG=1;

/**
 * Switches between the normal tab and the enchant tab; the enchant list is refreshed so levels
 * changed elsewhere are redrawn.
 */
public void showUILayout(boolean isNormal) {
	if(isNormal) {
		normalLine.setVisibility(View.VISIBLE);
		enchantLine.setVisibility(View.INVISIBLE);
		normalChangeLy.setVisibility(View.VISIBLE);
		enchantListview.setVisibility(View.GONE);
	} else {
		normalLine.setVisibility(View.INVISIBLE);
		enchantLine.setVisibility(View.VISIBLE);
		normalChangeLy.setVisibility(View.GONE);
		enchantListview.setVisibility(View.VISIBLE);
		enchantAdapter.notifyDataSetChanged();
	}
}

/**
 * Rows come from enchantItems, while check and level state come from the outer enchantChoice and
 * enchantLevelMap.
 */
class EnchantListViewAdapter extends BaseAdapter {
	class ViewHolder {
		CheckBox checkBox;
		TextView title;
		Button plusBtn;
		Button minusBtn;
		TextView levelText;
		View bgView;
	}
	
	/**
	 * Shared across getView calls and only meaningful within a single call.
	 */
	private ViewHolder holder=null;
	/**
	 * Enchant id of the button being held, or -1 when none is held; the handler drops steps while
	 * it is -1.
	 */
	int clickId = -1;
	/**
	 * ACTION_DOWN starts a new CountThread and sets the matching flag, and ACTION_UP or
	 * ACTION_CANCEL clears it. Returning false leaves the button's normal touch handling in place.
	 */
	View.OnTouchListener changeLevelTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int id = v.getId();
			int action = event.getAction();
			System.out.println("action="+action);
			if(id == R.id.plus) {
				if(action == MotionEvent.ACTION_DOWN) {
					clickId = Integer.valueOf(v.getTag().toString());
					plugThread = new CountThread();
					isPlugOnLongClick = true;
					plugThread.start();
				} else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					clickId = -1;
					if(plugThread != null) {
						isPlugOnLongClick = false;
						plugThread = null;
					}
				}
			} else if(id == R.id.minus) {
				if(action == MotionEvent.ACTION_DOWN) {
					clickId = Integer.valueOf(v.getTag().toString());
					miuThread = new CountThread();
					isMiusOnLongClick = true;
					miuThread.start();
				} else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					clickId = -1;
					if(miuThread != null) {
						isMiusOnLongClick = false;
						miuThread = null;
					}
				}
			}
			return false;
		}
	};
	
	CountThread plugThread;
	CountThread miuThread;
	
	/**
	 * Created with no Looper argument, so it is bound to the thread that builds the adapter in
	 * initUI, and changeLevel runs on that thread.
	 */
	Handler reflashUI = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the delta, -1 or +1. It is applied to whichever enchant id clickId
			// holds when the message is delivered, and dropped once the button is released.
			if(clickId != -1) {
				changeLevel((short)clickId, (short)msg.what);
			}
		}
	};
	/**
	 * A missing level counts as 1, and the result is floored at 1, e.g. level 1 with delta -1
	 * gives 0, which becomes 1. The enchant is not added to enchantChoice here.
	 */
	public void changeLevel(short enchandId, short delta) {
		Short level = enchantLevelMap.get(enchandId);
		if(level == null) {
			level = (short) 1;
		}
		short tempLevle = (short) (level + delta); 
		tempLevle = tempLevle < 1 ? 1 : tempLevle;
		enchantLevelMap.put(enchandId, tempLevle);
		notifyDataSetChanged();
	}
	// Posts a level step every 50 ms while a plus or minus button is held down
	class CountThread extends Thread {
		@Override
		public void run() {
			try {
				// The loop ends once the touch listener clears both flags, which happens on
				// ACTION_UP or ACTION_CANCEL.
				while(isMiusOnLongClick || isPlugOnLongClick) {
					// When both flags are set, the minus step takes priority.
					if(isMiusOnLongClick) {
						reflashUI.sendEmptyMessage(-1);
					} else {
						reflashUI.sendEmptyMessage(1);
					}
					sleep(50);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.run();
		}
	}
	
	@Override
	public int getCount() {
		// Null-safe, so the list shows no rows before enchantItems is loaded.
		return enchantItems == null ? 0 : enchantItems.size();

	}

	@Override
	public EnchantItem getItem(int position) {
		return enchantItems.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row reuses its ViewHolder from the tag instead of looking the views up again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_enchantitem, null);
			holder.bgView = convertView.findViewById(R.id.bg);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.levelText = (TextView) convertView.findViewById(R.id.levelText);
			holder.plusBtn = (Button) convertView.findViewById(R.id.plus);
			holder.minusBtn = (Button) convertView.findViewById(R.id.minus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EnchantItem item = getItem((short) position);
		if (item != null) {
			// The checkbox id carries the enchant id so the checked listener can recover it from
			// the view.
			holder.checkBox.setId(item.id);
			holder.title.setText(item.chName);
			Short level = (short) 1;
			if(enchantLevelMap.get(item.id) != null) {
				level = enchantLevelMap.get(item.id);
			}
			holder.levelText.setText(level.toString());
			setLevelBtnGrey(holder.plusBtn,holder.minusBtn,level);
			if(enchantChoice.contains(item.id)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			// Forwards a tap on the row background to its first child, treated as the checkbox.
			holder.bgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewGroup parent = (ViewGroup)v;
					CheckBox checkBox = (CheckBox)parent.getChildAt(0);
					if(checkBox != null) {
						checkBox.performClick();
					}
				}
			});
			// setChecked above runs before this listener is attached, and any earlier listener
			// reads the id already set, so binding only rewrites this row's own state.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton checkBox,
						boolean isChecked) {
					Short id = (short)checkBox.getId();
					if(isChecked) {
						enchantChoice.add(id);
						if(enchantLevelMap.get(id) == null) {
							enchantLevelMap.put(id, (short) 1);
						}
					} else {
						enchantChoice.remove(id);
					}
				}
			});
			// The touch listener reads these tags back through toString to set clickId.
			holder.plusBtn.setTag(item.id);
			holder.minusBtn.setTag(item.id);
			holder.plusBtn.setOnTouchListener(changeLevelTouch);
			holder.minusBtn.setOnTouchListener(changeLevelTouch);
		}
		return convertView;
	}
	
	/**
	 * The minus button is greyed at level 1, matching the floor in changeLevel; the plus button is
	 * never greyed.
	 */
	public void setLevelBtnGrey(Button plusBtn,Button minusBtn,Short level){
		minusBtn.setBackgroundResource(R.drawable.mcfloat_levelchange_enable);
		plusBtn.setBackgroundResource(R.drawable.mcfloat_levelchange_btn);
		if(level == 1) {
			minusBtn.setBackgroundResource(R.drawable.mcfloat_levelchange_grey);
		}
	}
}
}
