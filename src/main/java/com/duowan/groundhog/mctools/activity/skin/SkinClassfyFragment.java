/*
 * Shows two grids: eight fixed skin categories, and introduce entries that
 * SkinClassfyResourseLoader delivers through loader 0. Tapping a category opens
 * SearchSkinListActivity with type 1, the category's search id as the search text and its name as
 * the title. A non-empty load result replaces introduces, refreshes its adapter and then runs
 * ReflashTask on a new thread.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.duowan.groundhog.mctools.activity.loader.SkinClassfyResourseLoader;
import com.duowan.groundhog.mctools.archive.entity.IntroduceEntity;
import com.selbezo.app.widget.GrapeGridview;

import java.util.List;

public class SkinClassfyFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<IntroduceEntity>>,
		AdapterView.OnItemClickListener {
	GrapeGridview categoryGrid;
	GrapeGridview introduceGrid;
	IntroduceAdapter introduceAdapter;
	CategoryAdapter categoryAdapter;
	Activity activity;
	LayoutInflater inflater;
	/**
	 * The three arrays are parallel, each with eight entries: index i in iconIds, categoryNames
	 * and searchIds describes one category. Tapping position 2, for example, sends "31" with the
	 * name at index 2, so any change must be made in all three.
	 */
	int[] iconIds = new int[] { R.drawable.game, R.drawable.cartoon, R.drawable.hero, R.drawable.person,
			R.drawable.hole, R.drawable.cute, R.drawable.mc_icon, R.drawable.other, };
	String[] categoryNames = new String[] { "游戏角色", "热门动漫", "英雄联盟", "影视同人", "网友恶搞", "吓尿基友", "MC周边", "其他皮肤" };
	int[] searchIds = new int[] { 28, 34, 31, 25, 40, 43, 37, 46 };
	List<IntroduceEntity> introduces;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();
		introduceAdapter = new IntroduceAdapter(this);
		categoryAdapter = new CategoryAdapter(this);
		categoryGrid = (GrapeGridview) getView().findViewById(R.id.gridview);
		introduceGrid = (GrapeGridview) getView().findViewById(R.id.introducegrid);
		((TextView) getView().findViewById(R.id.title_text)).setText("分类皮肤库");
		introduceGrid.setAdapter(introduceAdapter);
		categoryGrid.setAdapter(categoryAdapter);
		categoryGrid.setOnItemClickListener(this);
		getLoaderManager().initLoader(0, null, this);

	}

	@Override
	public Loader<List<IntroduceEntity>> onCreateLoader(int id, Bundle args) {
		SkinClassfyResourseLoader loader = new SkinClassfyResourseLoader(activity);
		return loader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_skin_layout, null);
		this.inflater = inflater;
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bound is checked against categoryNames only, so searchIds must be at least as long,
		// or the tap throws.
		if (position != -1 && position < categoryNames.length) {
			Intent intent = new Intent(activity, SearchSkinListActivity.class);
			intent.putExtra("searchContent", "" + searchIds[position]);
			intent.putExtra("title", categoryNames[position]);
			intent.putExtra("type", 1);
			startActivity(intent);
		}
	}

	@Override
	public void onLoadFinished(Loader<List<IntroduceEntity>> loader, List<IntroduceEntity> data) {
		// A null or empty result keeps the previous introduces, and ReflashTask is not started.
		if (data != null && data.size() > 0) {
			introduces = data;
			introduceAdapter.notifyDataSetChanged();
			reflashData();
		}
	}

	@Override
	public void onLoaderReset(Loader<List<IntroduceEntity>> loader) {

	}

	public void reflashData() {
		Thread t = new Thread(new ReflashTask(this));
		t.start();
	}

}
