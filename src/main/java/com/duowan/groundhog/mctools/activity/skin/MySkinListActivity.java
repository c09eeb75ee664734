/*
 * Lists the user's skins, both downloaded resources and locally added ones, and lets the user
 * edit, import, rename or delete them and choose the skin in use. onResume reads the current skin
 * path and the skin-enabled flag from preferences and then calls refreshSkinList. refreshSkinList
 * rebuilds skinList from both DAOs, sorts it by SkinNameComparator and moves the skin in use to
 * the top. The adapter and the click and touch listeners receive this activity and work on its
 * fields, including skinList, popupLayout and emptyLayout.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.persistence.LocalSkinDao;
import com.duowan.groundhog.mctools.persistence.ResourceDao;
import com.duowan.groundhog.mctools.persistence.model.LocalSkin;
import com.duowan.groundhog.mctools.persistence.model.McResources;
import com.selbezo.core.settings.StoragePaths;
import com.duowan.groundhog.mctools.skin.SkinManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zhuoweizhang.mcpelauncher.Utils;

public class MySkinListActivity extends BaseActionBarActivity implements AbsListView.OnScrollListener {

    /**
     * Request code for adding a local skin. The list is refreshed only when that request returns
     * result code 1, which is Activity.RESULT_FIRST_USER, not RESULT_OK.
     */
    public static final int REQUEST_CODE_ADD_LOCAL = 102;
    MySkinListActivity self;
    ListView skinListView;
    LinearLayout popupLayout;
    TextView addSkinText;
    TextView importSkinText;
    TextView deleteSkinText;
    TextView renameSkinText;
    LinearLayout emptyLayout;
    TextView defaultSkinText;
    LinearLayout noSkinLayout;
    Button applyButton;
    Button defaultButton;
    SkinListAdapter2 skinAdapter;
    protected Context minecraftApkContext;
    boolean loading;

    String currentSkinPath;
    boolean skinEnabled;
    String skinStoreDir;
    View overlayView;

    ResourceDao resourceDao;
    LocalSkinDao localSkinDao;

    /**
     * The rows the adapter shows; refreshSkinList clears and refills this one list object in
     * place.
     */
    List<McResources> skinList = new ArrayList<McResources>();
    Map<String, McResources> skinMap = new HashMap<String, McResources>();

    View.OnClickListener itemClickListener = new SkinItemClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ADD_LOCAL && resultCode == 1) {
            refreshSkinList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skin_list);
        setActionBarTitle("我的皮肤");
        self = this;
        popupLayout = (LinearLayout) findViewById(R.id.popup_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.skin_empty_layout);
        addSkinText = (TextView) findViewById(R.id.add_skin);
        importSkinText = (TextView) findViewById(R.id.other_import);
        defaultSkinText = (TextView) findViewById(R.id.detail_default_skin);
        deleteSkinText = (TextView) findViewById(R.id.other_delete_download_skin);
        renameSkinText = (TextView) findViewById(R.id.skin_rename);
        renameSkinText.setOnClickListener(itemClickListener);
        defaultButton = (Button) findViewById(R.id.detail_set_skin_default);
        defaultButton.setOnClickListener(itemClickListener);
        noSkinLayout = (LinearLayout) findViewById(R.id.no_skin_layout);
        applyButton = (Button) findViewById(R.id.add_local_skin);
        applyButton.setOnClickListener(itemClickListener);
        overlayView = findViewById(R.id.overlay);

        Button gotoMarketButton = (Button) findViewById(R.id.goto_market);
        Button importSkinButton = (Button) findViewById(R.id.import_skin);
        deleteSkinText.setOnClickListener(itemClickListener);

        gotoMarketButton.setOnClickListener(itemClickListener);
        importSkinButton.setOnClickListener(itemClickListener);

        setRightIconDrw(R.drawable.ic_edit);
        showRightIcon(new RightIconClickListener(this));

        skinStoreDir = SkinManager.getInstance().getSkinStoreDir().getAbsolutePath();
        importSkinText.setOnClickListener(itemClickListener);
        addSkinText.setOnClickListener(itemClickListener);

        skinListView = (ListView) findViewById(R.id.my_skin_list);
        skinAdapter = new SkinListAdapter2(this);
        skinListView.setAdapter(skinAdapter);
        skinListView.setOnScrollListener(this);

        resourceDao = new ResourceDao(self);
        localSkinDao = new LocalSkinDao(self);
        overlayView.setOnTouchListener(new SkinListTouchListener(this));

    }


    @Override
    protected void onResume() {
        super.onResume();
        loading = false;
        emptyLayout.setVisibility(View.GONE);
        // The skin path comes from preference set 1 and the enabled flag from preference set 0.
        currentSkinPath = Utils.getPrefs(1).getString("player_skin", null);
        skinEnabled = Utils.getPrefs(0).getBoolean("zz_skin_enable", false);
        popupLayout.setVisibility(View.GONE);
        refreshSkinList();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        popupLayout.setVisibility(View.GONE);
    }


    public void refreshSkinList() {
        List<McResources> retList = new ArrayList<McResources>();
        // Downloaded skins are resources stored with base type id 2; local skins are converted
        // into the same McResources type so both can be sorted together.
        List<McResources> taobaoList = resourceDao.listByBaseTypeId(2);
        if (taobaoList != null) {
            retList.addAll(taobaoList);
        }
        List<LocalSkin> localList = localSkinDao.listAll();
        if (localList != null) {
            for (LocalSkin localSkin : localList) {
                retList.add(localSkin.toMCResources());
            }
        }
        Collections.sort(retList, new SkinNameComparator(this));
        if (retList != null && retList.size() > 0) {
            skinList.clear();
            // The skin in use matches when the stored path ends with a separator followed by its
            // file name. For example, "/x/skins/abc.png" matches "abc.png" but not "bc.png".
            if (skinEnabled && currentSkinPath != null) {
                // the skin in use goes to the top of the list
                McResources p = null;
                for (McResources skin : retList) {
                    String fileName = SkinManager.getInstance().getSkinFileName(skin);
                    if (currentSkinPath != null && currentSkinPath.endsWith(File.separator + fileName)) {
                        p = skin;
                        break;
                    }
                }
                // remove(null) changes nothing, so the list is left as it was when no skin
                // matched.
                retList.remove(p);
                if (p != null) {
                    retList.remove(p);
                    skinList.add(0, p);
                }
                skinList.addAll(retList);
            } else {
                skinList.addAll(retList);
            }
            noSkinLayout.setVisibility(View.GONE);
        } else {
            // With no skins at all, the stored skin path is cleared and skins are switched off, so
            // the game falls back to its default skin.
            StoragePaths.setSkin("", self);
            Utils.getPrefs(0).edit().putBoolean("zz_skin_enable", false).commit();
            skinEnabled = false;
            skinList.clear();
            emptyLayout.setVisibility(View.GONE);
            noSkinLayout.setVisibility(View.VISIBLE);
        }
        skinAdapter.notifyDataSetChanged();
        // The default label is shown unless skins are enabled and a path is set.
        if (skinEnabled && currentSkinPath != null) {
            setDefalutSkin(false);
        } else {
            setDefalutSkin(true);
        }
    }

    /**
     * Shows either the text saying the default skin is in use or the button to return to it, never
     * both.
     */
    public void setDefalutSkin(boolean isDefalut) {

        if (isDefalut) {
            defaultSkinText.setVisibility(View.VISIBLE);
            defaultButton.setVisibility(View.GONE);
        } else {
            defaultSkinText.setVisibility(View.GONE);
            defaultButton.setVisibility(View.VISIBLE);
        }

    }

    public void setSkin(String skinName) {
        // Example: a store directory of "/sdcard/skins" and the name "steve.png" give
        // "/sdcard/skins/steve.png". Neither skinEnabled nor the list order changes until the next
        // refresh.
        currentSkinPath = skinStoreDir + File.separator + skinName;
        StoragePaths.setSkin(currentSkinPath, self);
        setDefalutSkin(false);
    }

    /**
     * Both branches hide the popup; true also shows the empty layout.
     */
    public void showOrHide(boolean isShow) {
        if (isShow) {
            popupLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            popupLayout.setVisibility(View.GONE);
        }

    }
}
