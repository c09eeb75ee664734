/*
 * Shows a map category screen with a grid of eight fixed categories and a grid of introduce
 * entries that load asynchronously. onActivityCreated binds both grids to adapters built with this
 * fragment, then starts loader 0. A non-empty IntroduceItemLoader result replaces the introduces
 * field, refreshes the introduce adapter, and starts a ReflashTask on a new thread. Tapping a
 * category opens MapResourceDownloadActivity with that category's title and type code. The arrays
 * iconIds, titles and typeCodes run in parallel, so index i of each describes the same category.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.duowan.groundhog.mctools.activity.loader.IntroduceItemLoader;
import com.duowan.groundhog.mctools.activity.map.MapResourceDownloadActivity;
import com.duowan.groundhog.mctools.archive.entity.IntroduceEntity;
import com.selbezo.app.widget.GrapeGridview;

import java.util.List;

public class MapClassfyFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<IntroduceEntity>>, AdapterView.OnItemClickListener {
    LayoutInflater inflater;
    GrapeGridview introduceGrid;
    GrapeGridview categoryGrid;
    List<IntroduceEntity> introduces;
    Activity activity;
    IntroduceAdapter introduceAdapter;
    CategoryAdapter categoryAdapter;
    final int[] iconIds = {2130838074, 2130837712, 2130838034, 2130838118,
            2130838080, 2130838035, 2130837713, 2130838308};
    final String[] titles = {"跑酷", "闯关", "建筑", "生存", "PVP", "解密", "过山车", "综合"};
    /**
     * Each code is sent as text, so position 0 sends "1" and position 7 sends "22".
     */
    final int[] typeCodes = {1, 4, 7, 10, 13, 16, 19, 22};

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        introduceAdapter = new IntroduceAdapter(this);
        categoryAdapter = new CategoryAdapter(this);
        categoryGrid = (GrapeGridview) getView().findViewById(2131165431);
        introduceGrid = (GrapeGridview) getView().findViewById(R.id.intro_grid);
        introduceGrid.setAdapter(introduceAdapter);
        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setOnItemClickListener(this);
        // The loader starts only after both grids have adapters, so onLoadFinished can notify
        // introduceAdapter without a null check.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<IntroduceEntity>> onCreateLoader(int i, Bundle bundle) {
        return new IntroduceItemLoader(activity);
    }

    @Override
    public void onLoadFinished(Loader<List<IntroduceEntity>> listLoader, List<IntroduceEntity> introduceEntities) {
        // A null or empty result keeps the previous list and skips the background refresh.
        if (introduceEntities != null && introduceEntities.size() > 0) {
            introduces = introduceEntities;
            introduceAdapter.notifyDataSetChanged();
            reflashData();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<IntroduceEntity>> listLoader) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903116, null);
        this.inflater = inflater;
        return view;
    }

    public void reflashData() {
        // Each call starts another thread, and ReflashTask receives this fragment.
        new Thread(new ReflashTask(this)).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores -1 and any position past the last category, so the typeCodes and titles lookups
        // below stay in range.
        if (position == -1 || position >= titles.length) {
            return;
        }
        Intent intent = new Intent(activity, MapResourceDownloadActivity.class);
        // Concatenating with an empty string turns the code into text, so position 4 sends "13"
        // together with the PVP title.
        intent.putExtra("searchContent", "" + typeCodes[position]);
        intent.putExtra("title", titles[position]);
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
