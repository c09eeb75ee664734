/*
 * Screen for editing the creatures in the loaded world. onCreate builds the views and starts
 * loadRunnable on a new thread. Loading fills the level's entities and tile entities from the
 * world's entity data. countEntities then tallies entities per type into entityCounts and rebuilds
 * items, the list that the adapter and listeners index by group position. Animals are added
 * through showAnimalPicker and spawnForSelected, which create entities at the player's location.
 * Each change to the entity list is followed by saveEntities with a loading dialog that the
 * handler hides, and then by a recount and an adapter refresh.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.app.Dialog;
import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.AnimalListAdapter;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.duowan.groundhog.mctools.activity.item.DataItem;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.entity.Entity;
import com.selbezo.pesdk.archive.entity.EntityType;
import com.selbezo.pesdk.archive.entity.EntityTypeLocalization;
import com.selbezo.pesdk.archive.entity.LivingEntity;
import com.selbezo.pesdk.archive.io.EntityDataConverter.EntityData;
import com.selbezo.pesdk.archive.util.Vector3f;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 修正怪物
 */
public class ModifyCreatureActivity extends BaseActionBarActivity {

    ProgressBar progressBar;
    LinearLayout container;
    ExpandableListView expandableList;
    CreatureListAdapter adapter = null;
    private Button confirmButton;
    /**
     * Set to this in onCreate before initViews, which passes it to the adapter as the inflating
     * owner; buildItems and getAnimalItems also read resources through it.
     */
    ModifyCreatureActivity activity;
    /**
     * Entity list taken from the level in loadEntities; countEntities tallies this list and treats
     * null as empty.
     */
    private List<Entity> entities;

    /**
     * Seek bar maximum and the divisor for each group's count progress.
     */
    public final Integer maxCount = 100;

    /**
     * Per-type counts from the last countEntities; getAnimalItems reads it, so a count must have
     * happened first.
     */
    private Map<EntityType, Integer> entityCounts;
    /**
     * One DataItem per counted type, in EntityType declaration order because it is filled from an
     * EnumMap; group positions index this list.
     */
    List<DataItem> items = new ArrayList<DataItem>();
    Runnable loadRunnable = new CreatureLoadRunnable(this);
    DialogHelper loadingDialog;
    /**
     * Passed to saveEntities; the messages it receives hide the loading dialog.
     */
    Handler handler = new RefreshHandler(this);

    /**
     * 打开动物选择窗口，选择新增动物种类
     */
    final void showAnimalPicker(final ModifyCreatureActivity activity, final int position) {
        // Any exception while building or showing the picker is caught and ignored, and no dialog
        // appears.
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.setTitle(getResources().getString(R.string.inc_animal));
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.picker_dialog, null);
            dialog.setContentView(view);
            Button button = (Button) view.findViewById(R.id.animal_confirm);
            GridView gridView = (GridView) view.findViewById(R.id.gridview);
            // Only types not yet present in the level are offered.
            List<AnimalDataItem> items = this.getAnimalItems();
            AnimalListAdapter gridAdapter = new AnimalListAdapter(activity, items, position);
            gridView.setAdapter(gridAdapter);

            dialog.show();
            WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
            // The dialog spans the screen width minus 40 pixels and 70 percent of the screen
            // height; on a 1080 by 1920 screen that gives 1040 by 1344.
            int width = m.getDefaultDisplay().getWidth() - 40;
            int height = (int) (m.getDefaultDisplay().getHeight() * 0.7);

            dialog.getWindow().setLayout(width, height);// 高度设置，根据实际情况
            button.setOnClickListener(new AnimalDialogConfirmListener(this, items, gridAdapter, position, dialog));

        } catch (Exception e) {

        }
    }

    /**
     * Clears and refills items from the counts; a type with no localized name gets the default
     * string resource, which is also stored as the item's tag.
     */
    private void buildItems(Map<EntityType, Integer> counts) {
        items.clear();
        for (Entry<EntityType, Integer> entry : counts.entrySet()) {
            Integer nameValue = EntityTypeLocalization.namesMap.get(entry.getKey());
            if (nameValue == null) {
                nameValue = R.string.entity_type_default;
            }
            DataItem item = new DataItem();
            item.setName(activity.getResources().getText(nameValue));
            item.setTag(nameValue);
            item.setCount(entry.getValue());
            item.setEntityType(entry.getKey());
            items.add(item);
        }
    }

    /**
     * The list container starts hidden and the progress bar visible.
     */
    public void initViews() {
        this.setContentView(R.layout.creature_list);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.container = (LinearLayout) findViewById(R.id.container);
        container.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        expandableList = (ExpandableListView) findViewById(R.id.expandableListView1);
        confirmButton = (Button) findViewById(R.id.creature_confirm);
        confirmButton.setOnClickListener(new CreatureButtonClickListener(this));
        // Both adapter arguments are this activity, because activity was set just before
        // initViews.
        adapter = new CreatureListAdapter(this, activity);
        expandableList.setAdapter(adapter);
        this.expandableList.setOnGroupExpandListener(new CreatureGroupExpandListener(this));

    }

    /**
     * Creates count new instances of the type's entity class through its no-argument constructor.
     * Each gets the type id and the given location, and is appended to the level's entity list.
     * Living entities start at their maximum health, cast to short. Reflection failures propagate
     * to the caller.
     */
    public void spawnEntities(EntityType entityType, Vector3f location, int count) throws IllegalAccessException,
            InstantiationException {
        List<Entity> entities = AppUtil.level.getEntities();

        for (int ix = 0; ix < count; ix++) {
            Entity entity = (Entity) entityType.getEntityClass().newInstance();
            entity.setEntityTypeId(entityType.getId());
            entity.setLocation(location);
            if (entity instanceof LivingEntity) {
                ((LivingEntity) entity).setHealth((short) ((LivingEntity) entity).getMaxHealth());
            }
            entities.add(entity);
        }
    }

    public void showLoading5(String message) {
        if (loadingDialog == null) {
            loadingDialog = new DialogHelper(this);
        }
        loadingDialog.showMessage(message);
    }

    /**
     * A null selection does nothing, not even a save. Each selected index picks a type from items.
     * A failed spawn for one type is logged and the remaining types still spawn. All new entities
     * appear at the player's current location, and one save, recount and refresh follow.
     */
    public void spawnForSelected(List<AnimalDataItem> items, List<Integer> selectedPositions, int count) {
        if (selectedPositions != null) {
            for (Integer position : selectedPositions) {
                AnimalDataItem item = items.get(position);
                Vector3f location = AppUtil.level.getPlayer().getLocation();
                try {
                    this.spawnEntities(item.getAnimalType(), location, count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.showLoading5(this.getResources().getString(R.string.wating));
            AppUtil.saveEntities(AppUtil.level, AppUtil.getWorldItem(), activity, handler);
            this.countEntities();
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds a new EnumMap on each call, so types absent from entities drop out of the list; [pig,
     * sheep, pig] gives pig 2 and sheep 1.
     */
    protected void countEntities() {
        entityCounts = new EnumMap<EntityType, Integer>(EntityType.class);

        if (entities != null)
            for (Entity entity : entities) {
                Integer count;
                EntityType type = entity.getEntityType();

                count = entityCounts.get(type);
                if (count != null)
                    count = count.intValue() + 1;
                else
                    count = 1;

                entityCounts.put(type, count);
            }
        this.buildItems(entityCounts);
    }

    /**
     * Dismiss errors are logged, not thrown; if no dialog was ever created it does nothing.
     */
    public void hideLoading5() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the world has no entity data, the level keeps its current entities; either way,
     * entities is taken from the level and counted. A failure is logged and the count is skipped.
     */
    final void loadEntities() {
        try {
            EntityData entityData = WorldUtil.readEntityData(AppUtil.getWorldItem());
            if (entityData != null) {
                AppUtil.level.setEntities(entityData.entities);
                AppUtil.level.setTileEntities(entityData.tileEntities);
            }
            entities = AppUtil.level.getEntities();
            this.countEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.creature_list);
        this.setActionBarTitle(getResources().getString(R.string.creature_set));
        // Must be set before initViews, which hands activity to the adapter as its inflating
        // owner.
        activity = this;
        initViews();
        // loadRunnable runs on a new thread rather than the main thread, while the progress bar is
        // showing.
        Thread initThread = new Thread(loadRunnable);
        initThread.start();
    }

    private List<AnimalDataItem> getAnimalItems() {
        List<AnimalDataItem> items = new ArrayList<AnimalDataItem>();
        // Offers every localized type except the listed non-creature types and any type already
        // counted; entityCounts must be non-null here.
        for (Entry<EntityType, Integer> entry : EntityTypeLocalization.namesMap.entrySet()) {
            EntityType type = entry.getKey();
            Integer nameValue = entry.getValue();
            if (!type.equals(EntityType.UNKNOWN) && !type.equals(EntityType.PLAYER) && !type.equals(EntityType.FALLING_BLOCK)
                    && !type.equals(EntityType.PRIMED_TNT) && !type.equals(EntityType.PAINTING) && !type.equals(EntityType.SNOWBALL)
                    && !type.equals(EntityType.ARROW) && !entityCounts.containsKey(type)) {
                AnimalDataItem item = new AnimalDataItem();
                if (nameValue == null) {
                    nameValue = R.string.entity_type_default;
                }
                item.setName(activity.getResources().getText(nameValue).toString());
                item.setAnimalType(type);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Collapses each expanded group; it is called after a removal changes the group list.
     */
    final void collapseAllGroups() {
        Integer groupCount = adapter.getGroupCount();
        for (int position = 0; position < groupCount; position++) {
            if (this.expandableList.isGroupExpanded(position)) {
                this.expandableList.collapseGroup(position);
            }
        }
    }
}
