/*
 * Shows the user's texture resources in a list, with a batch mode for selecting and deleting
 * several at once. LoadResourcesThread loads the list in the background and posts it to handler,
 * and startBatchTask runs deletion on a DeleteResourcesThread. FragmentClickListener reads and
 * changes the package-visible fields directly, above all batchMode and selectedResources.
 * onActivityCreated must run before any of this, because it sets hostActivity and builds the
 * views, DAOs and texture handler the other methods use.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.texture.TextureImportActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureSelectActivity;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.LocalTextureDao;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.StatisticsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyResourceFragment extends LoadingFragment implements AbsListView.OnScrollListener {
    ListView listView;
    LinearLayout tipLayout;
    TextView localCountView;
    TextView remoteCountView;
    TextView emptyView;
    LinearLayout batchBar;
    Button selectAllButton;
    TextView hintView;
    LinearLayout toolbar;
    Button libraryButton;
    Button addButton;
    ResourceListAdapter adapter;
    /**
     * Set true together with showing the batch bar. onResume, exitBatchMode and the cancel button
     * set it false and clear selectedResources.
     */
    public boolean batchMode;
    TextureActionHandler textureHandler;

    McResourcesDao resourceDao;
    LocalTextureDao localTextureDao;
    ResourceActionDialog resourceDialog;
    MyResourceActivity hostActivity;

    /**
     * Read by select-all and updateSelectAllState, which both treat a null or empty list as
     * nothing to select.
     */
    List<McResources> resources = new ArrayList<>();
    /**
     * Keyed by getAddress(), so selecting the same resource twice keeps one entry. Clearing and
     * select-all filling lock on this map.
     */
    Map<String, McResources> selectedResources = new HashMap<>();

    /**
     * One listener is shared by every button wired in initViews, and it dispatches on view id.
     */
    View.OnClickListener clickListener = new FragmentClickListener(this);
    Handler handler = new MyResourceHandler(this);

    /**
     * Needs getView() and hostActivity, so it is called from onActivityCreated after both exist.
     */
    protected void initViews() {
        tipLayout = (LinearLayout) this.getView().findViewById(R.id.tips_import);
        batchBar = (LinearLayout) this.getView().findViewById(R.id.batch_bar);
        localCountView = (TextView) this.getView().findViewById(R.id.tv_resource_local);
        remoteCountView = (TextView) this.getView().findViewById(R.id.tv_resource_remote);
        hintView = (TextView) this.getView().findViewById(R.id.tv_mc_resource_hint);
        emptyView = (TextView) this.getView().findViewById(R.id.tv_texture_openmanage);
        emptyView.setOnClickListener(clickListener);
        addButton = (Button) this.getView().findViewById(R.id.bt_add);
        addButton.setOnClickListener(clickListener);
        toolbar = (LinearLayout) this.getView().findViewById(R.id.toolsbar);
        libraryButton = (Button) this.getView().findViewById(R.id.bt_show_texture_library);
        libraryButton.setOnClickListener(clickListener);
        Button cancelButton = (Button) this.getView().findViewById(R.id.bt_cancel);
        Button commitButton = (Button) this.getView().findViewById(R.id.bt_select);
        selectAllButton = (Button) this.getView().findViewById(R.id.bt_select_all);
        selectAllButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        commitButton.setOnClickListener(clickListener);
        localCountView.setOnClickListener(clickListener);
        remoteCountView.setOnClickListener(clickListener);

        TextView empView = new TextView(hostActivity);
        empView.setText(R.string.scroll_end_text1);
        empView.setTextColor(getResources().getColor(R.color.text_color_gray3));
        empView.setGravity(Gravity.CENTER);
        empView.setWidth(-1);
        empView.setPadding(0, 10, 0, 10);
        empView.setTextSize(14);

        listView = (ListView) this.getView().findViewById(R.id.listView1);
        adapter = new ResourceListAdapter(this);
        // The footer is added before setAdapter, an order older ListView versions require for
        // footers.
        listView.addFooterView(empView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        // onResume calls textureHandler.loadPacks, so the handler must exist; the fragment
        // lifecycle runs onActivityCreated before onResume.
        resourceDao = new McResourcesDao(hostActivity);
        localTextureDao = new LocalTextureDao(hostActivity);
        textureHandler = new TextureActionHandler(hostActivity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a MyResourceActivity. The fragment then registers
        // itself so that activity can reach it.
        hostActivity = (MyResourceActivity) getActivity();
        hostActivity.setTextureFragment(this);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not applied.
        return inflater.inflate(R.layout.mcresource_list_fragment2, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy, so any later callback that uses hostActivity sees null.
        hostActivity = null;
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen resets to normal mode with no selection, reloads the handler's
        // packs, then reloads the list in the background.
        batchMode = false;
        batchBar.setVisibility(View.GONE);
        synchronized (selectedResources) {
            selectedResources.clear();
        }
        textureHandler.loadPacks();
        reloadResources();
    }

    /**
     * One dialog instance is created on first use and reused for every later resource.
     */
    public void showResourceDialog(McResources resource) {
        if (resourceDialog == null) {
            resourceDialog = new ResourceActionDialog(hostActivity);
        }
        File file;
        long objectSize = 0;
        // Remote resources take their size from the record. Local ones take it from
        // basePath/Title.zip on disk, where File.length() gives 0 if the file is absent. A local
        // resource with no basePath stays at 0.
        if (!resource.isLocal) {
            objectSize = resource.getObjectSize();
        } else if (textureHandler.basePath != null) {
            file = new File(textureHandler.basePath + File.separator + resource.getTitle() + ".zip");
            objectSize = file.length();
        }
        resourceDialog.setInfo(resource.getTitle(), null, objectSize);
        resourceDialog.setListener(createDialogCallback(resource));
        // The primary action is offered only for resources that are not local.
        resourceDialog.setPrimaryVisible(!resource.isLocal);
        resourceDialog.show();
    }

    /**
     * Counts resources whose pack the handler does not hold, the same set select-all picks. The
     * button is marked selected only when the selection is non-empty and its size equals that
     * count. For example, 4 resources with 1 held and 3 selected is selected, while 0 selectable
     * stays unselected.
     */
    final void updateSelectAllState() {
        int count = 0;
        if (resources != null && resources.size() > 0) {
            for (McResources resources2 : resources) {
                String packFileName = TexturePackManager.getInstance().getTexturePackFileName(resources2);
                if (!textureHandler.containsPack(packFileName)) {
                    count++;
                }
            }
        }
        if (selectedResources != null && selectedResources.size() > 0 && selectedResources.size() == count) {
            selectAllButton.setTextColor(getResources().getColor(R.color.btn_txt_color1));
            selectAllButton.setSelected(true);
        } else {
            selectAllButton.setTextColor(getResources().getColor(R.color.text_color1));
            selectAllButton.setSelected(false);
        }
    }

    /**
     * Swaps the hint and the add button, so exactly one of them is visible.
     */
    public void setCommitVisible(boolean visible) {
        if (visible) {
            hintView.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    public ActionDialogListener createDialogCallback(McResources resource) {
        return new ResourceOptionListener(this, resource);
    }

    /**
     * Each call starts a new loader thread, and nothing stops two loads from overlapping.
     */
    public void reloadResources() {
        new LoadResourcesThread(this).start();
    }

    /**
     * Only ever shows the bar; passing false leaves it unchanged, so callers hide it with
     * setVisibility(View.GONE).
     */
    public void setBatchBarVisible(boolean visible) {
        if (visible) {
            batchBar.setVisibility(View.VISIBLE);
        }
    }

    public void startBatchTask() {
        new DeleteResourcesThread(this).start();
    }

    /**
     * With an empty list it shows a tip and does not enter batch mode.
     */
    public void enterBatchMode() {
        if (resources.size() <= 0) {
            Toast.makeText(hostActivity, getResources().getString(R.string.res_sel_tips2), Toast.LENGTH_SHORT).show();
            hostActivity.showProgress();
            return;
        }
        updateSelectAllState();
        setBatchBarVisible(true);
        batchMode = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns whether batch mode was on before the call. When it was off, nothing changes.
     */
    public boolean exitBatchMode() {
        boolean wasBatchMode = batchMode;
        if (wasBatchMode) {
            batchMode = false;
            synchronized (selectedResources) {
                selectedResources.clear();
            }
            batchBar.setVisibility(View.GONE);
            hostActivity.showProgress();
            adapter.notifyDataSetChanged();
        }
        return wasBatchMode;
    }

    public void importTexture() {
        // Request code 2 marks this launch when the import result comes back to hostActivity.
        hostActivity.startActivityForResult(new Intent(hostActivity, TextureImportActivity.class), 2);
        StatisticsUtil.logEvent((Context) hostActivity, "texture_import", (String) null);
    }

    public void openTextureSelect() {
        hostActivity.startActivity(new Intent(hostActivity, TextureSelectActivity.class));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change of scroll state, including going back to idle, hides the import tip.
        tipLayout.setVisibility(View.GONE);
    }
}
