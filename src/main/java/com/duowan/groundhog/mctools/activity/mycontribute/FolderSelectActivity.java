/*
 * Lets the user pick one local item: either a world to export, or a skin, texture or script
 * resource to return to the caller. The type extra sets pathType, which decides the title, the tip
 * text, the adapter and, on every resume, which background loader thread fills the list. Item taps
 * keep a single checked position in the active adapter and record it in selectedPosition. Confirm
 * then either starts packing the chosen world on a worker thread, or returns the chosen resource's
 * path and title with result code 3.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.StorageUtils;
import com.selbezo.model.Constant;
import com.selbezo.model.persistence.McResources;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.persistence.JsItemRepository;
import com.selbezo.persistence.LocalSkinDao;
import com.selbezo.persistence.LocalTextureDao;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderSelectActivity extends BaseActionBarActivity implements View.OnClickListener, ListView.OnItemClickListener {

    WorldItemAdapter worldAdapter;//地图实体
    McResourceAdapter resourceAdapter;//这个是投稿时地图实体
    /**
     * Index of the last tapped row, used by onConfirmClicked to index mapResources. It is 0 before
     * any tap.
     */
    int selectedPosition = 0;
    List<WorldItem> selectedWorlds = new ArrayList<WorldItem>();
    private Handler updateHandler = new FolderSelectHandler(this);
    McResourcesDao resourceStore;
    /**
     * Backs resourceAdapter for pathType 1, 4 and 6, so this is the list confirmed resources are
     * read from.
     */
    List<McResources> mapResources = new ArrayList<McResources>();
    List<McResources> addonResources = new ArrayList<McResources>();
    private TextView tipText;
    /**
     * 1, 4 and 6 select skin, texture and script resources, per the titles and tips chosen in
     * onCreate. Any other value, 0 included, selects world mode.
     */
    int pathType;
    List<WorldItem> worldItems = new ArrayList<WorldItem>();
    LocalSkinDao mapStore;
    LocalTextureDao skinStore;
    JsItemRepository scriptStore;
    String selectedPath;
    String exportLogFileName = "exportlog.txt";
    boolean addonAllowed = false;
    private ListView listView;

    /**
     * Set to this at the start of onCreate, before the stores and adapters that take it are built.
     */
    Context context;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.confirm_btn:
                onConfirmClicked();
                break;
            default:
                break;
        }
    }

    private void onConfirmClicked() {
        if (pathType == 0) {
            //选择世界
            if (worldAdapter.getCheckedPositions().isEmpty()) {
                ToastUtil.showShortDirect(this, getResources().getString(R.string.catalog_select_tip));
            } else {
                ToastUtil.showShortDirect(context, getResources().getString(R.string.asyncproc_exporting));
                exportWorld();
            }
        } else {
            //选择皮肤、材质、脚本，投稿时候逻辑
            if (resourceAdapter.getCheckedPositions().isEmpty()) {
                if (pathType == 1)
                    ToastUtil.showShortDirect(this, getResources().getString(R.string.catalog_select_skin));
                else if (pathType == 4)
                    ToastUtil.showShortDirect(this, getResources().getString(R.string.catalog_select_themes));
                else if (pathType == 6)
                    ToastUtil.showShortDirect(this, getResources().getString(R.string.catalog_select_script));
                else
                    ToastUtil.showShortDirect(this, getResources().getString(R.string.catalog_select_tip));
            } else {

                // An empty list or an out-of-range index finishes without calling setResult, so
                // the caller gets the default cancelled result and no path.
                if (mapResources.size() == 0 || mapResources.size() <= selectedPosition) {
                    finish();
                } else {
                    //选择对应的文件
                    Intent intent = new Intent();
                    String path = mapResources.get(selectedPosition).getAddress();
                    if (!StringUtil.isBlank(path)) {
                        // replace removes every occurrence of Constant.PkgUrl, not just the
                        // leading one that startsWith checked.
                        if (path.startsWith(Constant.PkgUrl)) {
                            path = path.replace(Constant.PkgUrl, "");
                        }
                    }
                    //当前路径是纹理，并且是微软地址，返回配置路径
                    if (pathType == 4 && path.contains("com.mojang")) {
                        intent.putExtra("path", Environment.getExternalStorageDirectory() + "/mctools/texture/" + mapResources.get(selectedPosition).getTitle() + ".zip");
                    } else {
                        intent.putExtra("path", path);
                    }
                    intent.putExtra("name", mapResources.get(selectedPosition).getTitle());
                    // Result code 3 with the path and name extras is what the caller receives on a
                    // successful pick.
                    setResult(3, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Returns true only when the world's folder lists exactly one entry and level.dat in it is a
     * regular file, so level.dat plus any other file fails. A null world, a null folder or a
     * failed listing also return false.
     */
    final boolean isValidWorldFolder(WorldItem world) {
        if (world == null || world.getFolder() == null)
            return false;
        File[] files = world.getFolder().listFiles();
        File folder = new File(world.getFolder(), "level.dat");
        if (files == null || files.length != 1 || folder == null || !folder.isFile()
                || !folder.exists())
            return false;
        else
            return true;
    }

    private void loadMapList() {
        new LoadSkinsThread(this).start();

    }

    private void loadSkinList() {
        new LoadTexturesThread(this).start();

    }

    private void loadTextureList() {
        new LoadJsItemsThread(this).start();
    }

    private void loadScriptList() {
        new LoadWorldsThread(this).start();
    }

    private void exportWorld() {
        // With no external storage path the export is dropped silently, after the exporting toast
        // has already been shown.
        String sdcards = StorageUtils.getExternalStoragePathOrNull(context);
        if (StringUtil.isBlank(sdcards))
            return;
        File sdcard = new File(sdcards);
        // Packing runs off the UI thread and is given the activity and the storage root.
        new Thread(new PackWorldRunnable(this, sdcard)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_folder_select);
        setActionBarTitle(getResources().getString(R.string.catalog_title));
        // Defaults to 0, which is world mode, when the caller sends no type.
        pathType = getIntent().getIntExtra("type", 0);
        selectedPath = getIntent().getStringExtra("path");
        addonAllowed = getIntent().getBooleanExtra("canAddon", false);
        if (pathType == 1) {
            setActionBarTitle(getResources().getString(R.string.software_kebawo_select_skin));
        } else if (pathType == 4) {
            setActionBarTitle(getResources().getString(R.string.software_kebawo_select_texture));
        } else if (pathType == 6) {
            setActionBarTitle(getResources().getString(R.string.software_kebawo_select_js));
        } else {
            setActionBarTitle(getResources().getString(R.string.catalog_title));
        }
        tipText = (TextView)findViewById(R.id.tip_txt);
        if (pathType == 1)
            tipText.setText(getResources().getString(R.string.software_kebawo_select_skin_tip));
        else if (pathType == 4)
            tipText.setText(getResources().getString(R.string.software_kebawo_select_texture_tip));
        else if (pathType == 6)
            tipText.setText(getResources().getString(R.string.software_kebawo_select_js_tip));
        else
            tipText.setText(getResources().getString(R.string.folder_select_activity_text));
        listView = (ListView)findViewById(R.id.map_list);
        listView.setOnItemClickListener(this);
        mapStore = new LocalSkinDao(context);
        skinStore = new LocalTextureDao(context);
        scriptStore = new JsItemRepository(context);

        Button confirm = (Button)findViewById(R.id.confirm_btn);
        confirm.setOnClickListener(this);
        Button back = (Button)findViewById(R.id.back_btn);
        back.setOnClickListener(this);

        // Types 1, 4 and 6 share one McResourceAdapter over mapResources; only their loader
        // threads differ.
        if (pathType == 1) {
            resourceAdapter = new McResourceAdapter(context, mapResources);
            listView.setAdapter(resourceAdapter);
        } else if (pathType == 4) {
            resourceAdapter = new McResourceAdapter(context, mapResources);
            listView.setAdapter(resourceAdapter);
        } else if (pathType == 6) {
            resourceAdapter = new McResourceAdapter(context, mapResources);
            listView.setAdapter(resourceAdapter);
        } else {
            worldAdapter = new WorldItemAdapter(this, context, worldItems);
            listView.setAdapter(worldAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pathType != 0) {
            // Clearing before putting keeps at most one checked position, which makes the list
            // single-select.
            resourceAdapter.getCheckedPositions().clear();
            resourceAdapter.getCheckedPositions().put(position, "");
            resourceAdapter.notifyDataSetChanged();
        } else {
            worldAdapter.getCheckedPositions().clear();
            worldAdapter.getCheckedPositions().put(position, "");
            worldAdapter.notifyDataSetChanged();
        }
        // Stored for onConfirmClicked, which in resource mode checks it against the size of
        // mapResources before use.
        selectedPosition = position;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Lists are reloaded on every resume: 1 starts LoadSkinsThread, 4 LoadTexturesThread, 6
        // LoadJsItemsThread, and any other value LoadWorldsThread, each through the loader methods
        // above.
        if (pathType == 1) {
            loadMapList();
        } else if (pathType == 4) {
            loadSkinList();
        } else if (pathType == 6) {
            loadTextureList();
        } else {
            loadScriptList();
        }
    }


}
