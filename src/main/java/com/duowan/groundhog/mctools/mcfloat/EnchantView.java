/*
 * Drives the enchant panel: it wires the views in the given layout, holds every piece of state
 * that the two adapters read and change, and turns the chosen enchants into an inventory item or a
 * saved collection entry. initEnchant must run once first. It finds the views, builds both
 * adapters, installs the listeners, loads DtEnchant and seeds both level maps. setEnchantData then
 * runs whenever the chosen base item changes, replacing enchantItems and enchantChoice for that
 * item. The base item is held as a position in DtEnchant.enchantList and the checked enchants as
 * ids in enchantChoice. Their levels are looked up in enchantLevelMap, or in enchantHightLevelMap
 * while enchatnSwitch is on.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.ItemCollect;
import com.selbezo.persistence.ItemCollectDao;
import com.selbezo.pesdk.archive.material.MaterialKey;
import com.selbezo.pesdk.archive.material.icon.MaterialIcon;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtEnchant;
import com.selbezo.pesdk.mcfloat.model.EnchantItem;
import com.selbezo.pesdk.util.LauncherMcVersion;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnchantView {
    public ImageView enchantIcon;
    public Button enchantMakeButton;
    public Button enchantCollectButton;
    public ToggleButton TbLevel;
    public GridView enchantGridView;
    public ListView enchantListView;
    public EnchantGridViewAdapter mEnchantAdapter;
    public EnchantListViewAdapter mEnchantListAdapter;

    /**
     * Level per enchant id for normal mode, seeded in initEnchant with each enchant's own level
     * and changed by the list adapter's changeLevel.
     */
    public Map<Short,Short> enchantLevelMap = new HashMap<>();
    /**
     * Level per enchant id used while enchatnSwitch is on, seeded with 100 for every enchant.
     */
    public Map<Short,Short> enchantHightLevelMap = new HashMap<>();
    /**
     * Mirrors the TbLevel toggle and selects which level map and which bounds the list, collect
     * and make actions use.
     */
    public boolean enchatnSwitch;
    /**
     * Index of the chosen base item in DtEnchant.enchantList; it starts at 0, so the first entry
     * is used until a grid cell is tapped.
     */
    public int enchantChoicePosition;
    /**
     * Ids of the checked enchants, rebuilt by setEnchantData and by the toggle, and cleared after
     * a make.
     */
    public Set<Short> enchantChoice = new HashSet<>();
    /**
     * Enchants offered for the chosen base item, taken from DtEnchant.getEnchantDataByItemId; null
     * until setEnchantData runs.
     */
    public List<EnchantItem> enchantItems;

    /**
     * Whether the base item grid is shown; tapping enchantIcon flips it and choosing a grid cell
     * clears it.
     */
    public boolean enchantExpandList;

    private View mEnchantLayout;

    Context mContext;

    ItemCollectDao itemDao;

    FloatViewContext mFloatViewContext;
    LauncherRuntime launcherRuntime;

    public EnchantView(Context mContext,View mEnchantLayout,FloatViewContext mFloatViewContext,LauncherRuntime launcherRuntime) {
        this.mContext = mContext;
        this.mEnchantLayout = mEnchantLayout;
        itemDao = new ItemCollectDao(mContext);
        this.mFloatViewContext = mFloatViewContext;
        this.launcherRuntime = launcherRuntime;
    }

    /**
     * 初始附魔面板
     */
    public void initEnchant(){
        enchantIcon = (ImageView) mEnchantLayout.findViewById(R.id.item_icon);
        enchantMakeButton = (Button) mEnchantLayout.findViewById(R.id.enchant_make_btn);
        enchantCollectButton = (Button) mEnchantLayout.findViewById(R.id.collection_btn);
        TbLevel = (ToggleButton) mEnchantLayout.findViewById(R.id.TbLevel);
        enchantGridView = (GridView) mEnchantLayout.findViewById(R.id.enchantGridView);
        enchantListView = (ListView) mEnchantLayout.findViewById(R.id.enchantListList);
        mEnchantAdapter = new EnchantGridViewAdapter(this);
        enchantGridView.setAdapter(mEnchantAdapter);
        mEnchantListAdapter = new EnchantListViewAdapter(this);
        enchantListView.setAdapter(mEnchantListAdapter);

        // This setChecked call runs before the toggle's listener is attached, so it changes no
        // other state.
        enchatnSwitch = false;
        TbLevel.setChecked(enchatnSwitch);

        // 拦截面板上的触摸事件
        mEnchantLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch that reaches the panel itself.
                return true;
            }
        });


        // 附魔上限开关初始
        TbLevel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the toggle on checks every enchant of the current item and turning it
                // off unchecks all; either way the list redraws with the other map and bounds.
                if (!isChecked) {
                    enchantChoice.clear();
                } else {
                    if (enchantItems != null) {
                        for (EnchantItem enchant : enchantItems) {
                            enchantChoice.add(enchant.id);
                        }
                    }
                }
                enchatnSwitch = isChecked;
                mEnchantListAdapter.notifyDataSetChanged();
            }
        });//setOnCheckedChangeListener

        // 收集点
        enchantCollectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (enchantChoice.size() == 0){
                        ToastUtil.showShortDirect(mContext,mContext.getResources().getString(R.string.str_floatcollect_no_select));
                        return;
                    } else {
                        // The collection entry's item is the chosen base item, read by position
                        // from the shared static list.
                        EnchantItem itemInfo = DtEnchant.enchantList.get(enchantChoicePosition);
                        if (itemInfo == null) {
                            ToastUtil.showShortDirect(mContext,mContext.getResources().getString(R.string.str_floatcollect_no_select));
                            return;
                        }else{
                            // 收集
                            List<Integer> enchantList = new ArrayList();
                            for (Short enchant : enchantChoice) {
                                Short level;
                                if(enchatnSwitch){
                                    level = enchantHightLevelMap.get(enchant);
                                }else{
                                    level = enchantLevelMap.get(enchant);
                                }
                                if(level != null){
                                    enchantList.add((int)enchant);
                                    enchantList.add((int)level);
                                }
                            }
                            // Stripping the brackets from List.toString leaves text such as "9, 3,
                            // 17, 2", which is stored in ext1.
                            String enchantStr = enchantList.toString().replace("[","").replace("]","");
                            ItemCollect itemCollect = new ItemCollect();
                            itemCollect.setCreateTime(System.currentTimeMillis());
                            itemCollect.setItemId(itemInfo.id);
                            itemCollect.setName(itemInfo.name);
                            itemCollect.setExt1(enchantStr);
                            // The entry is saved through the DAO and also added to
                            // FloatViewContext's in-memory list, which is created here when still
                            // null.
                            itemDao.save(itemCollect);
                            if(mFloatViewContext.mItemCollectList == null){
                                mFloatViewContext.mItemCollectList = new ArrayList<>();
                            }
                            mFloatViewContext.mItemCollectList.add(itemCollect);
                            ToastUtil.showShortDirect(mContext,mContext.getResources().getString(R.string.str_floatcollect_success));
                            mEnchantListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                catch (Exception ex) {
                    // Any exception while collecting is only printed, and no toast is shown for
                    // it.
                    ex.printStackTrace();
                }
            }
        });

        // 附魔选泽列表
        enchantIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setEnchantData also rebuilds enchantChoice, so opening or closing the grid drops
                // manual checks.
                enchantExpandList = !enchantExpandList;
                setEnchantData();
            }
        });

        // 附魔制作
        enchantMakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getGameMode returns 1, only a toast is shown and nothing else is done.
                if(launcherRuntime.getGameMode() == 1){
                    ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.add_item_not_support_in_creative_model);
                    return;
                }
                LauncherMcVersion mcv = McInstallInfoUtil.mcv;
                // Version 0.12 with beta 6 through 8 is refused before any enchant data is built.
                if (mcv.getMajor() == 0 && mcv.getMinor() == 12  && mcv.getBeta() >= 6 && mcv.getBeta() <=8) {
                    ToastUtil.showShortDirect(mContext.getApplicationContext(),mContext.getResources().getString(R.string.load_not_support_enchant));
                    return;
                } else {
                    if (enchantChoice.size() == 0){
                        ToastUtil.showShortDirect(mContext.getApplicationContext(),mContext.getResources().getString(R.string.str_floatcollect_no_enchant_select));
                        return;
                    } else {
                        short itemId = DtEnchant.enchantList.get(enchantChoicePosition).id;
                        List<Integer> enchantList = new ArrayList();
                        for (Short enchant : enchantChoice) {
                            Short level;
                            if(enchatnSwitch){
                                level = enchantHightLevelMap.get(enchant);
                            }else{
                                level = enchantLevelMap.get(enchant);
                            }
                            if(level != null){
                                enchantList.add((int)enchant);
                                enchantList.add((int)level);
                            }
                        }
                        if (enchantList.size() > 0) {
                            // The same id-then-level pairs are copied into an int array and passed
                            // to addEnchantItemInventory with the base item id.
                            int [] eventListInt = new int[enchantList.size()];
                            for (int i = 0; i < enchantList.size() ; i++) {
                                eventListInt[i] = enchantList.get(i);
                            }
                            // This local runtime, fetched again from LauncherManager, shadows the
                            // constructor's field. When it is null nothing is added, but the steps
                            // below still run.
                            LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
                            if (launcherRuntime != null) {
                                launcherRuntime.addEnchantItemInventory(itemId, 0,eventListInt);
                            }
                        }
                        // Turning the toggle off fires its listener only if it was checked. The
                        // explicit clear below covers the case where it was already off.
                        setTbLevel();
                        ToastUtil.showShortDirect(mContext,mContext.getResources().getString(R.string.str_floatcollect_make_enchant_success));
                        enchantChoice.clear();
                        // Only the make button is recoloured here; the collect button changes
                        // colour on the next checkbox change.
                        enchantMakeButton.setBackgroundColor(mContext.getResources().getColor(R.color.collect_make_btn_disable));
                        mEnchantListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });//setOnClickListener

        // DtEnchant data is loaded after the listeners are set. Both maps are then reseeded from
        // DtEnchant.enchantItems, so a repeated initEnchant discards any levels the user changed.
        DtEnchant.loadAll(mContext);
        enchantLevelMap.clear();
        enchantHightLevelMap.clear();
        for (EnchantItem enchant: DtEnchant.enchantItems.values()) {
            enchantLevelMap.put(enchant.id,enchant.level);
            enchantHightLevelMap.put(enchant.id,(short)100);
        }
        // This runs last because it needs the adapters, the maps and the loaded list.
        setEnchantData();
    }

    public void setEnchantData(){
        // The icon of the base item at enchantChoicePosition is keyed by its id with data 0, and
        // left unchanged when absent.
        MaterialIcon mt = MaterialIcon.icons.get(new MaterialKey(DtEnchant.enchantList.get(enchantChoicePosition).id, (short) 0));
        if (mt != null){
            BitmapDrawable bd = new BitmapDrawable(mt.bitmap);
            bd.setDither(false);
            bd.setAntiAlias(false);
            bd.setFilterBitmap(false);
            enchantIcon.setImageDrawable(bd);
        }
        if(enchantExpandList){
            enchantGridView.setVisibility(View.VISIBLE);
            enchantIcon.setBackgroundResource(R.drawable.ic_select_enchant_press);
            // The grid is refreshed only when it is shown, so that its pressed background follows
            // the current choice.
            mEnchantAdapter.notifyDataSetChanged();
        }else{
            enchantGridView.setVisibility(View.GONE);
            enchantIcon.setBackgroundResource(R.drawable.ic_select_enchant);
        }
        // The choice is reset on every call. With enchatnSwitch on, every enchant of the new item
        // is checked; otherwise none are.
        enchantChoice.clear();
        enchantItems = DtEnchant.getEnchantDataByItemId(DtEnchant.enchantList.get(enchantChoicePosition).id);
        if(enchatnSwitch){
            for (EnchantItem enchant : enchantItems) {
                enchantChoice.add(enchant.id);
            }
        }else{
            enchantChoice.clear();
        }
        mEnchantListAdapter.notifyDataSetChanged();
    }

    public void setTbLevel(){
        // The flag is set before unchecking TbLevel, so it is false even when TbLevel is null.
        // When TbLevel was checked, its listener also runs and clears enchantChoice.
        enchatnSwitch = false;
        if(TbLevel != null) {
            TbLevel.setChecked(enchatnSwitch);
        }
    }
}
