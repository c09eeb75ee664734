/*
 * Shows the add-ons on the Add-on tab of MyResourceActivity and drives that tab's edit mode.
 * onActivityCreated looks up the views, attaches a ResourceAdapter2 and registers the fragment
 * with the activity. The activity then calls enterEditMode, exitEditMode, startImport,
 * exportAddons and refreshList from its toolbar and page changes. Loading runs on a new thread
 * through LoadResourcesTask, while list refreshes are posted to the UI thread through
 * PostUpdateRunnable. selectedItems holds the add-ons picked in edit mode and is what
 * deleteSelected hands to the add-on store.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.AddonExportActivity;
import com.duowan.groundhog.mctools.activity.addon.AddonExportAndImportActivity;
import com.duowan.groundhog.mctools.activity.addon.AddonInfoDialog;
import com.duowan.groundhog.mctools.activity.addon.AddonManagerActivity;
import com.duowan.groundhog.mctools.activity.addon.AddonStore;
import com.duowan.groundhog.mctools.activity.addon.AddonStoreFactory;
import com.duowan.groundhog.mctools.activity.addon.PackKey;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddonResourceFragment extends LoadingFragment implements View.OnClickListener {

	public final int TYPE = 1;
	MyResourceActivity activity;
	ListView listView;
	LinearLayout emptyLayout;
	ResourceAdapter2 adapter;
	TextView emptyText;

	AddonStore addonManager;
	/**
	 * Null until a load fills it; select-all does nothing while it is null.
	 */
	Map<PackKey, AddonItem> addonItems = null;
	/**
	 * Compared by size with selectedItems to decide whether everything is selected, and must be
	 * non-empty for edit mode to open.
	 */
	List<PackKey> selectedKeys = new ArrayList<PackKey>();
	List<AddonItem> selectedItems = new ArrayList<AddonItem>();
	ReviewStore storage;
	boolean editMode;
	private Button manageButton;
	private LinearLayout bottomBar;
	private Button deleteButton;
	private Button cancelButton;
	private Button selectAllButton;
	public AddonInfoDialog addonExportType;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The cast assumes the host is MyResourceActivity.
		activity = (MyResourceActivity) this.getActivity();
		listView = (ListView) this.getView().findViewById(
				R.id.contentResourece_list);
		emptyLayout = (LinearLayout) getView().findViewById(
				R.id.ll_no_resource);
		manageButton = (Button) getView().findViewById(R.id.manageButton);
		bottomBar = (LinearLayout) getView().findViewById(R.id.ll_deleteMap);
		deleteButton = (Button) getView().findViewById(R.id.ll_delete);
		cancelButton = (Button) getView().findViewById(R.id.rl_cancel);
		selectAllButton = (Button) getView().findViewById(R.id.rl_selectAll);
		emptyText = (TextView) getView().findViewById(R.id.no_resource_text);
		adapter = new ResourceAdapter2(this);
		listView.setAdapter(adapter);
		storage = new ReviewStore(activity);
		// Registers with the activity so its toolbar buttons and page changes reach this fragment.
		activity.setAddonFragment(this);
		addonManager = AddonStoreFactory.create(activity);

		manageButton.setOnClickListener(this);

		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(cancelButton)) {
			exitEditMode();
		} else if (v.equals(deleteButton)) {
			deleteSelected();
		} else if (v.equals(selectAllButton)) {
			// Select-all toggles: when every add-on is already selected the selection is cleared,
			// otherwise it is replaced by all add-ons. enterEditMode then redraws.
			if (addonItems != null) {
				if (selectedItems.size() == addonItems.size()) {
					selectedItems.clear();
				} else {
					selectedItems.clear();
					selectedItems.addAll(addonItems.values());
				}
				enterEditMode();
			}
		} else if (v.equals(manageButton)) {
			startActivity(new Intent(activity,AddonManagerActivity.class));
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_myaddon, null);
	}

	public void loadAddons() {
		new Thread(new LoadResourcesTask(this)).start();
	}

	public void deleteSelected() {
		// An empty selection only shows a toast and leaves the list as it is.
		if (selectedItems.size() == 0) {
			ToastUtil.showShortDirect(activity,
					getResources().getString(R.string.select_at_least_one));
			return;
		}
		// Passes the selection to the add-on store, clears it and starts a background reload.
		addonManager.save(selectedItems);
		selectedItems.clear();
		loadAddons();
	}

	public boolean exitEditMode() {
		// Returns editMode after the call, which is false on both paths.
		if (editMode) {
			editMode = !editMode;
			// Cleared while holding the list's own monitor.
			synchronized (selectedItems) {
				selectedItems.clear();
			}
			bottomBar.setVisibility(View.GONE);
			// Shows the activity's progress_layout again, which refreshCurrentTab hides when edit
			// mode starts.
			activity.showProgress();
			adapter.notifyDataSetChanged();
		}
		return editMode;
	}

	public void reload() {
		loadAddons();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume starts a background reload and posts a list refresh to the UI thread.
		reload();
		refreshList();
	}

	public void startImport() {
		Intent intent = new Intent(activity, AddonExportAndImportActivity.class);
		startActivityForResult(intent, 4);
	}

	public void exportAddons() {
		Intent exportIntent = new Intent(activity, AddonExportActivity.class);
		// Copies the current add-ons into an ArrayList extra; addonItems must already be loaded.
		exportIntent.putExtra("addonItemList", new ArrayList<AddonItem>(
				addonItems.values()));
		startActivity(exportIntent);
	}

	final void updateSelectAllState() {
		// Select-all looks checked only when the selection has as many items as selectedKeys.
		if (selectedKeys != null && selectedItems.size() == selectedKeys.size()) {
			selectAllButton.setTextColor(getResources().getColor(
					R.color.line_checked));
			selectAllButton.setSelected(true);
		} else {
			selectAllButton.setTextColor(getResources().getColor(
					R.color.appupdate));
			selectAllButton.setSelected(false);
		}
	}

	public void enterEditMode() {
		// Edit mode opens only with at least one key. Otherwise a toast is shown and the
		// activity's progress view is shown again.
		if (selectedKeys != null && selectedKeys.size() > 0) {
			bottomBar.setVisibility(View.VISIBLE);
			updateSelectAllState();
			editMode = true;
			adapter.notifyDataSetChanged();
		} else {
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(activity,
					getResources().getString(R.string.no_map_to_delete), 0)
					.show();
			activity.showProgress();
		}
		
	}

	public void uploadAddon(AddonItem item, final String way) {
		final int archiveType = 77;
		DialogFactory.checkVersionCompatible(activity, archiveType, way,
				new AddonPackCallback(this, item));
	}

	public void refreshList() {
		if (activity != null && this.isAdded()) {
			// Skipped before onActivityCreated sets the activity or once the fragment is detached;
			// the refresh itself runs on the UI thread.
			activity.runOnUiThread(new PostUpdateRunnable(this));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the dialog's data and drops the reference so it is not kept after the fragment is
		// destroyed.
		if (addonExportType != null) {
			addonExportType.clearData();
			addonExportType = null;
		}
	}
}
