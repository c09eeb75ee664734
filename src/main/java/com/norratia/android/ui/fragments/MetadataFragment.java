package com.norratia.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norratia.android.NorratiaMetadata;
import com.norratia.android.NorratiaSortModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.server.model.sdk.metadata.MetadataFacet;
import com.norratia.android.ui.adapter.VideoFeedAdapter;
import com.norratia.android.ui.task.SearchVideosListener;
import com.norratia.android.ui.task.SearchVideosTask;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos whose metadata match the constraints NorratiaActivity was given (a JSON list of key/value
 * pairs), in the order of sortModel (a NorratiaSortModel ordinal).
 */
public final class MetadataFragment extends Fragment implements SearchVideosListener {
    private final String title;
    private final List<NorratiaMetadata> filters;
    private final NorratiaSortModel sort;
    final List<VideoModel> videos = new ArrayList<VideoModel>();
    private VideoFeedAdapter adapter;
    private SearchVideosTask task;
    private String nextPage;
    private ViewGroup view;

    public MetadataFragment(String title, String constraints, int sortModel) {
        this.title = title;
        List<NorratiaMetadata> parsed = constraints == null || constraints.isEmpty() ? null
                : new Gson().<List<NorratiaMetadata>>fromJson(constraints, new TypeToken<List<NorratiaMetadata>>() {}.getType());
        this.filters = parsed == null ? new ArrayList<NorratiaMetadata>() : parsed;
        this.sort = NorratiaSortModel.values()[sortModel];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_fragment_metadata"), container, false);
        DialogUtils.setupTitleBar(view, title);
        GridView grid = (GridView) view.findViewById(ResourceHelper.getIdentifier("id", "list"));
        adapter = new VideoFeedAdapter(getActivity(), videos, false, null, null);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                List<VideoModel> one = new ArrayList<VideoModel>();
                one.add(adapter.getVideo(position));
                DialogUtils.showFragment(getActivity(), new VideoPlayerFragment(one, false));
            }
        });
        grid.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView v, int state) {
            }

            @Override
            public void onScroll(android.widget.AbsListView v, int first, int visible, int total) {
                if (task == null && nextPage != null && first + visible == total) {
                    search();
                }
            }
        });
        search();
        return view;
    }

    private void search() {
        DialogUtils.showLoading(view);
        task = new SearchVideosTask(videos, this, "", sort, filters, nextPage);
        task.execute();
    }

    @Override
    public void onSuccess(String next, List<MetadataFacet> facets) {
        DialogUtils.hideLoading(view);
        task = null;
        nextPage = next;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(StatusModel status) {
        DialogUtils.hideLoading(view);
        task = null;
        nextPage = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }
}
