/*
 * Lists the player's local game worlds and lets the user open, back up, rename, convert, export,
 * strip add-ons from or delete each one. Each world is matched by id to a downloaded map record
 * or, failing that, a review record, and the match decides the cover, description and category
 * shown. The host MyResourceActivity's local world list is copied into worldItems by reloadItems,
 * which runs from handler message 0, and the BaseAdapter draws rows from that copy. Bulk deletion
 * tracks row indices in selectedPositions, which the UI thread and a background thread share under
 * its lock. Backups are grouped by world folder name into backupMap on a background thread at
 * resume, and the item menu reads that map. onActivityCreated must run first, because it sets the
 * activity, the DAOs and the views that everything else uses.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.duowan.groundhog.mctools.activity.dialog.DialogUtil;
import com.duowan.groundhog.mctools.activity.fragment.FunctionalActivity;
import com.duowan.groundhog.mctools.activity.map.MapBackupDetailListActivity;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.duowan.groundhog.mctools.activity.map.local.MapFolderSelectActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.review.MapDetailActivity;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.util.GameUtils;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.AppHelper;
import com.selbezo.model.entity.McServerVersion;
import com.selbezo.app.widget.LoadingDialog2;
import com.selbezo.app.widget.MapMenuDialog;
import com.selbezo.base.AppExecutors;
import com.selbezo.core.archive.ArchiveManager;
import com.selbezo.core.game.DownloadTracker;
import com.selbezo.core.game.LocalWorldLoader;
import com.selbezo.core.world.WorldRenamer;
import com.selbezo.model.enums.InstallGameTypeEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.MapBackup;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.persistence.MapBackupDao;
import com.selbezo.persistence.ResourceStore;
import com.selbezo.persistence.ReviewDao;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.Analytics;
import com.selbezo.util.ClickCallback;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends BaseFragment and hands itself to the host activity once its views are bound; every list
 * change goes through reloadItems so that the adapter, the empty view and the edit bar stay in
 * step.
 */
public class MyMapsFragment extends BaseFragment {

    /**
     * When true, each row shows its selection icon instead of its status layout, and tapping the
     * row does nothing. It is reset by cancel, exitEditMode and every reloadItems.
     */
    public boolean editMode = false;
    /**
     * Set in onActivityCreated and nulled in onDestroy; background callbacks check isAdded before
     * they touch it.
     */
    private MyResourceActivity activity;
    // 地图基础数据
    ResourceStore mapDao;
    /**
     * Deletes review records in bulk and converts a review record into an McResources so the
     * adapter can draw review maps and downloaded maps the same way.
     */
    ReviewDao reviewDao;
    LayoutInflater inflater;
    /**
     * The list the adapter shows. It is refilled in place rather than replaced, so its monitor can
     * serve as a lock shared by reloadItems and the background delete.
     */
    volatile List<WorldItem> worldItems;

    /**
     * Holds row indices into worldItems, not world ids, so it only makes sense against the list as
     * drawn. It is also the lock for every change made from a click handler or from the delete
     * thread.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    View buttonList;
    Button cancelButton;
    Button deleteButton;
    Button selectAllButton;
    private ListView listView;
    /**
     * Created on first use and reused; showItemMenu installs a fresh click listener before each
     * show, so no earlier row's item stays attached to it.
     */
    MapMenuDialog menuDialog;
    //备份信息数据库
    private MapBackupDao backupDao;
    //按地图文件夹分组的备份信息
    public Map<String, List<MapBackup>> backupMap = new HashMap<String, List<MapBackup>>();
    /**
     * The handler is created with the fragment and runs on that thread's looper. Message 0 refills
     * the list from the activity's local worlds, 1 asks the activity to reload resources, and 8
     * also clears AppHelper.cachedValue first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive after the fragment is detached, when the views and activity may
            // be gone, so they are dropped in that case.
            if (!isAdded())
                return;
            if (msg.what == 0) {
                // Message 0 comes from requestReload, which onResume calls.
                reloadItems();
            } else if (1 == msg.what) {// 刷新
                // deleteSelected sends message 1 after it has removed files and records, so the
                // activity rebuilds its lists and this list is refilled from them.
                activity.reloadResources();
            } else if (8 == msg.what) {
                AppHelper.cachedValue = null;
                activity.reloadResources();
            }
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.my_maps, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be MyResourceActivity; any other host fails here with
        // ClassCastException.
        activity = (MyResourceActivity) getActivity();
        backupDao = new MapBackupDao(activity);
        mapDao = new ResourceStore(activity);
        reviewDao = new ReviewDao(activity);
        inflater = LayoutInflater.from(activity);
        // Starts empty, so the adapter reports zero rows until the first reload that onResume
        // posts.
        worldItems = new ArrayList<WorldItem>();
        buttonList = getView().findViewById(R.id.btn_list);
        cancelButton = (Button) getView().findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = false;
                buttonList.setVisibility(View.GONE);
                // Locked because deleteSelected may be iterating this list on a background thread
                // at the same moment.
                synchronized (selectedPositions) {
                    selectedPositions.clear();
                }
                activity.refreshEditButton();
                adapter.notifyDataSetChanged();
            }
        });
        deleteButton = (Button) getView().findViewById(R.id.delt);
        deleteButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                deleteSelected();
            }
        });

        selectAllButton = (Button) getView().findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                synchronized (selectedPositions) {
                    // The button's selected state works as a toggle. If every row is already
                    // selected the selection is cleared; otherwise it is replaced with every
                    // index, so three worlds give [0, 1, 2].
                    if (selectAllButton.isSelected()) {
                        selectedPositions.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        // With an empty list the selection is left as it is, and the button stays
                        // unselected.
                        if (worldItems != null && worldItems.size() > 0) {
                            selectedPositions.clear();
                            for (int i = 0; i < worldItems.size(); i++) {
                                selectedPositions.add(i);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Runs after either branch, so the button's colour and state are worked out from
                // the counts and not assumed.
                updateSelectAllState();
            }
        });
        // listview初始化
        listView = (ListView) getView().findViewById(R.id.list);
        View toMaps = this.getView().findViewById(R.id.to_maps);
        toMaps.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.onEvent((Context) activity, "map_library", (String) null);
                Intent intent = new Intent(activity, MapManagerActivity.class);
                activity.startActivity(intent);
            }
        });

        activity.setMapsFragment(this);
        // The adapter is attached last, once worldItems exists and the holder views can be
        // inflated.
        listView.setAdapter(adapter);
    }

    //加载备份信息
    public void loadBackups() {
        // 获取备份列表
        if (LocalWorldLoader.getInstallGameType() != InstallGameTypeEnums.ChinaGame.getCode()) {
            // Runs only when the install type is not the ChinaGame code. The query happens on a
            // background thread, and backupMap is cleared and refilled there while showItemMenu
            // may read it on the UI thread.
            AppExecutors.getInstance().background().execute(new Runnable() {
                @Override
                public void run() {
                    if(!isAdded())
                        return;
                    try {
                        if (backupDao != null) {
                            List<MapBackup> data = backupDao.queryAll();
                            backupMap.clear();
                            if (data != null && data.size() > 0) {
                                Iterator<MapBackup> it = data.iterator();
                                while (it.hasNext()) {
                                    MapBackup item = it.next();
                                    // Groups the backups by mapFolder. Backups A and B of folder
                                    // w1 and C of folder w2 give {w1: [A, B], w2: [C]}; an
                                    // existing list is reused, so the order within a folder
                                    // follows the query order.
                                    List<MapBackup> ls = new ArrayList<MapBackup>();
                                    if (backupMap.containsKey(item.mapFolder)) {
                                        ls = backupMap.get(item.mapFolder);
                                    }
                                    ls.add(item);
                                    backupMap.put(item.mapFolder, ls);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Failures are printed and swallowed, which can leave backupMap empty or
                        // only partly filled, so the menu then reports fewer backups.
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * With nothing selected it only shows a tip. Otherwise a background task resolves the selected
     * rows to record ids, deletes their folders, deletes the records, then posts message 1 so the
     * lists reload. The edit bar is hidden straight away, without waiting for that task.
     */
    protected void deleteSelected() {
        if (selectedPositions.size() == 0) {
            ToastUtil.showTip(activity, getResources().getString(R.string.myresource_map_choose_to_delete_tip));
            return;
        }
        AppExecutors.getInstance().background().execute(new Runnable() {
            public void run() {
                if (!isAdded())
                    return;
                // Checked again on the background thread because the list or the selection may
                // have changed since the click.
                if (worldItems == null || worldItems.size() < 1 || selectedPositions == null || selectedPositions.size() < 1)
                    return;

                // Sets, so a duplicate id among the selected rows is deleted only once.
                Set<Long> resourceIds = new HashSet<Long>();
                Set<Long> reviewIds = new HashSet<Long>();
                // Takes selectedPositions before worldItems; any code that needs both locks must
                // take them in this order so the two threads cannot block each other.
                synchronized (selectedPositions) {
                    synchronized (worldItems) {
                        Iterator<Integer> iterator = selectedPositions.iterator();
                        while (iterator.hasNext()) {
                            // If the fragment detaches part way, the task stops there: folders
                            // already deleted stay gone, records are not touched and no reload is
                            // posted.
                            if (!isAdded())
                                return;
                            Integer position = iterator.next();
                            if (position == null)
                                return;
                            // Indices that are no longer in the list, for example after a reload
                            // shrank it, are skipped without error.
                            if (worldItems.size() > position) {
                                WorldItem item = worldItems.get(position);
                                if (item != null) {
                                    // An id above 0 links a world to a record. The downloaded
                                    // resource list is searched first and the review list second,
                                    // and a world found in neither only loses its folder.
                                    if (item.getId() > 0) {
                                        McResources res = findResource(item.getId());
                                        if (null != res) {
                                            resourceIds.add(item.getId());
                                        } else if (findReview(item.getId()) != null) {
                                            reviewIds.add(item.getId());
                                        }
                                    }
                                    // The folder is deleted whether or not a record matched, so
                                    // local-only worlds are removed as well.
                                    File path = item.getFolder();
                                    if (path != null) {
                                        FileUtil.delete(path);
                                    }
                                }
                            }
                        }
                    }
                    // Cleared while still holding the lock, so a click cannot add an index that
                    // would point into the rebuilt list.
                    selectedPositions.clear();
                }
                // Record deletion happens after both locks are released, so the UI thread is not
                // kept waiting on the database.
                if (mapDao != null) {
                    mapDao.deleteByIds(resourceIds);
                }
                if (reviewDao != null) {
                    reviewDao.deleteByIds(reviewIds);
                }
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        });

        // Runs on the calling thread as soon as the task is queued, not after it finishes.
        buttonList.setVisibility(View.GONE);
        activity.refreshEditButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both calls are asynchronous: backups load on a background thread and the reload is
        // posted to the handler, so the list can appear before backupMap is filled.
        loadBackups();
        requestReload();
    }

    public void requestReload() {
        if (handler != null) {
            // Posted rather than called directly, so the reload runs on the handler's looper and
            // passes the isAdded check first.
            handler.sendEmptyMessage(0);
        }
    }

    private void updateSelectAllState() {
        // Only the counts are compared. Three worlds with three selected indices mark the button
        // selected; an empty list or an empty selection never does.
        if (selectedPositions != null && selectedPositions.size() > 0 && worldItems != null && worldItems.size() == selectedPositions.size()) {
            selectAllButton.setTextColor(getResources().getColor(R.color.white));
            selectAllButton.setSelected(true);
        } else {
            selectAllButton.setTextColor(getResources().getColor(R.color.select_all_text_color_nor));
            selectAllButton.setSelected(false);
        }
    }

    /**
     * Copies the activity's local worlds into worldItems, then shows either the list or the empty
     * view. Copying means that changes to the activity's list show only after the next reload.
     */
    protected void reloadItems() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // Any reload leaves edit mode and hides its button bar.
        editMode = false;
        buttonList.setVisibility(View.GONE);
        activity.refreshEditButton();
        if (worldItems == null) {
            worldItems = new ArrayList<WorldItem>();
        } else {
            // Cleared in place so the adapter and any lock holder keep working on the same list
            // object.
            worldItems.clear();
        }
        synchronized (worldItems) {
            List<WorldItem> localWorld = activity.getLocalWorlds();
            if (localWorld != null && localWorld.size() > 0) {
                worldItems.addAll(localWorld);
            }
        }

        // The adapter is notified before the content and empty views are switched, so the list is
        // already redrawn when it becomes visible.
        adapter.notifyDataSetChanged();
        if (worldItems != null && worldItems.size() > 0) {
            getView().findViewById(R.id.content_no).setVisibility(View.GONE);
            getView().findViewById(R.id.content).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.content_no).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.content).setVisibility(View.GONE);
        }
    }

    /**
     * 根据id查找资源地图
     */
    private McResources findResource(long id) {
        // Returns null for a missing activity, an empty resource list or an id below 1; otherwise
        // it does a linear search by id. Record ids are boxed Long values, and records with a null
        // id never match.
        if (activity == null || activity.getMapResources() == null || activity.getMapResources().size() < 1 || id < 1) {
            return null;
        }
        Iterator<McResources> it = activity.getMapResources().iterator();
        while (it.hasNext()) {
            McResources item = it.next();
            if (item.getId() != null && item.getId().longValue() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * 在助审列表中找出指定的地图
     */
    private TBReview findReview(long id) {
        // The same linear search by boxed id, run over the activity's review list.
        if (activity.getReviewList() == null || activity.getReviewList().size() < 1 || id < 1) {
            return null;
        }
        Iterator<TBReview> it = activity.getReviewList().iterator();
        while (it.hasNext()) {
            TBReview item = it.next();
            if (item.getId() != null && item.getId().longValue() == id) {
                return item;
            }
        }
        return null;
    }

    public void enterEditMode() {
        // With no worlds it shows a toast and refreshes the activity's edit button instead of
        // entering edit mode, so the bar never opens over an empty list.
        if (worldItems.size() <= 0) {
            Toast.makeText(activity, getResources().getString(R.string.myresource_map_no_map_to_delete_tip), Toast.LENGTH_SHORT).show();
            activity.refreshEditButton();
        } else {
            editMode = true;
            // The select-all button is set to match the current selection before the bar is shown.
            updateSelectAllState();
            buttonList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean exitEditMode() {
        // Returns whether edit mode was active, so the caller can tell whether this call changed
        // anything.
        boolean handled = editMode;
        if (handled) {
            editMode = false;
            synchronized (selectedPositions) {
                selectedPositions.clear();
            }
            buttonList.setVisibility(View.GONE);
            activity.refreshEditButton();
            adapter.notifyDataSetChanged();
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later callbacks check isAdded before using the activity, since it is null from here on.
        activity = null;
    }

    /**
     * Draws each world as a downloaded map, a review map or a local-only world, depending on which
     * record its id matches. It also wires the row tap, the menu button and the selection icon.
     */
    BaseAdapter adapter = new BaseAdapter() {
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MapItemHolder holder;
            // A new row is inflated only when there is none to recycle; its views are looked up
            // once and kept on the row's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_res_map_item, null);
                holder = new MapItemHolder((ImageView) convertView.findViewById(R.id.my_res_map_item_img), (TextView) convertView.findViewById(R.id.my_res_map_item_name),
                        (TextView) convertView.findViewById(R.id.my_res_map_item_category), (TextView) convertView.findViewById(R.id.my_res_map_item_time),
                        (TextView) convertView.findViewById(R.id.my_res_map_item_size), convertView.findViewById(R.id.my_res_map_item_status_layout),
                        (ImageView) convertView.findViewById(R.id.my_res_map_item_del_status), (TextView)convertView.findViewById(R.id.version),(ImageView) convertView.findViewById(R.id.my_res_map_menue_btn));
                convertView.setTag(holder);
            } else {
                holder = (MapItemHolder) convertView.getTag();
            }

            // Edit mode swaps the status layout for the selection icon on every row that is drawn.
            if (editMode) {
                holder.statusLayout.setVisibility(View.GONE);
                holder.deleteStatusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.deleteStatusIcon.setVisibility(View.GONE);
            }
            // Hidden first so a recycled row does not keep another item's version. Only the
            // downloaded-map branch passes the view to DownloadTracker.showVersion.
            holder.versionText.setVisibility(View.GONE);
            WorldItem item = (WorldItem) getItem(position);
            if (item != null) {
                // When no downloaded record matches, the review record is converted into an
                // McResources so both kinds share the display code below.
                McResources resources = findResource(item.getId());
                // 资源列表中找不到时，再到助审列表中找
                if (null == resources) {
                    resources = reviewDao.toResource(findReview(item.getId()));
                }
                if (null != resources) {
                    String coverImage = "";
                    if (resources.isReview) {
                        coverImage = resources.getCoverImage();
                        Integer verify = resources.verify;
                        if (StringUtil.isEmpty(coverImage)) {
                            ImageLoader.load(activity, Integer.valueOf(R.drawable.review_resource_map),
                                    holder.cover);
                        } else {
                            if (!coverImage.contains("http://")) {
                                coverImage = "http://img.mapres.example" + coverImage;
                            }
                            ImageLoader.load(activity, coverImage, holder.cover, true,
                                    null, null, getResources().getDrawable(R.drawable.review_resource_map), null);
                        }
                        // A null verify value or -1 shows the unreviewed label in red; any other
                        // value shows the reviewed label.
                        if (verify == null || verify.intValue() == -1) {
                            holder.descText.setText(Html.fromHtml("助审资源<font color=\"red\">(未审核)</font>"));
                        } else {
                            holder.descText.setText(String.format("助审资源(%s)", "已审核"));
                        }
                    } else {

                        coverImage = resources.getCoverImage();
                        if (StringUtil.isEmpty(coverImage)) {
                            // The image is cleared so a recycled row does not keep another map's
                            // cover.
                            holder.cover.setImageBitmap(null);
                        } else {
                            if (!coverImage.contains("http://")) {
                                coverImage = "http://img.mapres.example" + coverImage;
                            }
                            ImageLoader.load(activity, coverImage, holder.cover, true, null, null, null, null);
                        }
                        String desc = resources.getBriefDesc();
                        if (!StringUtil.isEmpty(desc)) {
                            holder.descText.setText(desc);
                        } else {
                            // Set to empty explicitly so a recycled row does not keep another
                            // map's description.
                            holder.descText.setText("");
                        }
                        // The resource's version string is parsed and passed, with its base type,
                        // to DownloadTracker to decide how the version view is shown.
                        List<McServerVersion> miVersion = AppHelper.parseServerVersions(resources.getResVersion());
                        DownloadTracker.showVersion(miVersion, resources.getBaseTypeId(), holder.versionText);
                    }
                    String typeName = resources.getTypeName();
                    if (!StringUtil.isEmpty(typeName)) {
                        holder.categoryText.setVisibility(View.VISIBLE);
                        holder.categoryText.setText(typeName);
                        // Record categories are drawn in grey; local-only worlds use red below, so
                        // the two can be told apart.
                        holder.categoryText.setTextColor(0xff8f8e8b);
                    } else {
                        holder.categoryText.setVisibility(View.GONE);
                    }

                } else {
                    // Neither list has a record for this world: it gets the default image, a red
                    // local-resource label and no description.
                    ImageLoader.load(activity, Integer.valueOf(R.drawable.my_resource_default_image2), holder.cover);
                    holder.categoryText.setVisibility(View.VISIBLE);
                    holder.categoryText.setTextColor(0xffff0000);
                    holder.categoryText.setText(getResources().getString(R.string.local_resource));
                    holder.descText.setText("");
                }
                holder.nameText.setText(item != null ? item.getShowName() : "");
                holder.menuButton.setVisibility(View.VISIBLE);

                // Copied into finals for the listeners. Because listeners are set on every bind, a
                // recycled row always acts on the item it currently shows.
                final McResources tmpResources = resources;
                final WorldItem tmpItem = item;
                final Integer tmpPosition = position;
                holder.menuButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showItemMenu(tmpPosition, tmpResources, tmpItem);
                    }
                });

                // Outside edit mode a tap anywhere on the row opens the menu. In edit mode the tap
                // listener is removed, so selecting rows cannot open the menu.
                if (!editMode) {
                    convertView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showItemMenu(tmpPosition, tmpResources, tmpItem);
                        }
                    });
                } else {
                    convertView.setOnClickListener(null);
                }

                // The icon's background shows whether this index is in the current selection.
                if (selectedPositions.contains(Integer.valueOf(position))) {
                    holder.deleteStatusIcon.setBackgroundResource(R.drawable.close_select);
                } else {
                    holder.deleteStatusIcon.setBackgroundResource(R.drawable.close_normal);
                }
                holder.deleteStatusIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        synchronized (selectedPositions) {
                            // remove takes Integer.valueOf so the index is removed by value;
                            // remove(int) would remove the element at that place in the list
                            // instead.
                            if (selectedPositions.contains(position)) {
                                selectedPositions.remove(Integer.valueOf(position));
                                v.setBackgroundResource(R.drawable.close_normal);
                            } else {
                                selectedPositions.add(position);
                                v.setBackgroundResource(R.drawable.close_select);
                            }
                            updateSelectAllState();
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return listView.getId();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an index outside the list; getView then leaves the row unbound.
            return (worldItems != null && worldItems.size() > position) ? worldItems.get(position) : null;
        }

        @Override
        public int getCount() {
            // Creates the list if it is missing, so the count is 0 instead of a crash when the
            // list view asks before the first reload.
            if (worldItems == null) {
                worldItems = new ArrayList<WorldItem>();
            }
            return worldItems.size();
        }
    };

    /**
     * 显示对当前地图的操作菜单
     *
     * @param position 地图在列表中的位置
     * @param resources 对应的资源信息，本地地图为null
     * @param item 地图
     */
    public void showItemMenu(final Integer position, final McResources resources, final WorldItem item) {
        // Counts this world's backups by folder name and stores the count in the backupCount
        // field, which the backup-manager branch of the menu reads. Folder w1 with two backups
        // gives 2; a world without a folder gives 0.
        backupCount = 0;
        if (item.getFolder() != null && backupMap.containsKey(item.getFolder().getName())) {
            backupCount = backupMap.get(item.getFolder().getName()).size();
        }

        // Created once with mode 1 and reused; setMapInfo passes the name, size, two zero values
        // and the add-on flag.
        if (menuDialog == null) {
            menuDialog = new MapMenuDialog(activity, 1);
        }
        menuDialog.setMapInfo(item.getShowName(), item.getSize(), 0L, 0L, item.hasAddon);
        menuDialog.setOnMenuClickListener(createMenuListener(position, resources, item));
        menuDialog.setBackupCount(backupCount);
        // Tells the dialog whether the world has any record, and separately whether that record is
        // a review.
        menuDialog.setIsResource(resources == null ? false : true);
        menuDialog.setIsReview(resources == null || !resources.isReview ? false : true);
        menuDialog.show();
    }

    int backupCount = 0;

    public MapMenuDialog.OnMenuClickListener createMenuListener(final Integer position, final McResources resources, final WorldItem item) {
        return new MapMenuDialog.OnMenuClickListener() {
            @Override
            public void onMenuClick(int view_id) {
                // Every branch falls through to dismissMenu at the end, except the introduce
                // branch's early return when there is no record, which leaves the menu open beside
                // the toast.
                switch (view_id) {
                    case R.id.btn_introduce://查看介绍
                        // A missing record or an id below 1 means there is nothing to show.
                        if (resources == null || resources.getId() < 1) {
                            ToastUtil.show(activity.getApplicationContext(), R.string.mcfloat_introduce_none);
                            return;
                        } else {
                            // Downloaded maps open the resource detail screen with the Map type
                            // code. Review maps open MapDetailActivity with the id as a string,
                            // base type 1 and the title.
                            if (!resources.isReview) {
                                ResourceDetailActivity.start(activity, McResourceBaseTypeEnums.Map.getCode(), resources.getId());
                            } else {
                                Intent intent = new Intent(activity, MapDetailActivity.class);
                                intent.putExtra("detailId", resources.getId() + "");
                                intent.putExtra("baseType", 1);
                                intent.putExtra("title", resources.getTitle());
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.btn_change://转换地图
                        Intent intent = new Intent(activity, FunctionalActivity.class);
                        intent.putExtra("worldItem", item);
                        activity.startActivity(intent);
                        break;
                    case R.id.btn_encrypt://加密地图
                        // Encryption only shows a message that the feature is not available yet.
                        ToastUtil.show(activity.getApplicationContext(), "底层功能正在开发中，敬请期待！");
                        break;
                    case R.id.btn_manager://备份管理
                        // Uses the backupCount set by the last showItemMenu. The folder's backup
                        // list is passed as a Serializable extra, which works because the lists
                        // built in loadBackups are ArrayLists.
                        if (backupCount > 0) {
                            Intent intent2 = new Intent(activity, MapBackupDetailListActivity.class);
                            intent2.putExtra("title", item.getShowName());
                            intent2.putExtra("dataList", (Serializable) backupMap.get(item.getFolder().getName()));
                            startActivity(intent2);
                        } else {
                            ToastUtil.show(activity.getApplicationContext(), R.string.mcfloat_mapbackup_none);
                        }
                        break;
                    case R.id.btn_copy://备份
                        // The suggested backup name is the world's shown name with the word for
                        // backup appended.
                        String name = item.getShowName() + "备份";
                        DialogUtil.showInput(
                                activity,
                                name,
                                new ClickCallback() {
                                    @Override
                                    public void onCallback(Object... values) {
                                        // The input dialog must return exactly the new name and
                                        // the dialog itself. The loading shown here is dismissed
                                        // by copyMap's callback when the copy finishes.
                                        if (values == null || values.length != 2) {
                                            return;
                                        }
                                        String newname = values[0].toString();
                                        ((Dialog) values[1]).dismiss();
                                        ToastUtil.showMessage(activity, "开始存档");
                                        showLoading("");
                                        copyMap(newname, item);
                                    }
                                }
                        );

                        break;
                    case R.id.btn_rename://重命名
                        DialogUtil.showInput(activity, item.getShowName(), new ClickCallback() {
                            @Override
                            public void onCallback(Object... values) {
                                if (values == null || values.length != 2) {
                                    return;
                                }
                                // The loading is shown before the name check. An unchanged name
                                // closes it and returns without touching any files.
                                showLoading("");
                                final String newname = values[0].toString();
                                final Dialog dialog = (Dialog) values[1];
                                dialog.dismiss();
                                if (newname.equals(item.getShowName())) {
                                    dismissLoading();
                                    return;
                                }
                                try {
                                    WorldRenamer.rename(activity, item, newname, new ClickCallback() {
                                        @Override
                                        public void onCallback(Object... values) {
                                            // A first value of "1" means the rename succeeded. The
                                            // folder is then moved to the new name under the same
                                            // parent, split at the last "/", so a folder named abc
                                            // under worlds becomes worlds/My World.
                                            if (values != null && values[0].toString().equals("1")) {
                                                String path_old = item.getFolder().getAbsolutePath();
                                                path_old = path_old.substring(0, path_old.lastIndexOf("/")) + "/" + newname;
                                                File file = item.getFolder();
                                                if (file.exists()) {
                                                    // The result of renameTo is not checked; the new
                                                    // WorldItem below is built from the new path either
                                                    // way.
                                                    file.renameTo(new File(path_old));
                                                }

                                                try {
                                                    // The matching record is removed and put back at
                                                    // this row's index with the new title. An index past
                                                    // the end of that list throws, and the catch below
                                                    // falls back to a full reload.
                                                    if (null != resources) {
                                                        if (resources.isReview) {
                                                            TBReview temp = findReview(resources
                                                                    .getId());
                                                            activity.getReviewList().remove(temp);
                                                            temp.setTitle(newname);
                                                            activity.getReviewList().add(position, temp);
                                                        } else {
                                                            McResources temp = resources;
                                                            activity.getMapResources().remove(temp);
                                                            temp.setTitle(newname);
                                                            activity.getMapResources().add(position, temp);
                                                        }
                                                    }
                                                    // A new WorldItem is built for the renamed folder,
                                                    // keeping the id and size, and put in the activity's
                                                    // list at the same index so the row stays where it
                                                    // was after reloadItems.
                                                    WorldItem localWorld = new WorldItem(new File(path_old));
                                                    localWorld.setId(item.getId());
                                                    localWorld.setSize(item.getSize());
                                                    activity.getLocalWorlds().remove(item);
                                                    activity.getLocalWorlds().add(
                                                            position,
                                                            localWorld);
                                                    reloadItems();
                                                } catch (Exception e) {
                                                    // Any failure while updating the in-memory lists
                                                    // falls back to the activity reloading everything.
                                                    activity.reloadResources();
                                                    e.printStackTrace();
                                                }
                                                // The loading is closed on the success path and the
                                                // failure path alike, each followed by its own
                                                // toast.
                                                dismissLoading();
                                                ToastUtil.showMessage(activity.getApplicationContext(), R.string.toast_change_success);
                                            } else {
                                                dismissLoading();
                                                ToastUtil.showMessage(activity.getApplicationContext(), R.string.toast_change_faild);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    // An exception from the rename call itself also closes the
                                    // loading, but shows no toast.
                                    dismissLoading();
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    case R.id.btn_export://导出地图
                        // The folder picker receives a map from 0 to this world, together with
                        // operation type 1.
                        Map<Integer, WorldItem> value = new HashMap<Integer, WorldItem>();
                        value.put(0, item);
                        Intent gmgLib = new Intent(activity, MapFolderSelectActivity.class);
                        gmgLib.putExtra("operType", 1);
                        gmgLib.putExtra("worldItem", (Serializable) value);
                        activity.startActivity(gmgLib);
                        break;
                    case R.id.btn_delete_addon://删除所有Add-Ons
                        DialogUtil.showConfirm(activity, activity.getResources().getString(R.string.map_delt_addons), new ClickCallback() {
                            @Override
                            public void onCallback(Object... value) {
                                if (value == null || value.length != 1) {
                                    return;
                                }
                                String state = value[0].toString();
                                // The confirm dialog returns "1" when the user confirms; any other
                                // value leaves the world as it is.
                                if (state.equals("1")) {
                                    AppExecutors.getInstance().background().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isAdded())
                                                return;
                                            try {
                                                // Removes the two pack list files and the two pack
                                                // folders from the world folder, then clears
                                                // hasAddon so the next menu for this item shows no
                                                // add-ons.
                                                FileUtil.delete(new File(item.getFolder(), "world_behavior_packs.json"));
                                                FileUtil.delete(new File(item.getFolder(), "world_resource_packs.json"));
                                                FileUtil.delete(new File(item.getFolder(), "behavior_packs"));
                                                FileUtil.delete(new File(item.getFolder(), "resource_packs"));
                                                item.hasAddon = false;
                                                // The activity may have been destroyed while the
                                                // files were being deleted, so the toast is posted
                                                // only if it still exists.
                                                if (activity != null) {
                                                    activity.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            ToastUtil.show(activity.getApplicationContext(),
                                                                    String.format("已删除\"%s\"中所有Add-Ons", item.getName()));
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case R.id.btn_delt://删除
                        DialogUtil.showConfirm(activity,
                                activity.getResources().getString(R.string.mcfloat_map_delt),
                                new ClickCallback() {
                                    @Override
                                    public void onCallback(Object... value) {
                                        if (value == null || value.length != 1) {
                                            return;
                                        }
                                        String state = value[0].toString();
                                        // A single delete reuses the bulk path: the selection is
                                        // replaced with just this row's index and deleteSelected
                                        // is called.
                                        if (state.equals("1")) {
                                            synchronized (selectedPositions) {
                                                selectedPositions.clear();
                                                selectedPositions.add(position);
                                            }
                                            deleteSelected();
                                        }
                                    }
                                });
                        break;
                    default:
                        break;
                }
                // Closes the menu after the chosen action has started; the dialogs and screens it
                // opened stay up.
                dismissMenu();
            }

        };
    }

    public void dismissMenu() {
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
    }

    /**
     * Keeps the views found in a newly inflated row, so recycled rows skip findViewById.
     */
    class MapItemHolder {
        protected ImageView cover;
        protected TextView nameText;
        protected TextView categoryText;
        protected TextView descText;
        protected TextView timeText;
        protected View statusLayout;
        protected ImageView deleteStatusIcon;
        protected TextView versionText;
        protected ImageView menuButton;

        public MapItemHolder(ImageView cover, TextView nameText, TextView categoryText, TextView descText, TextView timeText,
                             View statusLayout, ImageView deleteStatusIcon, TextView versionText,
                             ImageView menuButton) {
            this.cover = cover;
            this.nameText = nameText;
            this.categoryText = categoryText;
            this.descText = descText;
            this.timeText = timeText;
            this.statusLayout = statusLayout;
            this.deleteStatusIcon = deleteStatusIcon;
            this.versionText = versionText;
            this.menuButton = menuButton;
        }
    }

    /**
     * 复制地图
     */
    public void copyMap(final String newname, final WorldItem item) {
        // An empty name or a null item returns before any copy starts.
        if (TextUtils.isEmpty(newname) || item == null) {
            return;
        }
        AppExecutors.getInstance().background().execute(new Runnable() {
            public void run() {
                if (!isAdded())
                    return;
                // GameUtils.copyWorld reports a state string and the target folder. "0" means
                // success: the new folder is added to the activity's worlds and the list reloads.
                GameUtils.copyWorld(activity, newname, item, new ClickCallback() {
                    @Override
                    public void onCallback(Object... values) {
                        if (!isAdded())
                            return;
                        dismissLoading();
                        if (values != null && values.length == 2) {
                            String state = values[0].toString();
                            File file = (File) values[1];
                            if (state.equals("0")) {
                                WorldItem localWorld = new WorldItem(file);
                                activity.getLocalWorlds().add(localWorld);
                                reloadItems();
                                ToastUtil.showMessage(
                                        activity.getApplicationContext(),
                                        R.string.map_copy_success);

                            } else {
                                ToastUtil.showMessage(
                                        activity.getApplicationContext(),
                                        R.string.map_copy_faild);
                                // On failure the partly copied target is deleted, unless it is the
                                // source folder itself, so the original world is never removed.
                                if (item.getFolder() != null) {
                                    if (!item.getFolder()
                                            .equals(file)) {
                                        FileUtil.delete(file);
                                    }
                                }
                            }
                        }
                        // Runs after success and failure alike, once the fragment is still
                        // attached.
                        ArchiveManager.getInstance().refresh();
                    }
                });
            }
        });
    }

    /**
     * Created on first use and reused by every operation that shows progress.
     */
    private LoadingDialog2 loadingDialog;

    public void showLoading(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(activity);
        }
        loadingDialog.showMessage(text);

    }

    public void dismissLoading() {
        // Any failure while closing is printed and ignored, so every callback path can call this
        // without its own guard.
        try {
            if (loadingDialog != null) {
                loadingDialog.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
