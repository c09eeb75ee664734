/*
 * Shows one tab of search results in a load-more list: resources (maps, skins, scripts or
 * textures), or headlines when baseTypeId is 10086. A first page arrives through setResourceList
 * or setHeadlines, which reset page to 1. The list's load-more listener is this fragment, whose
 * invoke raises page and calls searchResources. searchResources then picks one of three callbacks;
 * each appends later pages to the shared resources or headlines list and updates hasMore, provided
 * the search has not changed since the request. The fragment registers itself on
 * McResourceSearchActivity as the official or personal page and keeps its search settings across
 * recreation through the saved instance state.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.headlines.adapter.HeadlineAdapter;
import com.duowan.groundhog.mctools.activity.map.resource.ResourceAdapter;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ResourceSearchFragment extends MyWalletBuyableFragment implements RetryCallback {

    /**
     * Set in onActivityCreated; the adapters and callbacks reach the activity's views, handlers
     * and title lists through this field.
     */
    McResourceSearchActivity activity;
    View emptyView;

    private LayoutInflater inflater;
    /**
     * Holds every page loaded so far for a resource search. setResourceList clears it, the Map and
     * Perw callbacks append to it, and the Skin, Script and Texture adapters read it live.
     */
    List<ResourceDetailEntity> resources = new ArrayList<ResourceDetailEntity>();
    /**
     * Headline counterpart of resources, filled by setHeadlines and extended by
     * HeadlineSearchCallback.
     */
    List<HeadlineEntity> headlines = new ArrayList<HeadlineEntity>();
    LoadMoreListview listView;
    BaseAdapter adapter;
    /**
     * Passed to every script row bind by ScriptAdapter.
     */
    ArrayList<String> selectedItems = new ArrayList<String>();
    // 1 registers this fragment as the activity's official page, other values as the personal page
    private int fragmentType = 0;
    /**
     * Headline category; in headline mode it is sent instead of baseTypeId as the request id.
     */
    int classifyId = 0;

    /**
     * Resource base type, or 10086 for headline search; MapSearchCallback and PerwSearchCallback
     * compare against it to reject stale replies.
     */
    int baseTypeId;
    boolean selectMode;
    String sortId;
    /**
     * Keyword of the search currently shown; each callback compares its own keyword with it.
     */
    String keyword;
    /**
     * Page of the last request; while it is 1 the callbacks ignore replies.
     */
    int page = 1;
    /**
     * Written by the callbacks; it is true when the last page came back with at least 20 items.
     */
    boolean hasMore;

    /**
     * Leaves fragmentType at 0, so onActivityCreated registers the fragment as the personal page;
     * classifyId is kept for headline requests.
     */
    public ResourceSearchFragment(int baseTypeId, int classifyId){
        this.baseTypeId = baseTypeId;
        this.classifyId = classifyId;
    }
    /**
     * Sets fragmentType to 1, which makes this the official page and routes its searches to
     * MapSearchCallback.
     */
    public ResourceSearchFragment(int baseTypeId, boolean selectMode, String sortId) {
        this.baseTypeId = baseTypeId;
        this.selectMode = selectMode;
        this.sortId = sortId;
        fragmentType = 1;
    }
    /**
     * No-argument form used when the framework recreates the fragment; onActivityCreated then
     * restores the fields from the saved state.
     */
    public ResourceSearchFragment(){}

    public ResourceSearchFragment(int baseTypeId, boolean selectMode, String sortId, int fragmentType) {
        this.baseTypeId = baseTypeId;
        this.selectMode = selectMode;
        this.sortId = sortId;
        this.fragmentType = fragmentType;
    }

    @Override
    public void invoke() {
        // Without a network page is not raised, so the next attempt requests the same page again.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            // page is raised before the request, so the callbacks see a value above 1 and append
            // the reply.
            page++;
            // Headline mode sends classifyId and every other mode sends baseTypeId; for example,
            // baseTypeId 10086 with classifyId 3 requests category 3.
            int categoryId = baseTypeId == 10086?classifyId: baseTypeId;
            searchResources(categoryId, keyword);
        } else {
            ToastUtil.showShortDirect(activity, getResources().getString(R.string.net_work_error));
        }
    }

    public void searchResources(final int categoryOrAddonsType, final String keyword) {
        try {
            // The progress view stays visible until a callback hides it.
            activity.requestProgressView.setVisibility(View.VISIBLE);
            if (baseTypeId == 10086) {
                // Each callback is given the id and keyword of this request, so it can tell
                // whether the fragment has moved on to another search.
                ApiClient.getHeadlineApi().searchHeadlines(categoryOrAddonsType, page, keyword, new HeadlineSearchCallback(this, categoryOrAddonsType, keyword));
            } else {
                // fragmentType 1 reads the mc part of the reply and any other value reads the perw
                // part; the same fragmentType is also sent with the request.
                if (fragmentType == 1) {
                    ApiClient.getResourceApi().searchResources(categoryOrAddonsType, fragmentType, keyword, page, new MapSearchCallback(this, categoryOrAddonsType, keyword));
                } else {
                    ApiClient.getResourceApi().searchResources(categoryOrAddonsType, fragmentType, keyword, page, new PerwSearchCallback(this, categoryOrAddonsType, keyword));
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Replaces the shown resource results with a first page and makes baseType and keyword the
     * current search, so replies still pending for an earlier search are ignored.
     */
    public void setResourceList(int baseType, List<ResourceDetailEntity> ps, String keyword) {
        resources.clear();
        page = 1;
        // Null or empty input shows the empty view and leaves the list empty.
        if (ps != null && ps.size() > 0) {
            emptyView.setVisibility(View.GONE);
            resources.addAll(ps);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call for the given type; for a type that matches none of
        // the four, the previous adapter is kept and set on the list again.
        if (baseType == McResourceBaseTypeEnums.Map.getCode()) {
            adapter = new ResourceAdapter(activity,this,selectMode, sortId,false,true);
            ((ResourceAdapter) adapter).setSeparator(activity.worldIds);
            ((ResourceAdapter) adapter).setResources(resources);
        } else if (baseType == McResourceBaseTypeEnums.Skin.getCode()) {
            adapter = new SkinAdapter(this);
        } else if (baseType == McResourceBaseTypeEnums.Script.getCode()) {
            adapter = new ScriptAdapter(this);
        } else if (baseType == McResourceBaseTypeEnums.Texture.getCode()) {
            adapter = new TextureAdapter(this);
        }
        if (adapter != null) {
            listView.setAdapter(adapter);
            // The jump to the top is queued to the handler, so it happens when the message is
            // handled rather than during this call.
            scrollHandler.sendEmptyMessage(0);
        }
        this.keyword = keyword;
        this.baseTypeId = baseType;
    }

    @Override
    public void onRefreshUi(ResourcePayController controller) {
        // Redraws the current rows; the controller argument is not used.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Headline counterpart of setResourceList. It casts adapter to HeadlineAdapter, so the
     * fragment must be in headline mode (baseTypeId 10086). It keeps the existing adapter and
     * records classifyId rather than a base type.
     */
    public void setHeadlines(List<HeadlineEntity> ps, String keyword, int classifyId) {
        headlines.clear();
        page = 1;
        if (ps != null && ps.size() > 0) {
            emptyView.setVisibility(View.GONE);
            headlines.addAll(ps);
            ((HeadlineAdapter) adapter).setData(headlines);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        scrollHandler.sendEmptyMessage(0);
        this.keyword = keyword;
        this.classifyId = classifyId;
    }

    /**
     * Handler whose only job is to select the first row of the list.
     */
    Handler scrollHandler = new ScrollToTopHandler(this);

    public void refreshAdapter() {
        // The world id separator is refreshed from the activity only for a ResourceAdapter with
        // base type 1.
        if (baseTypeId == 1 && adapter instanceof ResourceAdapter) {
            ((ResourceAdapter) adapter).setSeparator(activity.worldIds);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The keys match those written in onSaveInstanceState; the result lists are not saved, so
        // page restarts at 1.
        if (savedInstanceState != null) {
            baseTypeId = savedInstanceState.getInt("baseTypeId");
            selectMode = savedInstanceState.getBoolean("selectMode");
            sortId = savedInstanceState.getString("sortId");
            fragmentType = savedInstanceState.getInt("fragment_type");
            classifyId = savedInstanceState.getInt("searchClassifyId");
            keyword = savedInstanceState.getString("searchContent");
            page = 1;
        }
        activity = (McResourceSearchActivity) getActivity();
        // Registers this fragment on the activity as its official or personal page.
        if (fragmentType == 1) {
            activity.officialPage = this;
        } else {
            activity.personalPage = this;
        }

                    // Views are looked up through getView(), so onCreateView must already have
                    // returned the layout.
                    emptyView = getView().findViewById(R.id.empty_view);
        listView = (LoadMoreListview) getView().findViewById(R.id.resource_list);
        listView.setOnLoadMoreListener(this);
        // The same type choice as setResourceList, plus headline mode; a type that matches none
        // leaves adapter null.
        if (baseTypeId == 10086) {
            adapter = new HeadlineAdapter(activity,"",true);
        } else if (baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
            adapter = new ResourceAdapter(activity,this,selectMode, sortId,true);
        } else if (baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
            adapter = new SkinAdapter(this);
        } else if (baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
            adapter = new ScriptAdapter(this);
        } else if (baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
            adapter = new TextureAdapter(this);
        }
        listView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_search, null);
        this.inflater = inflater;
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must stay in step with the reads in onActivityCreated.
        outState.putInt("baseTypeId", baseTypeId);
        outState.putBoolean("selectMode", selectMode);
        outState.putString("sortId", sortId);
        outState.putInt("fragment_type", fragmentType);
        outState.putInt("searchClassifyId", classifyId);
        outState.putString("searchContent", keyword);
        super.onSaveInstanceState(outState);
    }

}
