/*
 * Shows the categories or attributes for one resource base type and opens the matching search list
 * when a row is tapped. onActivityCreated wires up the list, adapter, reload view and touch
 * listener, then calls loadData. loadData checks the network and asks ApiClient for the list, with
 * this fragment as the callback. onApiSuccess appends the result to classifyList or attrsList,
 * which ClassifyAdapter reads directly; onApiFailure shows the failure text. The base type id
 * comes from the two-argument constructor or, after recreation, from the saved state bundle.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.callback.TouchCallback;
import com.duowan.groundhog.mctools.activity.map.MapResourceDownloadActivity;
import com.duowan.groundhog.mctools.activity.online.net.NetSearchListActivity;
import com.duowan.groundhog.mctools.activity.plug.SearchPluginListActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinSearchListActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureSearchListActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceAttrsEntity;
import com.selbezo.model.entity.McResourceClassifyEntity;
import com.selbezo.model.entity.McResourceClassifyList;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源类型分类
 *
 */
public class McResourceClassifyFragment extends LoadingFragment implements AdapterView.OnItemClickListener, ResultCallback {
    private ListView listView;
    private ClassifyAdapter adapter;
    /**
     * Set in onActivityCreated before loadData first runs; loadData, the click handler and the
     * adapter all depend on it.
     */
    Activity activity;
    /**
     * Captured in onCreateView and used by ClassifyAdapter to inflate its rows.
     */
    LayoutInflater inflater;
    /**
     * Filled by addClassifyList; while it is non-empty, the adapter ignores attrsList.
     */
    List<McResourceClassifyEntity> classifyList=new ArrayList<McResourceClassifyEntity>();
    List<McResourceAttrsEntity> attrsList=new ArrayList<McResourceAttrsEntity>();
    /**
     * Passed only on script requests, as the second argument of requestClassifyListByType.
     */
    private String defaultTypeId = "1159";
    /**
     * Zero until it is set by the constructor or restored from saved state.
     */
    private int baseTypeId;
    /**
     * Null when the fragment is built with the no-argument constructor; ClassifyTouchListener
     * checks for that.
     */
    TouchCallback callback;
    /**
     * Used when the framework recreates the fragment; baseTypeId is then restored in
     * onActivityCreated.
     */
    public McResourceClassifyFragment() {
        super();
    }

    public McResourceClassifyFragment(int baseTypeId, TouchCallback callback) {
        super();
        this.baseTypeId = baseTypeId;
        this.callback=callback;
    }

    /**
     * Without a network, it shows the failure text and stops. Otherwise it hides that text first,
     * so a retry clears an earlier failure. Script types use the typed request with defaultTypeId;
     * all other types use the plain request.
     */
    public void loadData() {
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            showNoNetToast();
            activity.findViewById(R.id.loadingfail_tv).setVisibility(View.VISIBLE);
            return;
        }
        activity.findViewById(R.id.loadingfail_tv).setVisibility(View.GONE);
        if (baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
            ApiClient.getInstance().requestClassifyListByType(baseTypeId, defaultTypeId, this);
        } else {
            ApiClient.getInstance().requestClassifyList(baseTypeId, this);
        }
    }
    /**
     * Types take priority over items, so a result with both fills only classifyList. Results are
     * appended, so a later successful load adds its rows after the earlier ones. A null or empty
     * result changes nothing. The whole step is skipped once the fragment is no longer added,
     * since the callback can arrive after that.
     */
    public void addClassifyList(McResourceClassifyList classifyList){
        if(isAdded()) {
            try {
                if (classifyList != null && classifyList.getTypes() != null && classifyList.getTypes().size() > 0) {
                    this.classifyList.addAll(classifyList.getTypes());
                    adapter.notifyDataSetChanged();
                } else if (classifyList != null && classifyList.getItems() != null && classifyList.getItems().size() > 0) {
                    attrsList.addAll(classifyList.getItems());
                    adapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        listView = (ListView) getView().findViewById(R.id.search_home_list);
        adapter = new ClassifyAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The restore must come before loadData below, which sends baseTypeId with the request.
        if (baseTypeId == 0 && savedInstanceState != null) {
            baseTypeId = savedInstanceState.getInt("baseTypeId");
        }
        getView().findViewById(R.id.reflash).setOnClickListener(new ClassifyLoadClickListener(this));
        listView.setOnTouchListener(new ClassifyTouchListener(this));
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mc_resource_classify_fragment, null);
        // Kept for ClassifyAdapter, which inflates rows only after this method has run.
        this.inflater = inflater;
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	Object content=adapter.getItemAt(position);
        if (content == null)
            return;
        Intent intent = null;
        McResourceClassifyEntity entity =null;
        McResourceAttrsEntity ent=null;
        // A row is either a category or an attribute, and whichever reference is set decides which
        // extras go on the intent.
        if( content instanceof McResourceClassifyEntity){
        	entity=(McResourceClassifyEntity)content;
        }else if(content instanceof McResourceAttrsEntity){
        	ent=(McResourceAttrsEntity)content;
        }

        // The target screen follows the base type; an unmatched type leaves intent null, and the
        // tap does nothing.
        if (baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
            intent = new Intent(activity, MapResourceDownloadActivity.class);
        } else if (baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
            intent = new Intent(activity, SkinSearchListActivity.class);
        } else if (baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
            intent = new Intent(activity, SearchPluginListActivity.class);
        } else if (baseTypeId == McResourceBaseTypeEnums.Server.getCode()) {
            intent = new Intent(activity, NetSearchListActivity.class);
        } else if (baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
            intent = new Intent(activity, TextureSearchListActivity.class);
        }

        if (intent != null) {
        	// Categories pass their id as a string under searchContent, and attributes pass theirs
        	// under attributeId. Both also pass a title and a type of 1.
        	if(entity!=null){
        		intent.putExtra("searchContent", entity.getId() + "");
                intent.putExtra("title", entity.getTypeName());
        	}else if(ent!=null){
        		intent.putExtra("title", ent.attributeName);
        		intent.putExtra("attributeId", ent.attributeId+"");
        	}
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }
    @Override
    public void onApiSuccess(Object entity) {
         addClassifyList((McResourceClassifyList)entity);
    }

    @Override
    public void onApiFailure(int failureType, String message) {
        // Guarded because the failure can arrive after the fragment has been detached.
        if (isAdded() && activity != null) {
            activity.findViewById(R.id.loadingfail_tv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a positive id is saved; otherwise no key is written, and onActivityCreated then
        // reads 0 from the bundle.
        if (baseTypeId > 0) {
            outState.putInt("baseTypeId", baseTypeId);
        }
        super.onSaveInstanceState(outState);
    }
}
