/*
 * Supplies the cells of a float-panel grid, picking its data source by the integer mode fixed at
 * construction. Animal mode builds its own list once from entity localization maps, the material
 * modes read a per-mode material list or the panel's search list, and the bag, collected and
 * plugin modes read lists held in the shared FloatViewContext. getCount, getItem and getView
 * branch on the same mode so that positions line up. getView fills a recycled or new cell, sets
 * its checked mark from the state's maps, and wires touch, long-click and click listeners that
 * call back into that state.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.selbezo.core.world.LocalWorldLoader;
import com.selbezo.model.persistence.ItemCollect;
import com.selbezo.pesdk.archive.entity.EntityType;
import com.selbezo.pesdk.archive.entity.EntityTypeLocalization;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.archive.material.MaterialKey;
import com.selbezo.pesdk.archive.material.icon.MaterialIcon;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdk.mcfloat.model.PluginItem;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.ClickCallback;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter of the float panel.
 * Modes: 0 animals, below 10 material types, 100 bag items, 12345 collected items, 67890 plugin items.
 */
public class FloatGridAdapter extends BaseAdapter {


    /**
     * Read only in modes below 10 while no search is active; it stays null when
     * Material.materialTypeDataMaps has no entry for the mode, which getCount treats as an empty
     * list.
     */
    List<Material> materials;
    /**
     * Filled only in mode 0, once, by loadAnimalItems in the constructor.
     */
    List<AnimalDataItem> animalItems;
    Context context;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime; every adapter method and every listener made in getView
     * branches on it.
     */
    private int mode;
    private boolean isLoaded = false;            
    /**
     * Run once per process to start plugin icon loading in mode 67890; the three-argument
     * constructor leaves it null.
     */
    private ClickCallback utilHelper;
    /**
     * The adapter keeps only this reference and reads the state's lists and maps on each call, so
     * it shows whatever the state holds when the grid next asks.
     */
    private FloatViewContext floatState;

    /**
     * Leaves the callback null, so it fits every mode except 67890, whose getView may invoke the
     * callback.
     */
    public FloatGridAdapter(Context context, int mode, FloatViewContext state) {
        this(context, mode, null, state);
    }

    public FloatGridAdapter(Context context, int mode, ClickCallback utilHelper, FloatViewContext state) {
        this.context = context;
        this.mode = mode;
        this.utilHelper = utilHelper;
        this.floatState = state;

        // Animal items are built right away because getCount and getView read animalItems
        // directly, with no lazy load.
        if (mode == 0) {
            animalItems = this.loadAnimalItems(context);
        } else if (mode == 12345) {
            // collected items are read from the panel state
        } else {
            // The mode itself is the key into Material.materialTypeDataMaps; this branch also runs
            // for modes 100 and 67890.
            materials = Material.materialTypeDataMaps.get(mode);
        }
        // Fetched once and reused for each new cell in getView.
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {

        // Stays 0 for any mode that none of the branches match, for example 200, so such an
        // adapter shows an empty grid.
        int result = 0;
        if (mode == 0) {
            if (animalItems != null)
                result = animalItems.size();
        } else if (mode < 10) {
            // While a search is active, the material modes list floatState.mItemStackSearchList instead
            // of this type's materials. Both sources are checked against the same checkedMaterials
            // map.
            if (!floatState.inSearchStatus) {
                if (materials != null)
                    result = materials.size();
            } else {
                if(floatState.mItemStackSearchList != null)
                    result = floatState.mItemStackSearchList.size();
            }
        } else if (mode == 100) {
            // Bag mode needs floatState.userBagList to be non-null.
            result = floatState.userBagList.size();
        } else if (mode == 12345) {
            if (floatState.mItemCollectList != null) {  
                result = floatState.mItemCollectList.size();  
            }
        } else if (mode == 67890) {
            if (floatState.pluginItemList != null) { 
                result = floatState.pluginItemList.size();  
            }
        }
        return result;
    }
    @Override
    public Object getItem(int position) {

        // Mirrors getCount's branching so a position means the same item in both. Modes 0, below
        // 10 and 100 index their list without a null check, which relies on the grid asking only
        // for positions below getCount. Collected and plugin modes, and any unmatched mode, give
        // null.
        Object result = null;

        if (mode == 0) {
            result = animalItems.get(position);
        } else if (mode < 10) {
            if (!floatState.inSearchStatus) {
                result = materials.get(position);
            } else {
                result = floatState.mItemStackSearchList.get(position);
            }
        } else if (mode == 100) {
            result = floatState.userBagList.get(position);
        } else if(mode == 12345) {
            if (floatState.mItemCollectList != null) {
                result = floatState.mItemCollectList.get(position);  
            }
        } else if(mode == 67890) {
            if (floatState.pluginItemList != null) {
                result = floatState.pluginItemList.get(position);
            }
        }
        return result;
    }
    @Override
    public long getItemId(int position) {

        // Every item reports id 0, so the grid can match cells only by position.
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        // Each mode branch may set this, and it alone decides whether the checked icon shows at
        // the end.
        boolean isFavor = false;
        ViewHolder holder;
        // Because the mode never changes, a recycled view always has the layout this adapter
        // inflated. findViewById gives null for an id the layout lacks, which the later null
        // checks on enchantIcon and lineView allow for.
        if (convertView == null) {
            if (mode == 0) {
                // Animal cells use their own layout; every other mode shares the item layout.
                view = inflater.inflate(R.layout.float_right_gridviewbio_item, null);
            } else {
                view = inflater.inflate(R.layout.float_right_gridview_item, null);
            }
            ImageView iv = (ImageView)view.findViewById(R.id.iv);
            ImageView checkedIcon = (ImageView)view.findViewById(R.id.item_checked_icon);
            TextView tv = (TextView)view.findViewById(R.id.tv);
            TextView enchantIcon = (TextView)view.findViewById(R.id.enchant_icon);
            TextView countView = (TextView)view.findViewById(R.id.count);
            View linev = view.findViewById(R.id.line_icon);
            ImageView backgroundIcon = (ImageView)view.findViewById(R.id.img2);
            holder = new ViewHolder(iv, checkedIcon, tv, enchantIcon, countView, linev, backgroundIcon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }

        if(mode == 0) {
            AnimalDataItem item = animalItems.get(position);
            // The drawable is looked up by the name "animal" followed by the entity id, so an
            // entity with id 12 needs a resource named animal12; when it is missing, the generic
            // item background is used instead.
            Drawable d = LocalWorldLoader.loadDrawable(context, "animal"+item.getAnimalType().getId());
            if (d != null) {
                holder.icon.setBackgroundDrawable(d);
            } else {
                holder.icon.setBackgroundResource(R.drawable.item_imgbg);
            }
            // An animal is checked when its entity id is a key of entityAddedList; a null map
            // leaves it unchecked.
            Map<Integer,AnimalDataItem> aniMap = floatState.entityAddedList;
            if (aniMap != null && aniMap.containsKey(item.getAnimalType().getId())) {
                isFavor = true;
            }

            holder.nameView.setText(item.getName());
        } else if (mode < 10){
            // Both branches check against itemstackAddedList; only the list being shown changes
            // with search status.
            List<Material>  tempMaterial = null;
            Map<Integer,Material> mapMaterial = null;
            if (!floatState.inSearchStatus) {
                tempMaterial = materials;
                mapMaterial = floatState.itemstackAddedList;
            } else {
                tempMaterial = floatState.mItemStackSearchList;
                mapMaterial = floatState.itemstackAddedList;
            }
            Material item = null;
            // If the search list shrank after getCount ran, the position may be past its end; the
            // cell is then returned with whatever content it had before.
            if (position < tempMaterial.size()) {
                item = tempMaterial.get(position);               
            }       
            if( item == null ) return view;

            // The icon is looked up by exact id and damage first, then by the same id with damage
            // 0. For example, id 35 with damage 14 uses the 35:0 icon when no 35:14 icon exists.
            // With neither, the icon is made invisible, so it keeps its space, and the background
            // is cleared.
            MaterialIcon material = MaterialIcon.icons.get(new MaterialKey((short)item.getId(), item.getDamage()));
            if (material == null) {
                material = MaterialIcon.icons.get(new MaterialKey((short) item.getId(), (short) 0));
            }
            if (material != null) {
                holder.icon.setImageBitmap(material.bitmap);
                holder.icon.setVisibility(View.VISIBLE);

                holder.backgroundIcon.setImageBitmap(material.bitmap);

            } else {
                holder.backgroundIcon.setImageBitmap(null);
                holder.icon.setVisibility(View.INVISIBLE);
            }             	
            holder.nameView.setText(item.getName());        

            // key: id in the high 16 bits, damage below
            int typeData = (item.getId() << 16) + item.getDamage();  
            // For id 35 and damage 14 the key is 35 × 65536 + 14 = 2293774. Because it uses
            // addition, a negative damage borrows from the id bits.
            if (mapMaterial != null && mapMaterial.containsKey(typeData)) {
                isFavor = true;
            }
        }
        else if(mode==100)
        {
            // The same bounds guard as the material branch, against a bag list that shrank after
            // getCount.
            BagItem item=null;
            if (position < floatState.userBagList.size()) {
                item = floatState.userBagList.get(position);
            }
            if(item==null)return view;
            MaterialIcon material=MaterialIcon.icons.get(new MaterialKey((short)item.getId(),(short)item.getData()));
            if(material==null)
            {
                material=MaterialIcon.icons.get(new MaterialKey((short)item.getId(),(short)0));
            }
            // Cleared first so that a recycled cell shows no old name when neither the plugin
            // lookup nor the material lookup below supplies one.
            holder.nameView.setText("");
            if(material!=null)
            {
                // Turning off dithering, anti-aliasing and bitmap filtering makes the small icon
                // scale with sharp pixels instead of being blurred by bilinear filtering.
                BitmapDrawable bd = new BitmapDrawable(material.bitmap);
                bd.setDither(false);
                bd.setAntiAlias(false);
                bd.setFilterBitmap(false);
                holder.icon.setImageDrawable(bd);
                holder.icon.setVisibility(View.VISIBLE);
                holder.backgroundIcon.setImageDrawable(bd);
            }
            else
            {
                // A bag id without a material icon is looked up among the plugin items. When one
                // matches and a launcher runtime exists, the plugin's bitmap, or the default
                // script icon if that bitmap is missing or recycled, is shown together with the
                // plugin name.
                holder.backgroundIcon.setImageBitmap(null);
                PluginItem pItem=findPluginItem(item.getId());
                if(pItem!=null)
                {
                    LauncherRuntime runtime=LauncherManager.getInstance().getLauncherRuntime();
                    if(runtime!=null)
                    {
                        Bitmap bp=runtime.getDtPlugin().getDrwId(pItem.id);
                        if(bp==null||bp.isRecycled())
                        {
                            holder.icon.setImageResource(R.drawable.mcfloat_js_default);
                        }
                        else
                        {
                            holder.icon.setImageBitmap(bp);
                        }
                        holder.nameView.setText(pItem.name);
                    }
                }
            }
            // The stack count is shown for every bag cell, whichever path set the icon.
            holder.countView.setText(String.valueOf(item.getCount()));
            holder.countView.setVisibility(View.VISIBLE);

            // Bag selection is kept by position in userBagStatus, not by item id, so the mark
            // follows the slot. isFavor is set on both branches.
            if(floatState.userBagStatus.contains(position))
            {
                isFavor=true;
            }
            else
            {
                isFavor=false;
            }
            //----------设置名称
            Material itemStack=Material.materialMap.get(new MaterialKey((short)item.getId(),(short)item.getData()));
            if(itemStack==null)
                itemStack = Material.materialMap.get(new MaterialKey((short)item.getId(),(short)0));

            if(!StringUtil.isEmpty(item.getShowName())){                	
                holder.nameView.setText(item.getShowName());
            }else if(itemStack!=null&&itemStack.getName()!=null)
            {
                holder.nameView.setText(itemStack.getName());
            }

            //-------设置附魔
            if(holder.enchantIcon != null) {                	
                // The enchant marker appears whenever the bag item carries any enchant data, and
                // is hidden otherwise, so a recycled cell loses a stale marker.
                if(item.getEnchantData() == null) {
                    holder.enchantIcon.setVisibility(View.GONE);
                } else {
                    holder.enchantIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (mode == 12345) {     
            // getItem gives null when the collected list is null, and the cell is then returned
            // unfilled.
            if(getItem(position) == null) {
                return view;
            }

            final ItemCollect item = (ItemCollect)getItem(position);
            // The same two-step icon lookup as the bag branch: exact id and damage, then damage 0.
            MaterialIcon material = MaterialIcon.icons.get(
                    new MaterialKey((short)item.getItemId(), (short)item.getDamage()));

            if (material == null) {
                material = MaterialIcon.icons.get(new MaterialKey((short)item.getItemId(), (short)0));
            }
            if (material != null) {
                BitmapDrawable bd = new BitmapDrawable(material.bitmap);
                 bd.setDither(false);
                 bd.setAntiAlias(false);
                 bd.setFilterBitmap(false);
                holder.icon.setImageDrawable(bd);
                holder.backgroundIcon.setImageDrawable(bd);
                holder.icon.setVisibility(View.VISIBLE);

            } else {
                holder.backgroundIcon.setImageBitmap(null);
                holder.icon.setVisibility(View.INVISIBLE);
            }
            holder.nameView.setText(item.getName());

            //判断是否收藏
            if (floatState.entityCollectList.containsKey(item.getId())) {
                isFavor = true;
            } else {
                isFavor = false;
            }
            //设置附魔
            if(holder.enchantIcon != null) {                	
                // ext1 stands in here for enchant data: any non-null value shows the marker.
                if(item.getExt1() == null) {
                    holder.enchantIcon.setVisibility(View.GONE);
                } else {
                    holder.enchantIcon.setVisibility(View.VISIBLE);
                }
            }

        } else if (mode == 67890) {
            if (getItem(position) == null) {
                return view;

            }          	
            PluginItem item = (PluginItem)getItem(position);
            holder.nameView.setText(item.name);

            // The icon is read from the runtime only after the state reports loading done; before
            // that, and whenever the runtime is absent or the bitmap is missing or recycled, the
            // default script icon is shown and the background cleared.
            if(holder != null && item != null) {
                LauncherRuntime   runtime = null;
                Bitmap icon = null;
                // Plugin icons are read only after FloatViewContext.hasFinishLoadPluginDrw is set. Until
                // then every plugin cell shows the default icon. The load request is made once for
                // the whole process through the static pluginIconsRequested flag, and it goes
                // through the callback given to the four-argument constructor.
                if (FloatViewContext.hasFinishLoadPluginDrw) {
                    runtime=LauncherManager.getInstance().getLauncherRuntime();
                    if(runtime!=null)
                        icon = runtime.getDtPlugin().getDrwId(item.id);
                } else {
                    // The flag is set before the callback runs, so other cells drawn in the same
                    // pass, or later ones, do not request the load again.
                    if (!FloatViewContext.hasLoadingPluginDrw) {//预加载, 只加载一次
                        FloatViewContext.hasLoadingPluginDrw = true;   
                        utilHelper.onCallback();
                    }
                }

                // Recycled bitmaps are skipped because drawing a recycled bitmap throws at draw
                // time.
                if(icon != null && !icon.isRecycled()) {
                    holder.backgroundIcon.setImageBitmap(icon);
                    holder.icon.setImageBitmap(icon);
                } else {
                    holder.backgroundIcon.setImageBitmap(null);
                    holder.icon.setImageResource(R.drawable.mcfloat_js_default);
                }
            }
            // A plugin is checked when its id is a key of pluginChoiceMap.
            if (floatState.pluginChoiceMap.containsKey(item.id)) {
                isFavor = true;
            }

        }
        // Set in both directions so a recycled cell never keeps the previous item's mark.
        if (isFavor) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
        }

        // The touch and long-press compose table is attached only on installs newer than 14 and
        // never to animal or bag cells. The listeners are replaced on every getView so they
        // capture the current position.
        if(holder.lineView!=null&&McInstallInfoUtil.isNewerThan14()&&mode!=0&&mode!=100)
        {
            holder.lineView.setOnTouchListener(new View.OnTouchListener() {            		
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On release or cancel the two children of the cell go back to child 0 hidden
                    // and child 1 shown, and the compose table is removed. Returning false lets
                    // the event continue on to the long-click and click handling.
                    if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if(v instanceof LinearLayout){
                            ((LinearLayout)v).getChildAt(0).setVisibility(View.GONE);
                            ((LinearLayout)v).getChildAt(1).setVisibility(View.VISIBLE);
                        }
                        floatState.removeBagItemComposedTable();
                    }
                    return false;
                }
            });

            holder.lineView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The id, data, type and plugin id are gathered per mode; the type is set only
                    // for material modes and the plugin id only for plugin mode. The id is cast to
                    // short, so an id of 40000 becomes −25536 and fails the itemid > 0 test below,
                    // and no table is shown.
                    short itemid = 0;
                    short itemdat = 0;
                    int    itemtype = 0;
                    Integer   plugId = null;
                    if (mode == 100 && position < floatState.userBagList.size()) {
                        BagItem bagItem = (BagItem)getItem(position);
                        itemid = (short)bagItem.id;
                        itemdat = (short)bagItem.getData();
                    } else if (mode < 10) {
                        Material tmpItem = (Material)getItem(position);
                        itemid = (short)tmpItem.getId();
                        itemdat = tmpItem.getDamage();
                        itemtype = tmpItem.getType();
                    } else if (mode == 12345) {
                        ItemCollect itemCollect = (ItemCollect)getItem(position);
                        itemid = (short)itemCollect.getItemId();
                        itemdat = (short)itemCollect.getDamage();
                    } else if (mode == 67890) {
                        PluginItem pluginItem = (PluginItem)getItem(position);
                        itemid = (short)pluginItem.id;
                        itemdat = 0;
                        plugId = pluginItem.id;
                    }

                    // Shows child 0 and hides child 1, the reverse of what the touch listener does
                    // on release, then opens the compose table. Returning true consumes the long
                    // press, so a click does not also fire.
                    if(itemid > 0 && mode != 0) {
                        if(v instanceof LinearLayout){
                            ((LinearLayout)v).getChildAt(0).setVisibility(View.VISIBLE);
                            ((LinearLayout)v).getChildAt(1).setVisibility(View.GONE);
                        }
                        floatState.showBagItemCoposeTable(itemid, itemdat, plugId, itemtype);
                    }
                    return true;
                }
            });
        }

        if(holder.lineView!=null)
        {
            //点击物品
            holder.lineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floatState.itemGridViewClick(mode, v, position);
                }
            });
        }
        return view;
    }

    /**
     * Caches the cell's child views and is stored as the view's tag, so a recycled cell skips the
     * findViewById calls.
     */
    class ViewHolder {
        protected ImageView icon;
        protected ImageView checkedIcon;
        protected TextView nameView;
        protected TextView enchantIcon;
        protected TextView countView;
        protected View lineView;
        protected ImageView backgroundIcon;

        public ViewHolder(ImageView icon, ImageView checkedIcon, TextView nameView, TextView enchantIcon, TextView countView,View line,ImageView backgroundimg) {
            this.icon = icon;
            this.checkedIcon = checkedIcon;
            this.nameView = nameView;
            this.enchantIcon = enchantIcon;
            this.countView = countView;
            this.lineView = line;
            backgroundIcon = backgroundimg;
        }
    }

    private Class<R.drawable> drawableClass = R.drawable.class;

    /**
     * A linear scan that returns the first plugin whose id matches, or null when the list is null
     * or has no match.
     */
    public PluginItem findPluginItem(int id) {
        if (floatState.pluginItemList != null) { 
            for(PluginItem item : floatState.pluginItemList) {
                if (item.id == id) return item;
            }
        }
        return null;
    }
    
    /**
     * Fills the static names map if it is empty, then adds the extra name maps for the installed
     * version. Only the first matching version check runs, and isNewerThan1104 is tested before
     * isV100 and isV110. Each entry with a non-null type and name that is not excluded becomes one
     * item. An exception at any point returns the items built up to then.
     */
    public static List<AnimalDataItem> loadAnimalItems(Context context) {
        List<AnimalDataItem> items = new ArrayList<AnimalDataItem>();
        try {
            if (EntityTypeLocalization.namesMap == null
                    || EntityTypeLocalization.namesMap.size() == 0) {
                EntityTypeLocalization.initNamesMap();
            }

            if(McInstallInfoUtil.isV3()){
                EntityTypeLocalization.addNewNamesMap012();
            }else if(McInstallInfoUtil.isV4()){
                EntityTypeLocalization.addNewNamesMap012();
                EntityTypeLocalization.addNewNamesMap013();
            }else if(McInstallInfoUtil.isV5()){
                EntityTypeLocalization.addNewNamesMap012();
                EntityTypeLocalization.addNewNamesMap013();
                EntityTypeLocalization.addNewNamesMap014();
            }
            //添加v6版本的字符串名称资源id映射
            else if(McInstallInfoUtil.isV6()){
                EntityTypeLocalization.addNewNamesMap012();
                EntityTypeLocalization.addNewNamesMap013();
                EntityTypeLocalization.addNewNamesMap014();
                EntityTypeLocalization.addNewNamesMap015();
            }
            else if(McInstallInfoUtil.isV16()){
                EntityTypeLocalization.addNewNamesMap012();
                EntityTypeLocalization.addNewNamesMap013();
                EntityTypeLocalization.addNewNamesMap014();
                EntityTypeLocalization.addNewNamesMap015();
                EntityTypeLocalization.addNewNamesMap016();
            }
            else if(McInstallInfoUtil.isV17()){
                EntityTypeLocalization.addNewNamesMap012();
                EntityTypeLocalization.addNewNamesMap013();
                EntityTypeLocalization.addNewNamesMap014();
                EntityTypeLocalization.addNewNamesMap015();
                EntityTypeLocalization.addNewNamesMap016();
                EntityTypeLocalization.addNewNamesMap017();
            }else if(McInstallInfoUtil.isNewerThan1104()){
                EntityTypeLocalization.addNewNamesMap012();
                EntityTypeLocalization.addNewNamesMap013();
                EntityTypeLocalization.addNewNamesMap014();
                EntityTypeLocalization.addNewNamesMap015();
                EntityTypeLocalization.addNewNamesMap016();
                EntityTypeLocalization.addNewNamesMap017();
                EntityTypeLocalization.addNewNamesMap110();
            }else if(McInstallInfoUtil.isV100()||McInstallInfoUtil.isV110()){
                EntityTypeLocalization.addNewNamesMap012();
                EntityTypeLocalization.addNewNamesMap013();
                EntityTypeLocalization.addNewNamesMap014();
                EntityTypeLocalization.addNewNamesMap015();
                EntityTypeLocalization.addNewNamesMap016();
                EntityTypeLocalization.addNewNamesMap017();
            }
            // The items come in the map's iteration order, so the grid order follows namesMap.
            for (Map.Entry<EntityType, Integer> entry : EntityTypeLocalization.namesMap.entrySet()) {
                EntityType entityType = entry.getKey();
                Integer name = entry.getValue();
                if (entityType != null && name != null
                        && (!isExcludedType(entityType))) {
                    AnimalDataItem item = new AnimalDataItem();
                    try {
                        // getText is tried first; if it throws, getString is tried with the same
                        // resource id, and an exception there ends the whole load.
                        item.setName(context.getResources().getText(name)
                                .toString());
                    } catch (Exception ex) {
                        item.setName(context.getResources().getString(name)
                                .toString());
                    }
                    item.setAnimalType(entityType);
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
    /**
     * Null, unknown, the player and the listed non-creature entities return true, so they never
     * become animal cells.
     */
    public static boolean isExcludedType(EntityType type) {
        return type == null || type.equals(EntityType.UNKNOWN)
                || type.equals(EntityType.PLAYER)
                || type.equals(EntityType.FALLING_BLOCK)
                || type.equals(EntityType.PRIMED_TNT)
                || type.equals(EntityType.PAINTING)
                || type.equals(EntityType.SNOWBALL)
                || type.equals(EntityType.ARROW)
                || type.equals(EntityType.ITEM)
                || type.equals(EntityType.EGG);
    }
}
