/*
 * Fragment that lists the user's local worlds and offers per-world options, batch selection with
 * delete, and import. The host activity supplies the world, resource and review lists. refreshList
 * copies the world list into worldItems, which ResourceListAdapter2 draws. selectedPositions holds
 * the chosen row indexes and is shared with the click listeners and the delete thread. File and
 * database work runs on plain threads, which report back through ResourceHandler: message 0
 * refreshes the list, and messages 1 and 8 make the activity reload. Each onResume reloads the
 * backup counts and posts a refresh.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.app.widget.IndexListener;
import com.selbezo.model.persistence.MapBackup;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.persistence.MapBackupDao;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyResourceFragment2 extends LoadingFragment {
    MyResourceActivity activity;
    ListView listView;
    LayoutInflater inflater;
    View bottomBar;
    Button cancelButton;
    Button deleteButton;
    Button selectAllButton;
    BaseAdapter adapter;
    //选择的文件夹
    ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Holds the backup count of the world whose options were opened last, and 0 when that world
     * has no backups.
     */
    int selectedCount = 0;//备份总数
    /**
     * 是否处于批量选择状态
     */
    public boolean selectMode;
    /**
     * Receives the codes sent by postRefresh and the delete thread. It is created in the
     * constructor along with the adapter.
     */
    Handler handler;

    McResourcesDao resourceDao;
    ReviewStore reviewDao;
    MapBackupDao backupDao;
    /**
     * 备份信息列表
     */
    public Map<String, List<MapBackup>> backupsByFolder=new HashMap<String, List<MapBackup>>();

    /**
     * Replaced only in onActivityCreated, or lazily by the adapter's getCount while it is null.
     * refreshList refills the same instance in place, and the delete thread locks on it.
     */
    volatile List<WorldItem> worldItems;
    /**
     * Built on the first showItemOptions and reused after that; its details, callback and badge
     * are reset on every show.
     */
    com.selbezo.app.widget.BottomActionDialog optionsDialog;

    private DialogHelper loadingDialog;

    /**
     * Linear scan of the activity's resource list. A null or empty list, or an id below 1, returns
     * null at once, so a world with id 0 never matches.
     */
    McResources findResourceById(long resid){
        if(activity.getMcResources()==null||activity.getMcResources().size()<1||resid<1)return null;
        for(McResources r:activity.getMcResources()){
            if(r.getId().longValue()==resid){
                return r;
            }
        }
        return null;
    }

    /**
     * Same scan over the activity's review list. Callers try findResourceById first, so a resource
     * wins over a review with the same id.
     */
    final TBReview findReviewById(long resid){
        if(activity.getReviews()==null||activity.getReviews().size()<1||resid<1)return null;
        for(TBReview r:activity.getReviews()){
            if(r.getId().longValue()==resid){
                return r;
            }
        }
        return null;
    }

    public MyResourceFragment2() {
        handler = new ResourceHandler(this);
        adapter = new ResourceListAdapter2(this);
    }

    /**
     * Select-all shows as active only when at least one row is chosen and the counts match. For
     * example, 3 of 3 is active, while 2 of 3 and 0 of 0 are inactive.
     */
    final void updateSelectAllButton() {
        if (selectedPositions != null && selectedPositions.size() > 0
                && worldItems != null && worldItems.size() == selectedPositions.size()) {
            selectAllButton.setTextColor(getResources().getColor(R.color.blue));
            selectAllButton.setSelected(true);
        } else {
            selectAllButton.setTextColor(getResources().getColor(R.color.text_color_systemBar));
            selectAllButton.setSelected(false);
        }
    }

    /**
     * Refreshes backupsByFolder off the UI thread on each call; showItemOptions reads the counts
     * later.
     */
    public void reloadBackups() {
        new LoadBackupsThread(this).start();
    }

    /**
     * Opens the bottom options dialog for one world. The badge is the number of backups stored
     * under the world's folder name. The first button appears only when a matching resource r
     * exists, and confirm mode is on only for a review resource.
     */
    public void showItemOptions(Integer position, McResources r, WorldItem item) {
        selectedCount = 0;
        if (backupsByFolder.containsKey(item.getFolder().getName())) {
            selectedCount = backupsByFolder.get(item.getFolder().getName()).size();
        }
        if(optionsDialog == null){
            optionsDialog = new com.selbezo.app.widget.BottomActionDialog(activity,1);
        }
        optionsDialog.setDetailsWithAction(item.getShowName(),item.getSize(),0l,0l, item.hasAddon);
        optionsDialog.setCallback(createOptions(position,r,item));
        optionsDialog.setBadgeCount(selectedCount);
        optionsDialog.setFirstButtonVisible(r!=null);
        optionsDialog.setConfirmMode(r!=null&&r.isReview);
        optionsDialog.show();
    }

    /**
     * Creates one DialogHelper lazily and reuses it for every message; dismissLoading closes it.
     */
    public void showLoading6(String msg) {
        if (null == loadingDialog) {
            loadingDialog = new DialogHelper(activity);
        }
        loadingDialog.showMessage(msg);
    }

    /**
     * The import runs on a new thread. ImportCallback later dismisses the loading dialog and, on
     * success, refreshes the list.
     */
    public void importWorld(String path, WorldItem item) {
        new Thread(new ImportTask(this,path,item)).start();
    }

    public IndexListener createOptions(Integer position, McResources r, WorldItem item) {
        return new ResourceMenuItemListener(this,item,r,position);
    }

    /**
     * An empty selection only shows a toast. Otherwise the thread deletes in the background while
     * the bar is hidden at once, and the list reloads when the thread's message 1 arrives.
     */
    protected void deleteSelected() {
        //delete multi to thread
        if (selectedPositions.size() == 0) {
            ToastUtil.showShortDirect(activity, getResources().getString(R.string.please_select));
            return;
        }
        new DeleteSelectedThread3(this).start();
        bottomBar.setVisibility(View.GONE);
        activity.showProgress();
    }

    /**
     * Sends code 0, so refreshList runs on the handler's thread rather than inline in the caller.
     */
    public void postRefresh() {
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Leaves select mode, then mirrors activity.getWorldItems into worldItems while holding its
     * lock. The copy is skipped when both are the same list object, because clear followed by
     * addAll would empty it. Finally it shows either the list or the empty tip, depending on the
     * item count.
     */
    protected void refreshList() {
        // Returns early once the host activity is gone or finishing, since the views used below
        // belong to it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        selectMode = false;
        bottomBar.setVisibility(View.GONE);
        activity.showProgress();

        List<WorldItem> items = activity.getWorldItems();
        synchronized (worldItems) {
            if (items != worldItems) {
                worldItems.clear();
                if (items != null) {
                    worldItems.addAll(items);
                }
            }
        }
        adapter.notifyDataSetChanged();

        if (worldItems != null && worldItems.size() > 0) {
            getView().findViewById(R.id.tip).setVisibility(View.GONE);
            getView().findViewById(R.id.list_container).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.tip).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.list_container).setVisibility(View.GONE);
        }
    }

    /**
     * With no worlds it shows a toast and stays out of select mode.
     */
    public void enterSelectMode() {
        if (worldItems.size() <= 0) {
            Toast.makeText(activity, getResources().getString(R.string.mygather_no_map), Toast.LENGTH_SHORT).show();
            activity.showProgress();
            return;
        }
        selectMode = true;
        updateSelectAllButton();
        bottomBar.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns whether select mode was active, so the caller can tell whether anything was undone.
     */
    public boolean exitSelectMode() {
        boolean result = selectMode;
        if (selectMode) {
            selectMode = false;
            synchronized (selectedPositions) {
                selectedPositions.clear();
            }
            bottomBar.setVisibility(View.GONE);
            activity.showProgress();
            adapter.notifyDataSetChanged();
        }
        return result;
    }

    public void dismissItemOptions(){
        if(optionsDialog!=null){
            optionsDialog.dismiss();
        }
    }

    /**
     * Any exception while dismissing is printed and ignored.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismissDialog();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MyResourceActivity) getActivity();

        backupDao=new MapBackupDao(activity);
        resourceDao=new McResourcesDao(activity);
        reviewDao=new ReviewStore(activity);
        inflater = LayoutInflater.from(activity);
        worldItems = new ArrayList<WorldItem>();

        bottomBar = getView().findViewById(R.id.bottom_bar);
        cancelButton = (Button) getView().findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ClearSelectionListener(this));
        deleteButton = (Button) getView().findViewById(R.id.delete);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        selectAllButton = (Button) getView().findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        listView = (ListView) getView().findViewById(R.id.list);
        getView().findViewById(R.id.tip_img).setOnClickListener(new OpenMapLibraryListener(this));

        activity.setMapFragment(this);
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied.
        return inflater.inflate(R.layout.resource_list, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference; ResourceHandler checks isAdded before it uses the
        // activity.
        activity = null;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both run on every resume: the backups load on a thread, and the list refresh is posted
        // instead of running inline.
        reloadBackups();
        postRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
