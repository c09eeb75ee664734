/*
 * Shows the user's downloaded and local scripts as a list where each row has a switch that turns
 * the script on or off, and lets the user delete several scripts at once. loadLocalList reads
 * every JsItem on a background executor, sorts the list newest first, reloads the enabled names
 * from preferences and posts the result to the main-thread handler, which swaps in the list and
 * redraws the adapter. Enabled script names live in openedNames, which both threads share.
 * Deletion runs in the background and then posts message 1 to reload. The state field switches the
 * rows and the bottom button bar between normal mode and delete mode.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.duowan.groundhog.mctools.activity.dialog.DialogUtil;
import com.duowan.groundhog.mctools.activity.plug.PluginImportActivity;
import com.duowan.groundhog.mctools.activity.plug.PluginManagerActivity;
import com.duowan.groundhog.mctools.activity.plug.PluginSelectActivity;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.util.GameUtils;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.base.AppExecutors;
import com.selbezo.core.game.AppConfigHelper;
import com.selbezo.core.game.DownloadTracker;
import com.selbezo.core.game.LocalWorldLoader;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.persistence.JsItemStore;
import com.selbezo.persistence.ResourceStore;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.Analytics;
import com.selbezo.util.ClickCallback;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.neteasy.SelbeZoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyScriptFragment extends BaseFragment {
    LayoutInflater inflater;
    private ListView listView;
    private ScriptAdapter adapter;
    private LinearLayout connectLayout;

    /**
     * Host screen, cast in onActivityCreated and set to null in onDestroy; code that touches it
     * after that must check for null first.
     */
    private MyResourceActivity activity;
    /**
     * Rows the adapter draws; the handler replaces the whole list rather than changing it in
     * place, so the adapter only ever sees a complete, sorted list.
     */
    private List<JsItem> items = new ArrayList<JsItem>();
    /**
     * Scripts picked in delete mode, keyed by full file path, so two items with the same path
     * count as one selection.
     */
    private Map<String, JsItem> selectedItems = new HashMap<String, JsItem>();
    /**
     * Values for the state field; state starts at 0 and is set to STATE_NORMAL in
     * onActivityCreated, so views are only built after that.
     */
    private static int STATE_NORMAL = 1;
    private static int STATE_DELETE = 2;
    private ResourceStore resourceStore;
    private JsItemStore jsItemStore;

    /**
     * Names of the scripts currently switched on. The background loader and delete task both
     * change it, as do main-thread switch callbacks, so every write locks on the list itself.
     */
    protected ArrayList<String> openedNames = new ArrayList<String>();
    /**
     * Raw comma-separated value read from the "js_opened" preference on the last load.
     */
    private String jsOpened;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout params of the XML are not applied against
        // the container.
        return inflater.inflate(R.layout.myscipts_activity, null);
    }

    private LinearLayout btnList;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MyResourceActivity, or this cast throws.
        activity = (MyResourceActivity) getActivity();
        inflater = LayoutInflater.from(activity);
        state = STATE_NORMAL;
        // Registers with the host so it can call startDeleteMode, exitDeleteMode, importPlugin and
        // selectPlugin.
        activity.setScriptFragment(this);
        resourceStore = new ResourceStore(activity);
        jsItemStore = new JsItemStore(activity);
        Button cancelButton = (Button) getView().findViewById(R.id.cancel);
        Button deleteButton = (Button) getView().findViewById(R.id.delt);
        selectAllButton = (Button) getView().findViewById(R.id.select_all);
        btnList = (LinearLayout) getView().findViewById(R.id.btn_list);
        listView = (ListView) getView().findViewById(R.id.js_list);
        // The footer is added before setAdapter, so the list view wraps the adapter with its
        // footer from the start.
        View footview = LayoutInflater.from(activity).inflate(R.layout.my_res_footview, null);
        listView.addFooterView(footview);
        adapter = new ScriptAdapter();
        listView.setAdapter(adapter);

        // One shared listener handles all four buttons and tells them apart by view id.
        cancelButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        selectAllButton.setOnClickListener(clickListener);
        connectLayout = (LinearLayout) getView().findViewById(R.id.connect);
        Button btn = (Button) getView().findViewById(R.id.to_plugin);
        btn.setOnClickListener(clickListener);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the fragment is attached, so the toast is only shown once the
        // host exists and the fragment is added.
        if (activity != null && isAdded()) {
            // The global flag is cleared before the toast is shown, so the notice appears only
            // once per time something sets it.
            if (MyApplication.hasScriptPackage) {
                MyApplication.hasScriptPackage = false;
                ToastUtil.showWithDuration(activity.getApplicationContext(), "为保证稳定性，将不再支持部分mod，并已为您清理，请关注mod版块新资源。", 1);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Leaving the screen in delete mode would keep stale selections, so resuming drops back to
        // normal mode and clears the picks before the list reloads.
        if(state == STATE_DELETE){
            state = STATE_NORMAL;
            btnList.setVisibility(View.GONE);
            activity.resetEditButton();
            selectedItems.clear();
        }

        // Reloads on every resume, so scripts imported or changed on other screens show up when
        // the user returns.
        loadLocalList();
    }
    /**
     * Builds a new list on a worker thread and hands it to the handler with what = 0, so the items
     * field is only replaced on the handler's thread. Any exception is printed and no message is
     * sent, which leaves the old list on screen.
     */
    protected void loadLocalList(){
        Log.i("plugin", "getLocalList()");
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // A local list, separate from the items field, so the adapter never sees a
                    // list that is half filled or still being sorted.
                    List<JsItem> items = new ArrayList<JsItem>();
                    List<JsItem> jslist = jsItemStore.getAll();
                    if(jslist != null && jslist.size()>0){
                        items.addAll(jslist);
                    }

                    Collections.sort(items, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return compareByTime((JsItem) lhs, (JsItem) rhs);
                        }

                        /**
                         * Compare by databaseTime, newest first
                         *
                         * @param o1
                         * @param o2
                         * @return
                         */
                        public int compareByTime(JsItem o1, JsItem o2) {
                            // Arguments are reversed to get descending order: items saved at times
                            // 100 and 200 come out as 200 first, then 100.
                            return o2.getDatabaseTime().compareTo(o1.getDatabaseTime());
                        }
                    });


                    // Cleared before reading preferences so names removed elsewhere do not linger
                    // from the last load.
                    synchronized (openedNames){
                        openedNames.clear();
                    }
                    SharedPreferences pref = LauncherUtil.getPrefs(Context.MODE_PRIVATE);
                    if(pref!=null){
                        jsOpened = pref.getString("js_opened", null);
                    }
                    Log.i("cleanscript", "MyPluginFragment-getLocalList-mJsOpened:" + jsOpened);
                    if(!StringUtil.isEmpty(jsOpened)){
                        synchronized (openedNames){
                            // A stored value "a.js,b.js" gives the two names a.js and b.js, which
                            // are matched against JsItem.getName() when drawing the switches.
                            for (String name : jsOpened.split(",")) {
                                openedNames.add(name);
                            }
                        }
                    }
                    // Keeps the app-wide "has enabled scripts" setting in line with what was just
                    // read.
                    if(openedNames.size() > 0){
                        AppConfigHelper.setHasOpenedScripts(activity,true);
                    }else{
                        AppConfigHelper.setHasOpenedScripts(activity,false);
                    }
                    if(handler != null){
                        // The sorted list travels in msg.obj; the handler casts it back to
                        // List<JsItem>.
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = items;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    selectedItems.clear();
                    enterNormalState();
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.delt:
                    // With nothing picked, the user only gets a tip and delete mode stays on.
                    if(selectedItems.size() == 0) {
                        ToastUtil.showTip(activity, getResources().getString(R.string.myresource_plugin_choose_to_delete_tip));
                        return;
                    }
                    // A snapshot is taken because selectedItems is cleared further down on the
                    // main thread, before the background task may have started.
                    final List<JsItem> toDelete = new ArrayList<JsItem>(selectedItems.values());
                    AppExecutors.getInstance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Set<Long> canclePluginSet = new HashSet<Long>();
                                StringBuilder builder = new StringBuilder();
                                for (JsItem item : toDelete) {
                                    // Items that came from the resource store are removed as a
                                    // batch by original id after the loop; the others are deleted
                                    // one at a time from the script table by row id.
                                    if(item.isFromMcResource()){
                                        canclePluginSet.add(item.getOriId());
                                        builder.append(item.getOriId()).append(",");
                                    }else{
                                        if(item.getOriId() > 0 ){
                                            builder.append(item.getOriId()).append(",");
                                        }
                                        jsItemStore.deleteById(item.getId().intValue());
                                    }
                                    // A deleted script must also leave the enabled set, or its
                                    // name would stay in the saved preference.
                                    synchronized (openedNames){
                                        if (openedNames.contains(item.getName())) {
                                            openedNames.remove(item.getName());
                                        }
                                    }

                                }

                                // Runs once for all resource-store items gathered in the loop; the
                                // set is empty when none were picked.
                                resourceStore.removeResources(canclePluginSet);
                                synchronized (openedNames){
                                    // Saves the shrunken enabled list while still holding the
                                    // lock, so a switch callback cannot change it mid-save.
                                    AppHelper.saveJsOpenedList(openedNames);
                                }
                                // Asks the handler to reload, so the list is rebuilt from the
                                // stores rather than patched.
                                handler.sendEmptyMessage(1);
                                // Files are removed only for non-local items, and only after the
                                // store rows are gone; local scripts keep their files on disk.
                                for (JsItem item: toDelete) {
                                    String path = item.getFullName();
                                    if (!item.getLocal() && path!=null) {
                                        File file = new File(path);
                                        if (file.exists())
                                            file.delete();
                                    }
                                }
                                toDelete.clear();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    // The UI leaves delete mode right away, without waiting for the background
                    // delete to finish.
                    state = STATE_NORMAL;
                    btnList.setVisibility(View.GONE);
                    activity.resetEditButton();
                    selectedItems.clear();
                    break;
                case R.id.select_all:
                    // The button acts as a toggle: if it is selected, every pick is cleared; if
                    // not, every script that is not switched on is picked.
                    if (selectAllButton.isSelected()) {
                        selectedItems.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        if(items != null && items.size() > 0){
                            selectedItems.clear();
                            synchronized (openedNames){
                                for(JsItem item : items){
                                    // Switched-on scripts are skipped, matching getView, which
                                    // hides their delete mark. With 5 items and 2 switched on, 3
                                    // get picked.
                                    if(!openedNames.contains(item.getName())){
                                        selectedItems.put(item.getFullName(), item);
                                    }
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                    updateSelectAllState();
                    break;
                case R.id.to_plugin:
                    Analytics.onEvent(activity, "plugin_library", (String) null);
                    activity.startActivity(new Intent(activity, PluginManagerActivity.class));
                    break;
            }
        }
    };

    /**
     * The button shows as selected only when the number of picks equals the number of items. In
     * the 5-item case with 2 switched on, 3 picks against 5 items leaves it unselected.
     */
    private void updateSelectAllState() {
        if (selectedItems != null && selectedItems.size() > 0 && items != null
                && items.size() == selectedItems.size()) {
            selectAllButton.setTextColor(getResources().getColor(R.color.white));
            selectAllButton.setSelected(true);
        } else {
            selectAllButton.setTextColor(getResources().getColor(
                    R.color.select_all_text_color_nor));
            selectAllButton.setSelected(false);
        }

    }

    /**
     * Shows the delete bar and starts with no picks; the caller is expected to refresh the adapter
     * so rows show their delete marks.
     */
    void enterDeleteState() {

        Log.d("mydebug", "enter enter_delete_state");
        state = STATE_DELETE;
        updateSelectAllState();
        btnList.setVisibility(View.VISIBLE);
        selectedItems.clear();
    }

    /**
     * Also toggles between the list and the empty-state layout, because deletes or reloads may
     * have left no items.
     */
    void enterNormalState() {
        Log.d("mydebug", "enter enter_normal_state");
        state = STATE_NORMAL;
        btnList.setVisibility(View.GONE);
        activity.resetEditButton();
        if (items == null || items.size() == 0) {
            connectLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            connectLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the fragment. what = 0 carries a new list, 1 asks for a reload and 2 carries a toast
     * text in obj.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is detached are dropped, since they would
            // touch views and resources that are gone.
            if (isAdded()) {
                if (msg.what == 0) {
                    try {
                        items = (List<JsItem>) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                    // An empty result shows the layout that links to the plugin library instead of
                    // the list.
                    if (items == null || items.size() == 0) {
                        connectLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        connectLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else if (1 == msg.what) {
                    loadLocalList();
                } else if (2 == msg.what) {
                    Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    private Button selectAllButton;
    protected int state = 0;

    /**
     * Reads the outer items, state, selectedItems and openedNames fields directly, so
     * notifyDataSetChanged after any of them changes is enough to redraw.
     */
    public class ScriptAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public JsItem getJsItem(int position) {
            // No bounds check: the position must be below getCount().
            return items == null ? null : items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getJsItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the list is re-sorted or
            // reloaded.
            return position;
        }

        /**
         * Holds a row's views so recycled rows skip the findViewById lookups; it is stored as the
         * row view's tag.
         */
        class ViewHolder {
            protected ImageView image;
            protected TextView title;
            protected TextView category;
            protected TextView description;

            protected Button button;
            protected TextView size;
            protected WiperSwitch switchView;

            protected View statusLayout;
            protected ImageView deleteStatus;
            protected TextView version;
            public ViewHolder(ImageView image, TextView name, TextView category,
                              TextView description, Button btn, WiperSwitch switchView, TextView sizeView, View statusLayout, ImageView deleuteStatus, TextView version) {
                this.image = image;
                this.title = name;
                this.category = category;
                this.description = description;
                this.button = btn;
                this.switchView = switchView;
                this.size = sizeView;
                this.statusLayout = statusLayout;
                this.deleteStatus = deleuteStatus;
                this.version = version;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final JsItem item = getJsItem(position);
            ViewHolder viewHolder = null;
            // A new row is only inflated when there is no recycled view to reuse; otherwise the
            // holder comes from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.script_item, null);
                viewHolder = new ViewHolder((ImageView) convertView.findViewById(R.id.my_res_map_item_img),
                        (TextView) convertView.findViewById(R.id.my_res_map_item_name),
                        (TextView) convertView.findViewById(R.id.my_res_map_item_category),
                        (TextView) convertView.findViewById(R.id.my_res_map_item_time),
                        (Button) convertView.findViewById(R.id.my_res_map_item_btn),
                        (WiperSwitch) convertView.findViewById(R.id.plugin_onoff_switch),
                        (TextView) convertView.findViewById(R.id.my_res_map_item_size),
                        convertView.findViewById(R.id.my_res_map_item_status_layout),
                        (ImageView) convertView.findViewById(R.id.my_res_map_item_del_status),
                        (TextView) convertView.findViewById(R.id.version));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Local scripts get a red "local" label and the default image. Remote ones show their
            // type name in grey if they have one, and their cover image.
            if (item.isLocal) {
                viewHolder.button.setVisibility(View.GONE);
                viewHolder.switchView.setVisibility(View.VISIBLE);
                viewHolder.category.setVisibility(View.VISIBLE);
                viewHolder.category.setTextColor(Color.RED);
                viewHolder.category.setText(getResources().getString(R.string.local_resource));

                viewHolder.image.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, R.drawable.my_resource_default_image2, viewHolder.image);

            } else {
                if(!StringUtil.isEmpty(item.getTypeName())){
                    viewHolder.category.setVisibility(View.VISIBLE);
                    viewHolder.category.setTextColor(0xff8f8e8b);
                    viewHolder.category.setText(item.getTypeName());
                }else{
                    viewHolder.category.setVisibility(View.GONE);
                }

                viewHolder.button.setVisibility(View.GONE);
                viewHolder.switchView.setVisibility(View.VISIBLE);

                if (!StringUtil.isEmpty(item.getCoverImage())) {
                    viewHolder.image.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(activity, item.getCoverImage(),viewHolder.image,true);
                } else {
                    // INVISIBLE rather than GONE, so rows without a cover keep the same text
                    // alignment as rows with one.
                    viewHolder.image.setVisibility(View.INVISIBLE);
                }
            }
            // The version label appears only when the item has a resVersion string; it is parsed
            // and formatted for the script resource type.
            if(!StringUtil.isEmpty(item.resVersion)){
                viewHolder.version.setVisibility(View.VISIBLE);
                DownloadTracker.showVersion(AppHelper.parseServerVersions(item.resVersion), McResourceBaseTypeEnums.Script.getCode(), viewHolder.version);
            }else{
                viewHolder.version.setVisibility(View.GONE);
            }
            String desc = item.getBriefDesc();
            if (!StringUtil.isEmpty(desc)) {
                viewHolder.description.setText(desc);
            } else {
                viewHolder.description.setText("");
            }

            // In delete mode a tap toggles the pick for this item's path and swaps the mark's
            // picture. In normal mode it opens the detail page, but only for non-local items.
            final View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state == STATE_DELETE) {
                        if (!selectedItems.containsKey(item.getFullName())) {
                            selectedItems.put(item.getFullName(), item);
                            v.setBackgroundResource(R.drawable.close_select);
                        } else {
                            selectedItems.remove(item.getFullName());
                            v.setBackgroundResource(R.drawable.close_normal);
                        }
                        updateSelectAllState();
                        notifyDataSetChanged();
                    } else {
                        //点击item跳转到详情页面
                        if(!item.getLocal()){
                            ResourceDetailActivity.startDetail(activity, McResourceBaseTypeEnums.Script.getCode(), item.getOriId());
                        }
                    }
                }
            };

            // Whole-row taps are only wired in normal mode and for non-local items; in delete mode
            // picks happen only through the delete mark.
            if (state != STATE_NORMAL || item.isLocal) {
                convertView.setOnClickListener(null);
            } else {
                convertView.setOnClickListener(itemClickListener);
            }
            // The mark always gets the listener, but it is only visible in delete mode, so in
            // practice it only toggles picks.
            viewHolder.deleteStatus.setOnClickListener(itemClickListener);
            if (state == STATE_DELETE) {
                viewHolder.statusLayout.setVisibility(View.GONE);
                // Switched-on scripts hide their delete mark, so they cannot be picked one by one
                // either.
                synchronized (openedNames){
                    if (openedNames.contains(item.getName())) {
                        viewHolder.deleteStatus.setVisibility(View.GONE);
                    } else {
                        viewHolder.deleteStatus.setVisibility(View.VISIBLE);
                    }
                }
            } else if (state == STATE_NORMAL) {
                viewHolder.statusLayout.setVisibility(View.VISIBLE);
                viewHolder.deleteStatus.setVisibility(View.GONE);
            }

            // The mark's picture is set on every bind because rows are reused, and a recycled row
            // could otherwise keep another item's picked look.
            if (state == STATE_DELETE) {
                if (selectedItems.containsKey(item.getFullName()))
                    viewHolder.deleteStatus.setBackgroundResource(R.drawable.close_select);
                else
                    viewHolder.deleteStatus.setBackgroundResource(R.drawable.close_normal);
            } else
                viewHolder.deleteStatus.setBackgroundResource(R.drawable.close_normal);

            String name = item.getTitle();
            if (name != null) {
                viewHolder.title.setText(name);
                // In delete mode the switch keeps whatever it last showed and has no listener, so
                // toggling it changes nothing.
                if (state == STATE_DELETE) {
                    viewHolder.switchView.setOnChangedListener(null);
                } else {
                    // The switch is set from openedNames on each bind so recycled rows show this
                    // item's own on/off state.
                    synchronized (openedNames){
                        if (openedNames.contains(item.getName())) {
                            viewHolder.switchView.setChecked(true);
                        } else {
                            viewHolder.switchView.setChecked(false);
                        }
                    }
                    viewHolder.switchView.setOnChangedListener(new WiperSwitch.OnChangedListener() {
                        @Override
                        public void onChanged(final WiperSwitch wiperSwitch, boolean isChecked) {
                            //判断文件是否存在
                            File mapFile = new File(item.getFullName());
                            // Turning on a script whose file is gone only shows a tip; turning off
                            // a missing one still goes ahead.
                            if (!mapFile.exists() && isChecked) {//不存在
                                ToastUtil.showTip(activity, activity.getResources().getString(R.string.my_scripts_tips_not_exist));
                                return;
                            }
                            if (isChecked) {
                                // Turning on asks first through a tip dialog that shows the
                                // version text; nothing is saved until its callback runs.
                                CharSequence versionTxt = DownloadTracker.getVersionText(AppHelper.parseServerVersions(item.resVersion), McResourceBaseTypeEnums.Script.getCode());
                                DialogUtil.showTipDialog(activity, 6, versionTxt, new ClickCallback() {
                                    @Override
                                    public void onCallback(Object... args) {
                                        // The callback treats a first argument of "1" as confirm;
                                        // anything else turns the switch back off.
                                        if (args != null && args[0].toString().equals("1")) {

                                            // When gameType is 2 and the static supportMod flag is
                                            // false, the switch is turned back off and nothing is
                                            // saved.
                                            if (LocalWorldLoader.gameType == 2 && !SelbeZoHandler.supportMod) {
                                                wiperSwitch.setChecked(false);
                                            } else {
                                                // encrypted scripts must match the stored checksum
                                                if (item.getEncryptType() == 2) {
                                                    File f = new File(item.getFullName());
                                                    if (f.exists()) {
                                                        MD5 md5 = new MD5();
                                                        String newmd5 = md5.getMD5(f);
                                                        if (item.md5 != null && !item.md5.equalsIgnoreCase(newmd5)) {
                                                            ToastUtil.show(activity.getApplicationContext(), "该资源已损坏,请重新下载");
                                                            wiperSwitch.setChecked(false);
                                                            return;
                                                        }
                                                    }
                                                }

                                                // Adds the name and saves it in one lock, then marks
                                                // scripts as enabled and calls
                                                // GameUtils.applyScripts.
                                                synchronized (openedNames){
                                                    openedNames.add(item.getName());
                                                    AppHelper.saveJsOpenedList(openedNames);
                                                }
                                                AppConfigHelper.setHasOpenedScripts(activity,true);
                                                GameUtils.applyScripts(activity);
                                            }
                                        } else {
                                            wiperSwitch.setChecked(false);
                                        }
                                    }
                                });
                            } else {
                                // Turning off saves the change at once, with no dialog.
                                synchronized (openedNames){
                                    openedNames.remove(item.getName());
                                    AppHelper.saveJsOpenedList(openedNames);
                                }
                            }
                            // This runs as soon as the switch changes, before any dialog answer,
                            // so it reflects openedNames at that moment; on confirm, the enabled
                            // flag is set to true again above.
                            if(openedNames.size() > 0){
                                AppConfigHelper.setHasOpenedScripts(activity,true);
                            }else{
                                AppConfigHelper.setHasOpenedScripts(activity,false);
                            }
                        }
                    });
                }

            }

            return convertView;
        }

    }

    public void startDeleteMode() {
        // With no scripts there is nothing to delete, so a toast is shown and the host's edit
        // button is reset instead of entering delete mode.
        if (items.size() <= 0) {
            Toast.makeText(activity, getResources().getString(R.string.myresource_plugin_no_map_to_delete_tip), Toast.LENGTH_SHORT).show();
            activity.resetEditButton();
            return;
        }

        state = STATE_DELETE;

        enterDeleteState();
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when delete mode was on and has now been left, clearing the picks and
     * redrawing the rows.
     */
    public boolean exitDeleteMode() {
        boolean result = state == STATE_DELETE;
        if (result) {
            selectedItems.clear();
            enterNormalState();
            adapter.notifyDataSetChanged();
        }
        return result;
    }

    public void importPlugin() {
        // Started from the host activity with request code 3, so the result goes to the activity's
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, PluginImportActivity.class), 3);
    }

    public void selectPlugin() {
        activity.startActivity(new Intent(activity, PluginSelectActivity.class));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the activity reference is why setUserVisibleHint checks for null.
        activity = null;
    }
}
