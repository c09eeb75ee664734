/*
 * Runs the potion panel of the floating tool: two list pages of gain and negative potions from
 * DtPotion, plus an advanced page with an attack-potion grid, a level toggle, an attack toggle and
 * a duration slider, all held in one ViewPager. initPotionLayout has to run first, because it
 * loads the potion lists, wires the buttons and the tab strip, builds the three pages through
 * initPotionAdapterView, and fills the lists unless McInstallInfoUtil.isV1(). The add button reads
 * the selected indexes on the current page. It then either applies those potions to the player
 * through LauncherRuntime or, when the attack toggle is on, registers them as attack potions and
 * mirrors them in the grid. The shared flags potionSwitch and attackPotionSwitch choose the level
 * set and the path, and leaveMapClearPotion resets them.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.ChangeCallback;
import com.selbezo.app.widget.PagerSlidingTabStrip;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtPotion;
import com.selbezo.pesdk.mcfloat.model.PotionItem;
import com.selbezo.pesdk.util.McInstallInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PotionView {

    private DisplayMetrics mDisplayMetrics;
    private ToggleButton tbPotionLevel;
    private ToggleButton tBtnAttackPotion;
    private View mPotionLayout;

    /**
     * Hosts the pages from mPotionViewList; the add handler switches it to page 2, the advanced
     * page, after registering attack potions.
     */
    ViewPager mPotionPager = null;
    private PotionPageAdapter mPotionPageAdapter = null;

    /**
     * One adapter per list page: index 0 holds gain potions and index 1 negative ones; it stays
     * empty until initPotionAdapterView runs, which is why several methods check its size before
     * indexing.
     */
    List<PotionAdapter> mPotionAdapterList = new ArrayList<PotionAdapter>();
    /**
     * Page views in pager order: the two list layouts, then the advanced layout at index 2, which
     * the slider and showOrHidePotionAdvanceGridView read.
     */
    List<View> mPotionViewList = new ArrayList<View>();

    /**
     * Tab index last reported by the tab strip; the add handler uses it to pick the adapter, the
     * data list and the potion type (0 gives type 1, 1 gives type 2).
     */
    Integer currentPotionPosition = 0;
    /**
     * Grid adapter for attack potions on the advanced page; it is null until
     * initPotionAdapterView, hence the null checks in the clear methods.
     */
    PotionGridViewAdapter mPotionGridViewAdapter;

    Context mContext;
    /**
     * When true, add registers attack potions instead of player effects, and both clear actions
     * act on attack potions instead.
     */
    boolean attackPotionSwitch = false;
    /**
     * Makes the attack-potion tip toast appear only the first time the toggle is switched on for
     * this instance.
     */
    boolean hasShowPotionAdvTips = false;
    /**
     * Set by the level toggle; when true, the add handler takes levels from potionHightLevelMap,
     * which is filled with 100, instead of potionLevelMap.
     */
    boolean potionSwitch;

    /**
     * 是否显示粒子效果
     */
    boolean potionParamShowParticle = true;
    /**
     * Fetched once from the LauncherManager singleton; every game effect change in this class goes
     * through it.
     */
    LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();

    public PotionView(Context context, View potionLayout) {
        mContext = context;
        mPotionLayout = potionLayout;
        // Kept so setTabsValue can convert dp and sp sizes to pixels.
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * 清除所有攻击药水
     */
    final void clearAllAttackPotionEffects() {
        // Clears the runtime side first, then its mirror in the grid, then hides the grid since no
        // attack potion is left to show.
        launcherRuntime.clearAllAttackPotions();
        if (mPotionGridViewAdapter != null) {
            mPotionGridViewAdapter.clearAllPotions();
            mPotionGridViewAdapter.notifyDataSetChanged();
        }
        showOrHidePotionAdvanceGridView(false);
    }

    /**
     * 清除攻击药水负面效果
     */
    private void clearAllAttackPotionNegativeEffects() {
        launcherRuntime.clearAllAttackNegativePotions();
        if (mPotionGridViewAdapter != null) {
            mPotionGridViewAdapter.clearAllNegativePotions();
            mPotionGridViewAdapter.notifyDataSetChanged();
            // Only negative potions are dropped, so the grid stays visible if positive attack
            // potions remain: a count of 2 after clearing shows it, and a count of 0 hides it.
            if (mPotionGridViewAdapter.getCount() > 0) {
                showOrHidePotionAdvanceGridView(true);
            } else {
                showOrHidePotionAdvanceGridView(false);
            }
        }
    }

    /**
     * 清除所有药水效果
     */
    final void clearAllPotionEffects() {
        if (!attackPotionSwitch) {
            launcherRuntime.removePlayerAllEffect();
        } else {
            clearAllAttackPotionEffects();
        }
        // The toast is shown on both paths, after whichever clear ran.
        Toast.makeText(mContext, "已解除所有药水效果", Toast.LENGTH_SHORT).show();
    }

    /**
     * 清除所有负面药水
     */
    final void clearAllPotionNegativeEffects() {
        if (!attackPotionSwitch) {
            launcherRuntime.removePlayerAllNegativeEffect();
        } else {
            clearAllAttackPotionNegativeEffects();
        }
        Toast.makeText(mContext, "已解除所有负面药水效果", Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置标签栏样式
     */
    private void setTabsValue(PagerSlidingTabStrip indicator) {
        indicator.setShouldExpand(true);
        indicator.setDividerColor(Color.parseColor("#00000000"));
        // Heights are dp values converted to pixels; at density 2.0 the 54 dp underline becomes
        // 108 px and the 4 dp indicator becomes 8 px.
        indicator.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, mDisplayMetrics));
        indicator.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mDisplayMetrics));
        // The size is in sp, so the resulting pixel size also follows the user's font scale.
        indicator.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, mDisplayMetrics));
        indicator.setIndicatorColor(Color.parseColor("#27a377"));
        indicator.setSelectedTextColor(Color.parseColor("#ffffff"));
        indicator.setTabBackground(Color.parseColor("#00000000"));
    }

    final void showOrHidePotionAdvanceGridView(boolean isShow) {
        // Does nothing until the advanced page exists at index 2; GONE also removes the grid from
        // layout rather than only hiding it.
        if (mPotionViewList.size() >= 3) {
            GridView gridView = (GridView) mPotionViewList.get(2).findViewById(R.id.grid);
            if (isShow) {
                gridView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.GONE);
            }
        }
    }

    public void clearPortionSelection() {
        // Acts only when both list adapters exist; it empties their selected indexes and redraws
        // them so the marks disappear.
        if (mPotionAdapterList != null && mPotionAdapterList.size() == 2) {
            mPotionAdapterList.get(0).potionChoice.clear();
            mPotionAdapterList.get(1).potionChoice.clear();
            mPotionAdapterList.get(0).notifyDataSetChanged();
            mPotionAdapterList.get(1).notifyDataSetChanged();
        }
    }

    public void initPotionAdapterView() {
        // Clearing first keeps exactly two adapters and three views if this runs again, instead of
        // appending duplicate pages.
        mPotionAdapterList.clear();
        mPotionViewList.clear();
        int pageSize = 2;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        for (int i = 0; i < pageSize; i++) {
            // Both list pages use the same layout; they differ only by the data list given later
            // in initPotionData.
            View layout = mInflater.inflate(R.layout.potion_list_item, null);
            ListView potionList = (ListView) layout.findViewById(R.id.lv_potion);
            PotionAdapter potionGridViewAdapter = new PotionAdapter(mContext);
            potionList.setAdapter(potionGridViewAdapter);
            mPotionAdapterList.add(potionGridViewAdapter);
            mPotionViewList.add(layout);
        }
        View advanceLayout = mInflater.inflate(R.layout.potion_list_advance_item, null);
        GridView advanceGridView = (GridView) advanceLayout.findViewById(R.id.grid);
        mPotionGridViewAdapter = new PotionGridViewAdapter(mContext);
        advanceGridView.setAdapter(mPotionGridViewAdapter);
        tbPotionLevel = (ToggleButton) advanceLayout.findViewById(R.id.tb_potion_level);
        // Pushes the level toggle to both list adapters and redraws them so they show the chosen
        // level set.
        tbPotionLevel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                potionSwitch = isChecked;
                if (mPotionAdapterList.size() >= 2) {
                    mPotionAdapterList.get(0).setPotionSwitch(isChecked);
                    mPotionAdapterList.get(1).setPotionSwitch(isChecked);
                    mPotionAdapterList.get(0).notifyDataSetChanged();
                    mPotionAdapterList.get(1).notifyDataSetChanged();
                }

            }
        });
        tBtnAttackPotion = (ToggleButton) advanceLayout.findViewById(R.id.tb_attack_potion);
        // Turning the toggle off wipes all attack potions; turning it on only shows the tip, and
        // only once.
        tBtnAttackPotion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                attackPotionSwitch = isChecked;
                if (!isChecked) {
                    clearAllAttackPotionEffects();
                } else if (!hasShowPotionAdvTips) {
                    Toast.makeText(mContext, R.string.potion_auto_tip, Toast.LENGTH_SHORT).show();
                    hasShowPotionAdvTips = true;
                }
            }
        });

        SeekBar seekBar = (SeekBar) advanceLayout.findViewById(R.id.sb_attack_potion_duration);
        // The listener is detached before the reset so the move to 0, which matches the
        // short-duration stop, reaches no previously set listener.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the thumb to one of three stops and sends the matching duration: 0 to 30
                // goes to 0 with 300, 31 to 70 goes to 50 with 3600, and above 70 goes to 100 with
                // 1000000; for example, releasing at 65 snaps to 50.
                int progress = seekBar.getProgress();
                // Index 2 is the advanced layout, which holds the duration label.
                TextView tvDuration = (TextView) mPotionViewList.get(2).findViewById(R.id.tv_duration);
                if (progress <= 30) {
                    seekBar.setProgress(0);
                    launcherRuntime.changeAttackPotionDuration(300);
                    tvDuration.setText(mContext.getResources().getString(R.string.potion_duration_short));
                } else if (progress > 30 && progress <= 70) {
                    seekBar.setProgress(50);
                    launcherRuntime.changeAttackPotionDuration(3600);
                    tvDuration.setText(mContext.getResources().getString(R.string.potion_duration_medium));
                } else if (progress > 70) {
                    seekBar.setProgress(100);
                    launcherRuntime.changeAttackPotionDuration(1000000);
                    tvDuration.setText(mContext.getResources().getString(R.string.potion_duration_long));
                }
            }
        });
        mPotionViewList.add(advanceLayout);
    }

    public void initPotionData() {
        // get throws on an empty list, so initPotionAdapterView must already have created both
        // adapters.
        if (mPotionAdapterList.get(0) != null) {
            mPotionAdapterList.get(0).setDataList(DtPotion.gainList);
            mPotionAdapterList.get(0).notifyDataSetChanged();
        }
        if (mPotionAdapterList.get(1) != null) {
            mPotionAdapterList.get(1).setDataList(DtPotion.negativeList);
            mPotionAdapterList.get(1).notifyDataSetChanged();
        }
        // Seeds the levels for each potion, keyed by item id: the item's own level for normal mode
        // and a fixed 100 for the high-level switch.
        for (PotionItem potionItem : DtPotion.gainList) {
            mPotionAdapterList.get(0).potionLevelMap.put(potionItem.id, potionItem.level);
            mPotionAdapterList.get(0).potionHightLevelMap.put(potionItem.id, 100);
        }
        for (PotionItem potionItem : DtPotion.negativeList) {
            mPotionAdapterList.get(1).potionLevelMap.put(potionItem.id, potionItem.level);
            mPotionAdapterList.get(1).potionHightLevelMap.put(potionItem.id, 100);
        }
    }

    public void initPotionLayout() {
        // Loads the DtPotion lists before initPotionData or the add handler reads them.
        DtPotion.loadDtPotionList(mContext);
        Button btnPotionAdd = (Button) mPotionLayout.findViewById(R.id.btn_potion_add);
        btnPotionAdd.setOnClickListener(portionAddListener);
        Button btnPotionRemovePositive = (Button) mPotionLayout.findViewById(R.id.btn_potion_remove_positive);
        btnPotionRemovePositive.setOnClickListener(potionRemoveListener);
        Button btnPotionRemoveNegative = (Button) mPotionLayout.findViewById(R.id.btn_potion_remove_negative);
        btnPotionRemoveNegative.setOnClickListener(potionRemoveListener);
        // Returning true consumes every touch on the panel itself, so it is not passed on to the
        // parent views.
        mPotionLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        PagerSlidingTabStrip mIndicator = (PagerSlidingTabStrip) mPotionLayout.findViewById(R.id.pagesTab);
        mIndicator.setOnTabPageChangeListener(new ChangeCallback() {

            @Override
            public boolean onChange(int pos) {
                // Only the list tabs, 0 and 1, update currentPotionPosition; selecting the
                // advanced tab leaves it unchanged, so add still targets the last list page.
                if (mPotionAdapterList.size() > pos) {
                    currentPotionPosition = pos;
                    mPotionAdapterList.get(pos).notifyDataSetChanged();
                }
                return true;
            }
        });
        // Must run before the pager adapter is created, since PotionPageAdapter receives
        // mPotionViewList.
        initPotionAdapterView();
        mPotionPager = (ViewPager) mPotionLayout.findViewById(R.id.pagerPotion);
        mPotionPageAdapter = new PotionPageAdapter(mPotionViewList, mContext);
        mPotionPager.setAdapter(mPotionPageAdapter);
        // A limit of 2 keeps all three pages alive, so the advanced page's views stay attached
        // while tab 0 is shown.
        mPotionPager.setOffscreenPageLimit(2);
        mPotionPager.setCurrentItem(0);
        mIndicator.setViewPager(mPotionPager);
        setTabsValue(mIndicator);
        // The lists are filled only when the install is not V1; on V1 they stay without data.
        if (!McInstallInfoUtil.isV1()) {
            initPotionData();
        }
    }

    View.OnClickListener portionAddListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPotionAdapterList.size() >= 2) {
                // The selections are indexes into the current page's data list, not potion ids.
                Set<Integer> potionChoice = mPotionAdapterList.get(currentPotionPosition).potionChoice;
                if (potionChoice.size() == 0) {
                    Toast.makeText(mContext, R.string.potion_no_choice_tip, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    List<PotionItem> dataList = null;
                    // potionType marks gain potions as 1 and negative potions as 2 for the
                    // attack-potion calls.
                    int potionType = 0;
                    if (currentPotionPosition == 0) {
                        dataList = DtPotion.gainList;
                        potionType = 1;
                    } else if (currentPotionPosition == 1) {
                        dataList = DtPotion.negativeList;
                        potionType = 2;
                    } else {
                        return;
                    }
                    if (dataList != null && dataList.size() > 0) {
                        if (!attackPotionSwitch) {
                            for (Integer index : potionChoice) {
                                PotionItem potionItem = dataList.get(index);
                                // Items whose key the runtime cannot map to an effect id are
                                // skipped.
                                Integer potionValue = launcherRuntime.getEffectIdByName(potionItem.key);
                                if (potionValue != null) {
                                    int level;
                                    // The map value is unboxed, so this relies on initPotionData
                                    // having stored a level for this item's id.
                                    if (potionSwitch) {
                                        level = mPotionAdapterList.get(currentPotionPosition).potionHightLevelMap.get(potionItem.id);
                                    } else {
                                        level = mPotionAdapterList.get(currentPotionPosition).potionLevelMap.get(potionItem.id);
                                    }
                                    // Applies the effect directly to the player with a fixed
                                    // duration of 1000000, the chosen level and the particle flag.
                                    launcherRuntime.addPlayerEffect(potionValue, 1000000, level, potionParamShowParticle);
                                }
                            }
                        } else {
                            for (Integer index : potionChoice) {
                                PotionItem potionItem = dataList.get(index);
                                Integer potionValue = launcherRuntime.getEffectIdByName(potionItem.key);
                                if (potionValue != null) {
                                    int level;
                                    if (potionSwitch) {
                                        level = mPotionAdapterList.get(currentPotionPosition).potionHightLevelMap.get(potionItem.id);
                                    } else {
                                        level = mPotionAdapterList.get(currentPotionPosition).potionLevelMap.get(potionItem.id);
                                    }
                                    // Registers the potion with the runtime and adds the same type
                                    // and id pair to the grid, so the advanced page lists it.
                                    launcherRuntime.addAttackPotion(potionType, potionValue, level);
                                    mPotionGridViewAdapter.addPotion(potionType, potionValue);
                                }
                            }
                            mPotionGridViewAdapter.notifyDataSetChanged();
                            // After attack potions are added, the pager jumps to the advanced page
                            // and reveals the grid.
                            mPotionPager.setCurrentItem(2);
                            showOrHidePotionAdvanceGridView(true);
                        }
                        // The selection is cleared after either path, so another tap needs a new
                        // choice.
                        mPotionAdapterList.get(currentPotionPosition).potionChoice.clear();
                        mPotionAdapterList.get(currentPotionPosition).notifyDataSetChanged();
                    }
                }
            }
        }
    };

    View.OnClickListener potionRemoveListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Both remove buttons share this listener, and the clicked view's id picks the action.
            int id = view.getId();
            if (id == R.id.btn_potion_remove_positive) {
                clearAllPotionEffects();
            } else if (id == R.id.btn_potion_remove_negative) {
                clearAllPotionNegativeEffects();
            }
        }
    };

    //离开地图时重置药水选择和开关
    public void leaveMapClearPotion() {
        // On V1 nothing is reset, matching initPotionLayout leaving the data unfilled there.
        if (!McInstallInfoUtil.isV1()) {
            clearPortionSelection();
            potionSwitch = false;
            if (tbPotionLevel != null) {
                // setChecked fires the toggle listener when the state changes, so this also pushes
                // the level switch to the adapters; for the attack toggle below, it clears all
                // attack potions.
                tbPotionLevel.setChecked(potionSwitch);
            }
            attackPotionSwitch = false;
            if (tBtnAttackPotion != null) {
                tBtnAttackPotion.setChecked(attackPotionSwitch);
            }
        }
    }
}
