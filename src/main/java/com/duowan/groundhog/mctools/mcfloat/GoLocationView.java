/*
 * Shows the floating teleport panel for the current game world: a grid of saved points, a
 * respawn-point button, a die-position button and an add/manage pair. initGoLayout must run before
 * initGoData, because it creates the DAO and adapter that initGoData and the click handlers use.
 * Saved points live in PlayerLocationDao and are mirrored in playerLocationList. Their pictures
 * are files named by creation time, decoded off the UI thread into mGoDrawableMap under the same
 * time string. Single keys such as the respawn and die positions are kept per world in
 * DtLocalStore.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.PlayerLocation;
import com.selbezo.persistence.PlayerLocationDao;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtContextHelper;
import com.selbezo.pesdk.mcfloat.func.DtLocalStore;
import com.selbezo.pesdk.mcfloat.util.McFloatUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.BitmapUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoLocationView {
	
	Context mContext;	// 上下文对象
	private View mGoLayout;
	private EditText mGoEditText;	//传送点名称的EditText
	/**
	 * Keyed by a point's creation time as a string, which is also the base name of its .jpg or
	 * .png file under StoragePaths.getDir().
	 */
	public Map<String, Bitmap> mGoDrawableMap = new HashMap<String, Bitmap>();	//传送点位置的Map集合，用于储存传送点图片
	GoAdapter mGoAdapter;
	/**
	 * True while the panel is in delete mode. The right button toggles it, and it changes what the
	 * left button and a grid tap do.
	 */
	boolean goDelt;
	Button goLeftBtn,goRightBtn;
	PlayerLocationDao playerDao;
	List<PlayerLocation> playerLocationList;
	/**
	 * Points picked for deletion in delete mode: the DAO id mapped to the creation-time string
	 * that names the picture file.
	 */
	Map<Integer,String> goDeltList = new HashMap<Integer,String>();
	public Button dieBtn;
	public Button reSetBtn;
	public Button setRebirthBtn;
	/**
	 * Timestamp of the point being added. onScreenShort matches a screenshot key against it.
	 */
	String GokeyName;
	/**
	 * Key under which the respawn position is stored in DtLocalStore for the world.
	 */
	public String currentRebirthKey = "currentRebirthKey";
	/**
	 * While true, rows show no bitmap, so that recycled bitmaps in mGoDrawableMap are never drawn.
	 */
	boolean isLeaveMap;
	FloatMainView mainView;

	public GoLocationView(Context context,View goView,FloatMainView mainView) {
		mContext = context;
		this.mGoLayout = goView;
		this.mainView = mainView;
		launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
	}

	/**
	 * 初始化传送界面
	 */
	public void initGoLayout() {
		// The DAO is created here rather than in the constructor, so initGoData and every click
		// path depend on this method having run first.
		playerDao = new PlayerLocationDao(mContext);
		GridView goGridView = (GridView) mGoLayout.findViewById(R.id.floatGoGridView); // 获取网格布局对象
		goLeftBtn = (Button) mGoLayout.findViewById(R.id.go_left_btn);
		goRightBtn = (Button) mGoLayout.findViewById(R.id.go_right_btn);
		mGoEditText = (EditText) mGoLayout.findViewById(R.id.floatGoEditText); // 获取传送点名称edittext
		setRebirthBtn = (Button) mGoLayout.findViewById(R.id.set_rebirth_button);
		reSetBtn = (Button) mGoLayout.findViewById(R.id.reset_birth_button);
		dieBtn = (Button) mGoLayout.findViewById(R.id.died_place_button);
		reSetBtn.setOnClickListener(go_btn_listener);
		setRebirthBtn.setOnClickListener(go_btn_listener);
		dieBtn.setOnClickListener(go_btn_listener);
		goLeftBtn.setOnClickListener(go_btn_listener);
		goRightBtn.setOnClickListener(go_btn_listener);

		 if (McInstallInfoUtil.isNewerThan12()) {
			 mGoLayout.findViewById(R.id.go_title).setVisibility(View.VISIBLE);
	      }

		//拦截布局上的所有触摸事件
		mGoLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v,
					MotionEvent event) {
				return true;
			}
		});
		mGoAdapter = new GoAdapter();
		goGridView.setAdapter(mGoAdapter);
	}
	
	/*
	 * 初始化传送点布局中数据
	 */
	public void initGoData() {
		try {
			// Records the world directory that later list, delete and goLocation calls read and
			// write under.
			mMapName = DtContextHelper.getGameWorldDir();
			// On a reload the list and bitmaps are emptied before the list object is replaced by a
			// fresh query.
			if (playerLocationList != null) {
				playerLocationList.clear();
				mGoDrawableMap.clear();
			}

			playerLocationList = playerDao.listByWorld(mMapName);

			mGoAdapter.notifyDataSetChanged();
			// Starts a worker thread that fills mGoDrawableMap, so row pictures appear only after
			// that thread posts its refresh.
			initGoLocationPicture();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * World directory for the current session. It is null until initGoData runs.
	 */
	String mMapName = null;
	
	OnClickListener go_btn_listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 设置重生点
			case R.id.set_rebirth_button:
				// Stores the player's current position under the respawn key. Because the key
				// matches currentRebirthKey, setLocation also sets the game's respawn position.
				setLocation(currentRebirthKey);
				reSetBtn.setBackgroundColor(mContext.getResources().getColor(R.color.current_rigth_bg));
				ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.rebirth_location_set);
				break;

			// 非无敌状态时给玩家添加效果
			case R.id.reset_birth_button:
				// Adds the effect only when the player is not invincible; otherwise it shows a
				// toast and changes nothing.
				if(launcherRuntime.isPlayerInvincible()){
					ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.cancel_immortality);
				}else{
					launcherRuntime.addPlayerEffect(7, 1000000, 5, true);
				}
				break;

			// 回到死亡点（玩家上一次死亡的位置）
			case R.id.died_place_button:
				goLocation(v.getId());
				break;
			case R.id.go_left_btn:
				if (!goDelt) {
					// At most six points per world: with six already saved the seventh is refused.
					// The prompt numbers the next one, so with two saved it ends in 3.
					if(playerLocationList.size()>=6){
						ToastUtil.showShortDirect(mContext
								, mContext.getResources().getString(R.string.player_location)
																			+ mContext.getResources().getString(R.string.limit) );
						return;

					}
					final long currentTimeMillis = System.currentTimeMillis();
					// The same timestamp becomes the screenshot key and the point's creation time,
					// which is how the saved point and its picture file share one name.
					GokeyName = currentTimeMillis+"";
					DialogFactory.showScreenShotEditDialog((Activity) mContext,
							mContext.getResources().getString(R.string.input_location_name) + (playerLocationList.size() + 1), null, GokeyName, mainView, new Task() {

								@Override
								public void execute(Object... values) {
									// The dialog task passes the entered name as values[0]. A null
									// values array saves nothing.
									if (values != null) {
										final String savedFileName  = values[0].toString();

										savePlayerLocation(savedFileName, currentTimeMillis);

									}
								}
							});
					
				} else {
					if(goDeltList.size()>0){
						Set<Integer> holder = goDeltList.keySet();

				    	// For each selected point, deletes the .jpg file, or the .png when there
				    	// is no .jpg, and drops the cached bitmap only if a file was found.
				    	for(Integer id : holder){
				    		
				    		File file = new File(StoragePaths.getDir(), goDeltList.get(id)+".jpg");
				    		if(!file.exists()){
				    			file = new File(StoragePaths.getDir(), goDeltList.get(id)+".png");
				    		}
				    		if(file.exists()){
				    			file.delete();
				    			mGoDrawableMap.remove(goDeltList.get(id));
				    		}
				    		
				    	}
				    	playerDao.deleteByIds(holder);
				    	goDeltList.clear();

						// Reloads from the DAO after deleting so the list matches the database
						// rather than patching it entry by entry.
						List<PlayerLocation> listByWorld = playerDao.listByWorld(mMapName);
						playerLocationList.clear();
						playerLocationList.addAll(listByWorld);
				    	
				    	mGoAdapter.notifyDataSetChanged();
					}else{
						ToastUtil.showShortDirect(mContext, "请选择要删除的传送点");
					}
					
				}

				break;
			case R.id.go_right_btn:
				if (!goDelt) {
					// Enters delete mode, and the left button turns from add into delete.
					goDelt = true;
					goRightBtn.setText("取消");
					goRightBtn.setBackgroundColor(mContext.getResources().getColor(R.color.gray_press_bg));
					goLeftBtn.setText("删除");
					goLeftBtn.setBackgroundColor(mContext.getResources().getColor(R.color.main_bg));
				} else {
					goDelt = false;
					goRightBtn.setText("管理");
					// Leaving delete mode drops any selection, and the refresh hides the check
					// marks.
					goDeltList.clear();
					mGoAdapter.notifyDataSetChanged();
					goLeftBtn.setText(mContext.getResources().getString(R.string.add_location));
					goLeftBtn.setBackgroundColor(mContext.getResources().getColor(R.color.current_rigth_bg));
				}
				break;
			}
		}
	};
	LauncherRuntime launcherRuntime;
	/**
	 * 传送当前点到设置的位置
	 */
	final void goLocation(int buttonId) {
		// Reads a stored "x,y,z" string from the world's DtLocalStore. A blank value teleports
		// nothing, and only the respawn case tells the user.
		String goLocation = null;
		if(buttonId == R.id.reset_birth_button){
			goLocation = DtLocalStore.getKeyVar(mMapName, currentRebirthKey);
		}else if(buttonId == R.id.died_place_button){
			goLocation = DtLocalStore.getKeyVar(mMapName, "DIE_POSITION");
		}

		if(StringUtil.isBlank(goLocation)){
			if(buttonId == R.id.reset_birth_button){
				ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.birth_location_not_set);
			}
			return;
		}

		final String[] loc = goLocation.split(",");
		// Only exactly three comma-separated parts are used, for example "1.5,64.0,-3.25" moves
		// the player to those coordinates.
		if (loc == null || loc.length != 3)
			return;

		float x = Float.valueOf(loc[0]);
		float y = Float.valueOf(loc[1]);
		float z = Float.valueOf(loc[2]);
		launcherRuntime.setPlayerPos(x, y, z);
	}

	/**
	 * 获取出生点坐标
	 */
	private String getBirthLocation(){
		// The respawn coordinates are integers, so rounding to two decimals leaves them whole: 12
		// becomes 12.00, then 12.0.
		int tempX = launcherRuntime.getRespawnLoc(0);
		int tempY = launcherRuntime.getRespawnLoc(1);
		int tempZ = launcherRuntime.getRespawnLoc(2);

		BigDecimal bdx = new BigDecimal(tempX);

		float x = bdx.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		BigDecimal bdy = new BigDecimal(tempY);
		float y = bdy.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		BigDecimal bdz = new BigDecimal(tempZ);
		float z = bdz.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		return  McFloatUtil.getLocationString(x, y, z);
	}

	/**
	 * 获取当前坐标
	 */
	private String getLocation(){
		float tempX = launcherRuntime.getPlayerLoc(0);
		float tempY = launcherRuntime.getPlayerLoc(1);
		float tempZ = launcherRuntime.getPlayerLoc(2);

		// new BigDecimal(float) takes the float's exact binary value before HALF_UP rounding to
		// two places, so 10.456f becomes 10.46.
		BigDecimal bdx = new BigDecimal(tempX);

		float x = bdx.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		BigDecimal bdy = new BigDecimal(tempY);
		float y = bdy.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		BigDecimal bdz = new BigDecimal(tempZ);
		float z = bdz.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		return  McFloatUtil.getLocationString(x, y, z);
	}

	/**
	 * 设置出生按钮状态
	 */
	private void setBirthLocationBtnStatus(Button btn) {
		String goLocation = null;
		// Only the die button has a stored value. Any other button finds none and is shown gray.
		if (btn.equals(dieBtn)) {
			goLocation = DtLocalStore.getKeyVar(mMapName, "DIE_POSITION");
		}

		if(StringUtil.isBlank(goLocation)){
			btn.setBackgroundColor(mContext.getResources().getColor(R.color.gray_press_bg));
		}else{
			btn.setBackgroundColor(mContext.getResources().getColor(R.color.current_rigth_bg));
		}
	}
	
	final void setGoStatues(){
		// An empty or missing list shows the empty-state image and grays the manage button. The
		// button colour is left alone in delete mode so it keeps its cancel look.
		if(playerLocationList == null || playerLocationList.size() == 0){
			if(!goDelt)
				goRightBtn.setBackgroundColor(mContext.getResources().getColor(R.color.gray_press_bg));
			mGoLayout.findViewById(R.id.go_null_img).setVisibility(View.VISIBLE);
		}else {
			if(!goDelt)
				goRightBtn.setBackgroundColor(mContext.getResources().getColor(R.color.current_rigth_bg));
			mGoLayout.findViewById(R.id.go_null_img).setVisibility(View.GONE);
		}
	}

	/**
	 * 保存当前坐标，键为重生点时同时设置重生位置
	 */
	final void setLocation(String locName) {
		try {
			float tempX = launcherRuntime.getPlayerLoc(0);
			float tempY = launcherRuntime.getPlayerLoc(1);
			float tempZ = launcherRuntime.getPlayerLoc(2);

			BigDecimal bdx = new BigDecimal(tempX);

			BigDecimal x = bdx.setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal bdy = new BigDecimal(tempY);
			BigDecimal y = bdy.setScale(2, BigDecimal.ROUND_HALF_UP);

			BigDecimal bdz = new BigDecimal(tempZ);
			BigDecimal z = bdz.setScale(2, BigDecimal.ROUND_HALF_UP);

			// setScale never returns null, so this guard does not stop the normal path.
			if (x == null || y == null || z == null)
				return;

			float xC = x.floatValue();
			float yC = y.floatValue();
			float zC = z.floatValue();

			String location = McFloatUtil.getLocationString(xC, yC, zC);
			// Writes under the world directory fetched now, while goLocation reads under mMapName
			// from initGoData, so both refer to the same world only once initGoData has run.
			DtLocalStore.setKeyVar(DtContextHelper.getGameWorldDir(),locName, location);

			if(locName.equals(currentRebirthKey)){
				launcherRuntime.setRespawnPos(xC, yC, zC);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/*
	 * 检查传送点名称是否重复
	 */
	public boolean judeGoLocationNameIsExists(String name) {
		if (playerLocationList != null) {
			for (PlayerLocation locationBean : playerLocationList) {
				// Exact, case-sensitive match. A null list means no name exists.
				if (locationBean.getLocaltionName().equals(name)) {
					return true;
				}
			}
		}
		return false;
	}

	class GoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return playerLocationList == null ? 0 : playerLocationList.size();
		}

		@Override
		public PlayerLocation getItem(int position) {
			// A position past the end yields null, which getView and the click handler both treat
			// as an empty row.
			if(position > playerLocationList.size()-1){
				return null;
			}
			return playerLocationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * One holder shared by the whole adapter, reset to the last row bound in getView.
		 */
		ViewHolder holder = null;
		OnClickListener click = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position comes from the tag set on the name and icon in getView.
				int position = Integer.valueOf(v.getTag().toString());
				PlayerLocation bean = getItem(position);

				if (bean != null) {
					if (goDelt) {
						// In delete mode a tap toggles the point in or out of the selection.
						// Otherwise it teleports.
						if (goDeltList.containsKey(bean.getId())) {
							goDeltList.remove(bean.getId());
						} else {
							goDeltList.put(bean.getId(),bean.getCreatTime()+"");
						}
						notifyDataSetChanged();
					} else {
						// With isgo true, setLocation reads only the bean, so which row the shared
						// holder last bound does not change where the player goes.
						holder.setLocation(bean, true,position);
					}
				}
			}
		};

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(mContext)
						.inflate(R.layout.menu, null);

				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.floatMenuGridText);
				holder.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
				holder.icon = (ImageView) view.findViewById(R.id.floatMenuGridImage);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.name.setTag(position);
			holder.icon.setTag(position);

			PlayerLocation bean = getItem(position);
			holder.setLocation(bean,false,position);

			holder.icon.setOnClickListener(click);
			holder.name.setOnClickListener(click);
			return view;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// Every refresh also updates the empty-state image and the manage button colour.
			setGoStatues();
		}

		class ViewHolder {
			ImageView icon,checkIcon;
			TextView name;
			
			public void setLocation(PlayerLocation bean, boolean isgo,int position) {
				if (bean != null) {
					if(isgo){
						String savePoint = bean.getLocation();
						// Coordinates with fewer than three parts are ignored and no teleport
						// happens.
						final String[] loc = savePoint.split(McFloatUtil.LOC_SEPARATOR);
						if (loc.length >= 3) {
							float x = McFloatUtil.parseFloat(loc[0]);
							float y = McFloatUtil.parseFloat(loc[1]);
							float z = McFloatUtil.parseFloat(loc[2]);
							launcherRuntime.setPlayerPos(x, y, z);
						}
					}else{
						if(isLeaveMap){
							holder.icon.setImageBitmap(null);
						}else{
							try {
								Bitmap drawable = mGoDrawableMap.get(bean.getCreatTime()+"");
								// A point without a decoded or live bitmap shows the default icon.
								if(drawable == null || drawable.isRecycled()){
									holder.icon.setImageResource(R.drawable.icon);
								}else {
									holder.icon.setImageBitmap(drawable);
								}
							} catch (Exception e) {
								e.printStackTrace();
								holder.icon.setImageResource(R.drawable.icon);
							}
						}
						if (!StringUtil.isBlank(bean.getLocaltionName()))
							name.setText(bean.getLocaltionName());
						if(goDeltList.containsKey(bean.getId())){
							checkIcon.setVisibility(View.VISIBLE);
						}else{
							checkIcon.setVisibility(View.GONE);
						}
					}
				}
			}
		
		}
	}

	/*
	 * 获取传送点图片
	 */
	public void initGoLocationPicture() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// Queries the DAO on this thread instead of reading playerLocationList, and
					// matches pictures by creation time, skipping points whose time is 0.
					final List<PlayerLocation> holder = playerDao.listByWorld(mMapName);
					if(holder!=null){
						for(PlayerLocation bean : holder){
							if(bean.getCreatTime()==0){
								continue;
							}
							File file = new File(StoragePaths.getDir(), bean.getCreatTime()+".jpg");
							if(!file.exists()){
								file = new File(StoragePaths.getDir(), bean.getCreatTime()+".png");
							}
							Bitmap drawable = BitmapUtil.decodeFile(file);
							if(drawable!=null)
								mGoDrawableMap.put(bean.getCreatTime()+"", drawable);
						}

						((Activity)mContext).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								holder.clear();
								mGoAdapter.notifyDataSetChanged();
							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
	
	public void onScreenShort(Bitmap shotBit, String key) {
		// A screenshot whose key matches the pending point's timestamp opens the edit dialog with
		// the image. The key "reflash" only refreshes the grid.
		if (shotBit != null && GokeyName != null && GokeyName.equals(key)) {
			DialogFactory.showScreenShotEditDialog((Activity) mContext, null,
			shotBit, null,mainView,null);
		} else if (key != null && key.equals("reflash")) {
			if(mGoAdapter!=null)mGoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 回收传送点Bitmap
	 */
	public void recycleGoBitmap() {
		// Rows are redrawn without bitmaps before recycling, so no row holds a bitmap after
		// recycle. Pictures stay hidden until setIsLeaveMap clears the flag.
		isLeaveMap = true;
		mGoAdapter.notifyDataSetChanged();	//由于回收了bitmap，这里刷新，重新调用getView，getView中做null处理
		if(mGoDrawableMap.size()>0){
			Collection<String> keys = mGoDrawableMap.keySet();
			for(String key : keys){
				Bitmap value = mGoDrawableMap.get(key);
				if(!value.isRecycled()){
					value.recycle();
				}
			}
			mGoDrawableMap.clear();
		}

	}

	/**
	 * Saves the player's current rounded position with the given name and world, then appends it
	 * to the in-memory list without querying again.
	 */
	public void savePlayerLocation(String name, long creatTime) {
		try {
			PlayerLocation playerLocation = new PlayerLocation();
			playerLocation.setCreatTime(creatTime);
			playerLocation.setLocaltionName(name);
			playerLocation.setWorldName(mMapName);
			String location = getLocation();
			playerLocation.setLocation(location);

			playerDao.insert(playerLocation);

			playerLocationList.add(playerLocation);
			mGoAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setBirthLocation() {
		// Only on V3 or V4, and only after initGoLayout has bound the buttons, is the die button
		// coloured by whether a die position is stored.
		if(McInstallInfoUtil.isV3() || McInstallInfoUtil.isV4()){
			if (reSetBtn != null
					&& dieBtn != null){
				setBirthLocationBtnStatus(dieBtn);
			}
		}
	}

	public void setIsLeaveMap(boolean b) {
		isLeaveMap = b;
	}

}
