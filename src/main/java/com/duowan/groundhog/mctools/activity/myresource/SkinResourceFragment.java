/*
 * Lists the user's skins, with an edit mode for deleting several at once, a detail dialog, and
 * import and apply actions. Loading and deleting run on LoadResourceListThread and
 * DeleteSelectedSkinsThread, which report back through handler, while
 * ResourceFragmentClickListener drives the buttons. onActivityCreated must run first: it sets
 * activity and builds the views and daos that later calls use. Each onResume resets edit mode,
 * rereads playerSkinPath and skinEnabled from the launcher prefs and reloads. While enabled, the
 * skin matching playerSkinPath counts as the default and is never auto-selected.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.skin.SkinImportActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinSelectActivity;
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.selbezo.apkplugin.api.SkinPreview;
import com.selbezo.apkplugin.loader.SkinPreviewProvider;
import com.selbezo.core.skin.SkinBitmapCache;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.LocalSkinDao;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinResourceFragment extends LoadingFragment implements AbsListView.OnScrollListener {
	ListView resourceList;
	LinearLayout loadingLayout;
	Button selectAllButton;
	TextView hintText;

	ResourceAdapter adapter;
	/**
	 * True while the list is in multi-select mode; cancel, exitEditMode, onResume and every new
	 * list from the handler clear it.
	 */
	public boolean editMode;
	//默认皮肤的路径
	 String playerSkinPath;
	 /**
	  * Mirrors zz_skin_enable as read in onResume; together with playerSkinPath it decides which
	  * skin is the undeletable default.
	  */
	 boolean skinEnabled;
	 McResourcesDao resourceDao;
	 LocalSkinDao localSkinStore;
	 ReviewStore reviewDao;
	 ResourceMenuDialog detailDialog;
	 MyResourceActivity activity;
	private SkinSelector skinDirProvider;
	private SkinPreview skinPreview;
	 /**
	  * Holds the list from the last message 0; it starts empty and may be replaced by the handler
	  * with null.
	  */
	 List<McResources> resources = new ArrayList<McResources>();
	 /**
	  * Keyed by getAddress, so two items with the same address take a single slot.
	  */
	 Map<String, McResources> selectedResources = new HashMap<String, McResources>();
	/** 皮肤导入 */
	private Map<Integer, McResources> skinItems = new HashMap<Integer, McResources>();
	LinearLayout emptyLayout;
	Button libraryButton;
	Button resetButton;
	
	Map<Long, String> pendingNames = new HashMap<Long, String>();
	 Handler handler = new ResourceFragmentHandler(this);
	 View.OnClickListener clickListener = new ResourceFragmentClickListener(this);
	
	/**
	 * Absolute path of the SkinBitmapCache skin directory; it is null until initViews runs, and
	 * playerSkinPath and local file sizes are built from it.
	 */
	String skinDir;

	 /**
	  * Counts the resources other than the enabled default skin; the button turns orange and
	  * selected only when the selection is non-empty and the same size. For example, 4 skins with
	  * one default give a count of 3, so 3 selected marks it and 2 does not. Only sizes are
	  * compared, not membership.
	  */
	 void updateSelectAllButton() {
		int count = 0;
		if (resources != null && resources.size() > 0) {
			for (McResources mr : resources) {
				String skinPath = SkinBitmapCache.getInstance().getSkinFileName(mr);
				if (skinEnabled && playerSkinPath != null && playerSkinPath.endsWith(File.separator + skinPath)) {
					// 设置为默认皮肤，不能删除
				} else {
					count++;
				}

			}
		}
		if (selectedResources != null && selectedResources.size() > 0
				&& (selectedResources.size() == count)) {
			this.selectAllButton.setTextColor(getResources().getColor(R.color.textColorOrange));
			this.selectAllButton.setSelected(true);
		} else {
			this.selectAllButton.setTextColor(getResources().getColor(R.color.colorGreyLight));
			this.selectAllButton.setSelected(false);
		}
	}

	/**
	 * Needs getView() and activity to be non-null, so it is only valid from onActivityCreated
	 * onward.
	 */
	private void initViews() {
		loadingLayout = (LinearLayout) getView().findViewById(R.id.loading_layout);
		hintText = (TextView) getView().findViewById(R.id.text_hint);
		resetButton = (Button) getView().findViewById(R.id.bt_skin_reset);
		resetButton.setOnClickListener(clickListener);
		emptyLayout = (LinearLayout) getView().findViewById(R.id.lo_empty_resource);

		libraryButton = (Button) getView().findViewById(R.id.btn_skin_libary);

		libraryButton.setOnClickListener(clickListener);

		Button cancelButton = (Button) getView().findViewById(R.id.cancel_button);
		Button deleteButton = (Button) getView().findViewById(R.id.delete_resource_button);
		selectAllButton = (Button) getView().findViewById(R.id.select_all_button);
		
		selectAllButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);

		TextView searchResult = new TextView(activity);
		searchResult.setText(R.string.get_more_skin_in_selbezo);
		searchResult.setTextColor(getResources().getColor(R.color.black50));
		searchResult.setGravity(Gravity.CENTER);
		searchResult.setWidth(-1);
		searchResult.setPadding(0, 10, 0, 10);
		searchResult.setTextSize(14);

		skinDir = SkinBitmapCache.getInstance().getSkinDirectory().getAbsolutePath();
		resourceList = (ListView) getView().findViewById(R.id.download_resource_list);
		resourceList.addFooterView(searchResult);
		adapter = new ResourceAdapter(this);
		resourceList.setAdapter(adapter);

		resourceList.setOnScrollListener(this);

		resourceDao = new McResourcesDao(activity);
		localSkinStore = new LocalSkinDao(activity);
		reviewDao = new ReviewStore(activity);
		skinDirProvider = new SkinSelector(activity);

	}

	

	public void loadResources() {

		// Each call starts a separate thread; whichever result reaches the handler last is the one
		// shown.
		new LoadResourceListThread(this).start();

	}

	/**
	 * 详情对话框
	 * 
	 * @param item
	 */
	public void showResourceDetail(McResources item) {
		if (detailDialog == null) {
			detailDialog = new ResourceMenuDialog(activity);
		}
		// Remote items report their object size; local items report the file length in skinDir,
		// which File.length gives as 0 for a missing file.
		long size = -1;
		if (!item.isLocal) {
			size = item.getObjectSize().longValue();
		} else {
			String skinName = SkinBitmapCache.getInstance().getSkinFileName(item);
			size = new File(skinDir, skinName).length();
		}

		detailDialog.setInfo(item.getTitle(), null, size);
		detailDialog.setListener(buildDetailCallback(item));
		// Local items hide the introduction, and review items open in review mode.
		detailDialog.setIntroduceVisible(!item.isLocal);
		detailDialog.setReviewMode(item != null && item.isReview ? true : false);

		detailDialog.show();
	}

	public void setHintVisible(boolean isShown) {
		if (isShown) {
			hintText.setVisibility(View.VISIBLE);
			resetButton.setVisibility(View.GONE);
		} else {
			hintText.setVisibility(View.GONE);
			resetButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 应用该皮肤文件.默认皮肤路径,attrPath 属性文件路径
	 * 
	 * @return false 需要重新下载资源
	 */
	public boolean applyPlayerSkin(String name, String attrPath) {
		// A null name leaves playerSkinPath null, still calls copySkinFile with null, and shows
		// the hint. A name such as "a.png" becomes skinDir/a.png, and if that file is missing the
		// method returns false without copying.
		playerSkinPath = null;
		if (name != null) {
			playerSkinPath = skinDir + File.separator + name;
		}
		if (playerSkinPath != null) {
			File resFile = new File(playerSkinPath);
			if (!resFile.exists()) {
				return false;
			}
		}
		StoragePaths.copySkinFile(playerSkinPath, attrPath, activity);
		setHintVisible(StringUtil.isBlank(playerSkinPath));
		return true;
	}

	public ResourceMenuDialog.MenuClickListener buildDetailCallback(McResources item) {
		// The path handed to the listener is built from SkinSelector's directory, not from
		// skinDir.
		String skinPath = skinDirProvider.getSkinDirectory() + File.separator + SkinBitmapCache.getInstance().getSkinFileName(item);
		return new ResourceMenuListener(this, item, skinPath);
	}

	public void deleteSelected() {
		new DeleteSelectedSkinsThread(this).start();
	}

	public void updateSkinPath(String border, String item) {
		// The stored skin file is updated to item only when border equals playerSkinPath exactly.
		if (border != null && border.equals(playerSkinPath)) {
			StoragePaths.updateSkinFile(item);
		}
	}
	public void setLoadingVisible(boolean isShow) {
		// false is ignored here; callers hide the layout with setVisibility.
		if (isShow) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	public SkinPreview getSkinPreview() {
		try {
			// Created lazily; if create throws, the field stays null and the next call tries
			// again.
			if (skinPreview == null) {
				skinPreview = SkinPreviewProvider.create();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return skinPreview;
	}

	public void importSkin(McResources item) {
		// Encrypt type 2 is refused with a toast. Any other item is placed alone in skinItems,
		// keyed by its int id, and the HashMap goes to SkinImportActivity as a Serializable extra.
		if (item.getEncryptType().intValue() == 2) {
			ToastUtil.showShortDirect(getActivity(), "付费资源无法导出");
		} else {
			skinItems.clear();
			skinItems.put(item.getId().intValue(), item);
			Intent intent = new Intent(activity, SkinImportActivity.class);
			intent.putExtra("skinItem", (Serializable) skinItems);
			startActivity(intent);
		}
	}
	public void refreshSelection() {
		// With an empty list, a toast is shown and edit mode is not entered.
		if (resources.size() <= 0) {
			Toast.makeText(activity, getResources().getString(R.string.please_download_skin_first), Toast.LENGTH_SHORT).show();
			activity.showProgress();
		} else {
			updateSelectAllButton();
			setLoadingVisible(true);
			editMode = true;
			adapter.notifyDataSetChanged();
		}


	}
	/**
	 * Returns true only when it actually left edit mode, after clearing the selection and hiding
	 * the layout.
	 */
	public boolean exitEditMode() {
		if (editMode) {
			editMode = false;
			selectedResources.clear();
			loadingLayout.setVisibility(View.GONE);
			activity.showProgress();
			adapter.notifyDataSetChanged();
			return true;
		} else {
			return false;
		}
	}

	public void openSkinImport() {
		Intent starter = new Intent(activity, SkinImportActivity.class);
		// Started for a result with request code 1, delivered to the activity.
		activity.startActivityForResult(starter, 1);
		StatisticsUtil.recordEvent(activity, "skin_import", null);
	}

	public void openSkinSelect() {
		Intent starter = new Intent(activity, SkinSelectActivity.class);
		activity.startActivity(starter);
	}

	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires a MyResourceActivity host; the fragment registers with it before
		// initViews builds the views.
		activity = (MyResourceActivity) getActivity();
		activity.setSkinFragment(this);
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_resource, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// activity is nulled here, while background threads started earlier may still reach this
		// fragment.
		activity = null;
		pendingNames.clear();
		resources.clear();
		selectedResources.clear();
		skinItems.clear();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Edit mode and the selection are reset on each resume, before a fresh load.
		editMode = false;

		selectedResources.clear();
		loadingLayout.setVisibility(View.GONE);
		try {
			// player_skin comes from prefs 1 and zz_skin_enable from prefs 0, defaulting to null
			// and false; if either read throws NullPointerException, the values already set stay
			// and loading still runs.
			SharedPreferences prefs = LauncherUtil.getPrefs(1);
			playerSkinPath = prefs != null ? prefs.getString("player_skin", null) : null;

			prefs = LauncherUtil.getPrefs(0);
			skinEnabled = false;
			if (prefs != null) {
				skinEnabled = prefs.getBoolean("zz_skin_enable", false);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		loadResources();
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
