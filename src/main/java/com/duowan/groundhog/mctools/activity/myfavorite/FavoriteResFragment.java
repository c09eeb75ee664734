/*
 * Shows a paged list of a user's favorited resources of one base type, and lets the owner select
 * entries and remove them from favorites. The fragment requests pages through
 * ResourceApi.getFavorites, appends each page's items to storeResources and redraws
 * FavoriteResAdapter, which builds every row from that list. onResume rebuilds the local
 * world-name string and the per-type id maps from LocalWorldLoader and ResourceStore, and the
 * adapter reads them to label each row as downloaded or not. The action buttons toggle deleteMode;
 * selected row positions collect in selectedPositions until deleteSelected sends one delete
 * request per selected entry.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.seed.SeedDetailActivity;
import com.selbezo.app.api.ResourceApi;
import com.selbezo.app.util.GameUtils;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.core.callback.ApiCallback;
import com.selbezo.core.callback.ApiResponseCallback;
import com.selbezo.core.world.LocalWorldLoader;
import com.selbezo.model.entity.FavoriteResources;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.persistence.ResourceStore;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the three action buttons and as the list's load-more
 * listener, so onClick and onLoadMore are the entry points for user-driven paging and deletion.
 */
public class FavoriteResFragment extends BaseFragment implements View.OnClickListener,LoadMoreListview.OnLoadMoreListener {

    private LoadMoreListview listView;
    private FavoriteResAdapter adapter;
    /**
     * Backs the adapter: each page from the server is appended here, and row positions and
     * selectedPositions both index into this list.
     */
    private List<FavoriteResResult.StoreResource> storeResources = new ArrayList<FavoriteResResult.StoreResource>();
    private MyFavoriteActivity activity;
    /**
     * Paging cursor sent with each request; 0 asks for the first page, and a successful response
     * with lastId 0 replaces the list instead of appending to it.
     */
    private int lastId;
    /**
     * Set from the last response's hasPage flag; onLoadMore only requests another page while this
     * is true.
     */
    private boolean hasMore;
    private LinearLayout connectLayout;
    private TextView connectDesc;
    private ResourceStore resourceStore;
    private View actionLayout;
    private Button delButton;
    private Button actionButton;
    private Button actionGoButton;
    /**
     * When true, every row shows its delete toggle icon; it is switched by onClick and read in
     * getView.
     */
    private boolean deleteMode;
    /**
     * Icon widths in pixels, converted from 65dp and 110dp in onActivityCreated; skin rows use the
     * narrower width.
     */
    int skinWidth, otherWidth;
    /**
     * True from onActivityCreated until the first successful load, so the onResume that follows
     * creation does not send a second request for the page already being fetched; later resumes
     * reload page one.
     */
    private boolean needReload;
    // Local world names, each wrapped in ';' so a whole name can be matched with indexOf
    private String localMapNames = ";";
    /**
     * Maps keyed by resource id with the stored title as value; getView only tests keys to decide
     * whether a favorite is present locally.
     */
    private Map<Long, String> skinIds = new HashMap<Long, String>();
    private Map<Long, String> textureNames = new HashMap<Long, String>();
    private Map<Long, String> scriptIds = new HashMap<Long, String>();
    private Map<Long, String> addonIds = new HashMap<Long, String>();
    /**
     * Adapter positions marked for deletion; the values are boxed Integers so remove(key) removes
     * the value rather than the element at that index.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    private int baseTypeId;
    /**
     * True when the listed user is the current app user; it gates the delete controls and the
     * download label.
     */
    private boolean isMe;
    private long userId;

    public FavoriteResFragment() {
    }

    /**
     * Compares the given user id with MyApplication's current user id once, so isMe is fixed for
     * this instance unless restored from saved state.
     */
    public FavoriteResFragment(int baseTypeId,long userId) {
        this.baseTypeId = baseTypeId;
        this.userId = userId;
        isMe = this.userId == MyApplication.getInstance().getUserId();
    }

    /**
     * Saves the constructor arguments under the keys that onActivityCreated reads back, so a
     * recreated fragment built with the empty constructor still knows whose favorites and which
     * type to load.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt("baseTypeId", baseTypeId);
            outState.putLong("userId", userId);
            outState.putBoolean("me", isMe);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            baseTypeId = savedInstanceState.getInt("baseTypeId");
            userId = savedInstanceState.getLong("userId");
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null root, so the layout's own root parameters are not resolved against
        // the container.
        return inflater.inflate(R.layout.favorite_res_list_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            baseTypeId = savedInstanceState.getInt("baseTypeId");
            userId = savedInstanceState.getLong("userId");
            isMe = savedInstanceState.getBoolean("me");
        }
        // Starting at cursor 0 with an empty list makes the first successful response replace
        // rather than append.
        lastId = 0;
        storeResources.clear();
        activity = (MyFavoriteActivity) getActivity();
        listView = (LoadMoreListview) getView().findViewById(R.id.map_list);
        connectLayout = (LinearLayout) getView().findViewById(R.id.connect);
        adapter = new FavoriteResAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);

        connectDesc = (TextView) getView().findViewById(R.id.connnet_desc);

        actionLayout = getView().findViewById(R.id.action_layout);
        delButton =(Button) getView().findViewById(R.id.del_bt);
        // Only the owner gets the delete button and action bar; for other users they keep their
        // layout visibility until a load result changes them.
        if(isMe){
            delButton.setVisibility(View.VISIBLE);
            delButton.setOnClickListener(this);
            actionLayout.setVisibility(View.VISIBLE);
        }
        actionButton=(Button) getView().findViewById(R.id.action);
        actionGoButton=(Button) getView().findViewById(R.id.action_go);
        actionButton.setOnClickListener(this);
        actionGoButton.setOnClickListener(this);
        getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
        // Retry button on the offline panel: re-checks the network and either shows the offline
        // state again or shows loading and requests the first page with the current cursor.
        getView().findViewById(R.id.btn_conect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetToolUtil.isNetworkAvailable(activity)) {
                    showNetworkUnavailable();
                } else {
                    showLoading();
                    loadFavorites();
                }
            }
        });
        if (NetToolUtil.isNetworkAvailable(activity)) {
            showLoading();
            loadFavorites();
        } else{
            actionLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            connectLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
            if(connectDesc != null)
                connectDesc.setText(activity.getResources().getString(R.string.no_wifi_map));
        }
        // Set after the load is issued so the onResume that follows creation skips its reload; the
        // success callback clears it.
        needReload = true;

        // Created here because onResume, which runs after this method, reads resources from it on
        // every resume.
        resourceStore = new ResourceStore(activity);

        skinWidth = DensityUtil.dip2px(activity, 65);
        otherWidth = DensityUtil.dip2px(activity, 110);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a first successful load has cleared needReload; resetting lastId to 0
        // makes the response replace the list.
        if (!needReload ) {
            if(NetToolUtil.isNetworkAvailable(activity)) {
                lastId = 0;
                loadFavorites();
            }
        }

        List<WorldItem> worldItems = LocalWorldLoader.loadWorlds(activity);
        // Rebuilds the delimited name list; worlds named A and B give ";A;B;", so a lookup for
        // ";A;" matches A but not a world named AB.
        localMapNames = ";";
        for (WorldItem item : worldItems) {
            // Empty names are skipped so they cannot add an empty ";;" entry to the list.
            if(!item.getName().isEmpty()){
                localMapNames+=item.getName()+";";
            }
        }

        // Each lookup below is cleared and refilled from ResourceStore by a numeric type; a null
        // result leaves that map empty.
        List<McResources> localSkinres = resourceStore.getResourcesByType(2);
        skinIds.clear();
        if(localSkinres!=null) {
            for(McResources skinRes: localSkinres) {
                skinIds.put(skinRes.getId(),skinRes.getTitle());
            }
        }

        List<McResources> textures = resourceStore.getResourcesByType(4);
        textureNames.clear();
        if(textures !=null) {
            for(McResources texture: textures) {
                textureNames.put(texture.getId(),texture.getTitle());
            }
        }

        List<McResources> addons = resourceStore.getResourcesByType(77);
        addonIds.clear();
        if(addons != null) {
            for(McResources addon: addons) {
                addonIds.put(addon.getId(), addon.getTitle());
            }
        }

        List<McResources> scripts = resourceStore.getResourcesByType(6);
        scriptIds.clear();
        if(scripts != null) {
            for(McResources script : scripts) {
                scriptIds.put(script.getId(), script.getTitle());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        if(NetToolUtil.isNetworkAvailable(activity)){
            if(hasMore){
                loadFavorites();
            }else{
                listView.onLoadMoreComplete();
                ToastUtil.showToast(activity, getResources().getString(R.string.contribute_no_more_data));
            }
        }else {
            listView.onLoadMoreComplete();
            ToastUtil.showToast(activity, getResources().getString(R.string.connect_net));
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                // Leaving delete mode without deleting drops the current selection.
                deleteMode = false;

                selectedPositions.clear();
                delButton.setVisibility(View.VISIBLE);
                break;
            case R.id.del_bt:
                delButton.setVisibility(View.GONE);
                deleteMode = true;
                break;
            // Confirms the selection: leaves delete mode and sends the delete requests before the
            // adapter is redrawn.
            case R.id.action_go:
                deleteMode = false;
                delButton.setVisibility(View.VISIBLE);
                deleteSelected();
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends one deleteFavorite request for each selected position that is still inside the list
     * and has a resource; each success removes its entry by id, not by position, because earlier
     * removals shift positions while requests are pending.
     */
    private void deleteSelected() {
        for (Integer position:selectedPositions) {
            // Positions beyond the list size, left over after the list shrank, are skipped.
            if(position<storeResources.size()) {
                final FavoriteResResult.StoreResource object = storeResources.get(position);
                if(object.getResource()!=null) {
                    final MyApplication myApp = MyApplication.getInstance();

                    ResourceApi.getInstance().deleteFavorite(myApp.getAuthUserId(), myApp.getAuthToken(), userId,
                            String.valueOf(object.getResource().getId()), String.valueOf(McResourceBaseObjectTypeEnums.resource.getCode()), new ApiCallback<JSONObject>() {

                                @Override
                                public boolean isCanceled() {
                                    // Tells the API layer to drop the result once the fragment is
                                    // no longer attached.
                                    return !isAdded();
                                }

                                @Override
                                public void onSuccess(JSONObject data) {
                                    if (!isAdded()) return;
                                    // Finds the entry by resource id with a null-safe comparison;
                                    // with Long objects, == would compare references, so equals is
                                    // used.
                                    Long deletedId = object.getResource().getId();
                                    FavoriteResResult.StoreResource deleteObj = null;
                                    for (FavoriteResResult.StoreResource res : storeResources) {
                                        if (res.getResource() != null) {
                                            Long resId = res.getResource().getId();
                                            if (resId == null ? deletedId == null : resId.equals(deletedId)) {
                                                deleteObj = res;
                                                break;
                                            }
                                        }
                                    }

                                    // If the entry is already gone, for example after a reload
                                    // replaced the list, nothing is removed.
                                    if (deleteObj != null) {
                                        storeResources.remove(deleteObj);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    if (!isAdded()) return;
                                    if (errorMsg != null) {
                                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                }

                            });
                }
            }
        }
        // Cleared as soon as the requests are sent, without waiting for their callbacks.
        selectedPositions.clear();
    }

    /**
     * Requests one page of favorites for this user and base type, starting after lastId; the
     * callbacks update the list, the cursor and the visible panel, and without a network it only
     * resets the footer and shows a toast.
     */
    private void loadFavorites() {
        if(NetToolUtil.isNetworkAvailable(activity)){
            ResourceApi.getInstance().getFavorites(String.valueOf(McResourceBaseObjectTypeEnums.resource.getCode()), lastId, "",String.valueOf(baseTypeId),userId,
                    new ApiResponseCallback<FavoriteResResult>() {
                        @Override
                        public boolean isCanceled() {
                            return !isAdded();
                        }

                        @Override
                        public void onSuccess(ApiResponse<FavoriteResResult> response) {
                            // Results arriving after the fragment is detached are ignored, since
                            // the views below could no longer be updated.
                            if (!isAdded()) return;
                            // Clearing needReload here lets later onResume calls refresh the list.
                            needReload = false;
                            hideLoading();
                            listView.onLoadMoreComplete();
                            if(response!=null && response.getCode() == 200){
                                if(isMe) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                }
                                listView.setVisibility(View.VISIBLE);
                                connectLayout.setVisibility(View.GONE);
                                // A request sent with cursor 0 replaces the list; later cursors
                                // append the next page.
                                if (lastId == 0) {
                                    storeResources.clear();
                                }
                                storeResources.addAll(response.getResult().getItems());
                                adapter.notifyDataSetChanged();
                                // The new cursor and hasMore come from this response; a hasPage
                                // value of 1 allows one more onLoadMore request.
                                lastId = response.getResult().getLastId();
                                hasMore = response.getResult().getHasPage() == 1 ? true : false;
                            }else if(response!=null && response.getCode() == 300){
                                actionLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                connectLayout.setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.btn_conect).setVisibility(View.GONE);
                                connectDesc.setText(getResources().getString(R.string.my_fav_login_tip));
                            }else{
                                actionLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                connectLayout.setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.btn_conect).setVisibility(View.GONE);
                                if(isMe) {
                                    connectDesc.setText(getResources().getString(R.string.my_fav_no_fav));
                                }else {
                                    connectDesc.setText(getResources().getString(R.string.other_fav_no_fav));
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            if (!isAdded()) return;
                            if(errorCode == 300){
                                actionLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                connectLayout.setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.btn_conect).setVisibility(View.GONE);
                                connectDesc.setText(getResources().getString(R.string.my_fav_login_tip));
                            }else if(errorCode == 301){
                                actionLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                connectLayout.setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.btn_conect).setVisibility(View.GONE);
                                if(isMe) {
                                    connectDesc.setText(getResources().getString(R.string.my_fav_no_fav));
                                }else {
                                    connectDesc.setText(getResources().getString(R.string.other_fav_no_fav));
                                }
                            }else if (errorMsg != null) {
                                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                            }
                            // Loading and the footer are reset for every error path.
                            hideLoading();
                            listView.onLoadMoreComplete();
                        }
                    });
        }else{
            listView.onLoadMoreComplete();
            ToastUtil.showToast(activity, getResources().getString(R.string.connect_net));
        }

    }
    /**
     * Builds rows directly from storeResources, so list changes made elsewhere appear only after
     * notifyDataSetChanged.
     */
    class FavoriteResAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // An empty list gives zero rows, which leaves the list blank.
            return storeResources == null ? 0 : storeResources.size();
        }

        @Override
        public FavoriteResResult.StoreResource getItem(int position) {
            return storeResources == null ? null : storeResources.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; rows carry no stable id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.favorite_res_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
                viewHolder.typeView = (TextView) convertView.findViewById(R.id.type);
                viewHolder.commendView = (TextView) convertView.findViewById(R.id.commend);
                viewHolder.downloadView = (TextView) convertView.findViewById(R.id.download);
                viewHolder.dataTimeView = (TextView) convertView.findViewById(R.id.data_time);
                viewHolder.spreadAction = convertView.findViewById(R.id.sprend_action);
                viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.del);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // For other users' favorites the download label is hidden, since download state
            // reflects only this device's content.
            if(!isMe){
                viewHolder.downloadView.setVisibility(View.GONE);
            }

            if (deleteMode) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteView.setVisibility(View.GONE);
            }

            // Any exception while binding a row is printed and the row is returned as far as it
            // was filled in, so one bad entry does not stop the list from drawing.
            try{
                final FavoriteResResult.StoreResource resObj = getItem(position);
                final FavoriteResources favRes = getItem(position).getResource();
                if(favRes!=null) {
                    // The trimmed title is the key for map rows, which are matched by world name
                    // rather than by id.
                    final String localName = favRes.getTitle().trim();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.iconView.getLayoutParams();
                    // The icon width follows the resource type; the layout params object is
                    // changed and then set back so the view takes the new width.
                    if (favRes.getBaseTypeId() == McResourceBaseTypeEnums.Skin.getCode())
                        layoutParams.width = skinWidth;
                    else
                        layoutParams.width = otherWidth;

                    viewHolder.iconView.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(activity, favRes.getCoverImage(), viewHolder.iconView, true);
                    viewHolder.titleView.setText(favRes.getTitle());
                     // The count text defaults to the empty-download string, becomes the formatted
                     // total download count when stats exist, is blanked when encryptType equals
                     // 2, and for expand packages shows refCount with a suffix instead.
                     String downloadCount = getResources().getString(R.string.userhome_resource_download_empty);
                    if(favRes.getStatDl() != null) {
                         downloadCount =GameUtils.formatCount(favRes.getStatDl().getTotalCount());
                    }
                    if(favRes.encryptType == 2){
                        downloadCount = "" ;
                    }
                    if(favRes.getBaseTypeId() == McResourceBaseTypeEnums.ExpandPackage.getCode())
                        downloadCount = favRes.refCount + "个资源";
                    // The summary line joins the type name and the count text with three spaces
                    // between them.
                    viewHolder.commendView.setText(McResourceBaseTypeEnums.getName(favRes.getBaseTypeId()) + "   " + downloadCount);

                    // The date shown is when the favorite was stored, taken from the store record
                    // rather than from the resource.
                    String dataStr = DateUtil.formatTime(resObj.getStore().getCreateTime());
                    viewHolder.dataTimeView.setText(dataStr + getResources().getString(R.string.collect));

                    // Decides the downloaded flag: maps by matching the ";name;" entry in
                    // localMapNames, skins, textures, scripts and addons by id in their maps;
                    // other types stay false.
                    boolean exist=false;
                    if(favRes.getBaseTypeId()==McResourceBaseTypeEnums.Map.getCode()){

                        if(localMapNames.indexOf(";"+localName+";")>-1){
                            exist = true;
                        }
                    }else if(favRes.getBaseTypeId()== McResourceBaseTypeEnums.Skin.getCode()){
                        exist = skinIds.containsKey(favRes.getId());
                    }else if(favRes.getBaseTypeId() == McResourceBaseTypeEnums.Texture.getCode()) {
                        exist = textureNames.containsKey(favRes.getId());
                    }else if(favRes.getBaseTypeId() == McResourceBaseTypeEnums.Script.getCode()) {
                        exist = scriptIds.containsKey(favRes.getId());
                    }else if(favRes.getBaseTypeId() == McResourceBaseTypeEnums.Addon.getCode()) {
                        exist = addonIds.containsKey(favRes.getId());
                    }

                    // Seeds and expand packages get an empty download label; every other type
                    // shows downloaded in dark green or not downloaded in the description color.
                    if(favRes.getBaseTypeId() != McResourceBaseTypeEnums.Seed.getCode() && favRes.getBaseTypeId() != McResourceBaseTypeEnums.ExpandPackage.getCode()) {
                        if(exist){
                            viewHolder.downloadView.setText(getResources().getString(R.string.downloaded));
                            viewHolder.downloadView.setTextColor(activity.getResources().getColor(R.color.dark_green));
                        }else{
                            viewHolder.downloadView.setText(getResources().getString(R.string.undownload));
                            viewHolder.downloadView.setTextColor(activity.getResources().getColor(R.color.desc_txt));
                        }
                    }else{
                        viewHolder.downloadView.setText("");
                    }


                    // The listener is replaced on each bind, so a recycled row opens the resource
                    // it now shows.
                    viewHolder.spreadAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Maps, skins, textures, scripts, addons and expand packages share the resource detail page; seeds have their own
                            if(McResourceBaseTypeEnums.Map.getCode() == favRes.getBaseTypeId() ||
                                    McResourceBaseTypeEnums.Skin.getCode() == favRes.getBaseTypeId() ||
                                    McResourceBaseTypeEnums.Texture.getCode() == favRes.getBaseTypeId() ||
                                    McResourceBaseTypeEnums.Script.getCode() == favRes.getBaseTypeId()||
                                    McResourceBaseTypeEnums.Addon.getCode()==favRes.getBaseTypeId() || McResourceBaseTypeEnums.ExpandPackage.getCode()==favRes.getBaseTypeId()){
                                ResourceDetailActivity.startDetail(activity, favRes.getBaseTypeId(),favRes.getId());

                            }else  if(favRes.getBaseTypeId() ==McResourceBaseTypeEnums.Seed.getCode()){
                                Intent intent=new Intent(activity, SeedDetailActivity.class);
                                intent.putExtra("detailId", favRes.getId() + "");
                                intent.putExtra("baseType", favRes.getBaseTypeId());
                                intent.putExtra("title", favRes.getTitle());
                                startActivity(intent);
                            }
                        }
                     });

                }
                else{
                    // A favorite whose resource is missing shows only the load-error title.
                    viewHolder.titleView.setText(getResources().getString(R.string.userhome_resource_load_error));
                }

                // The delete icon shows whether this position is in selectedPositions, so the mark
                // survives scrolling and rebinding.
                Integer key = position;
                if (selectedPositions.contains(key)) {
                    viewHolder.deleteView.setImageResource(R.drawable.close_select);
                } else {
                    viewHolder.deleteView.setImageResource(R.drawable.close_normal);
                }
                // Toggles this position in the selection and swaps the icon on the clicked view
                // directly, without redrawing the whole list.
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer key = position;
                        ImageView del = (ImageView) v;
                        if (selectedPositions.contains(key)) {
                            selectedPositions.remove(key);
                            del.setImageResource(R.drawable.close_normal);
                        } else {
                            selectedPositions.add(key);
                            del.setImageResource(R.drawable.close_select);
                        }
                    }
                });
            }catch (Exception ex){
                ex.printStackTrace();
            }

            return convertView;
        }

        /**
         * Holds the row's child views found once at inflation, so rebinding a recycled row skips
         * the findViewById lookups.
         */
        class ViewHolder {
            ImageView iconView;
            TextView titleView;
            TextView typeView;
            TextView commendView;
            TextView downloadView;
            TextView dataTimeView;
            View spreadAction;
            ImageView deleteView;
        }

    }

}
