/*
 * Shows the recipe for a selected item inside a floating panel. showTable stores the item id,
 * damage, optional plugin icon id and recipe kind, then calls initData. initData loads the
 * matching raw resource text once per kind, passes it with the item to the launcher runtime's
 * getTransmute, and parses the returned JSON with Gson. Crafting and smelting entries fill a
 * String array of "id" or "id:damage" cells that ComposedAdapter renders in the grid, while potion
 * entries bypass the grid and fill up to three fixed ingredient rows. Plugin items, marked by a
 * non-null icon id, take their cells from the plugin instead of from JSON.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.archive.material.MaterialKey;
import com.selbezo.pesdk.archive.material.icon.MaterialIcon;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class BagItemComposedTableView {
    /**
     * 插件物品在damage中保存的方法被替换为-9999
     */
    public static final Short PLUGIN_DAMAGE = (short) -9999;
    private LinearLayout ly;
    private GridView itemGridview;
    private TextView tvCount;
    private ImageView productImageView;
    private ComposedAdapter mAdapter;
    /**
     * Recipe kind compared against the Material.TYPE_* constants; set by showTable and read by
     * initData and the adapter to pick both the resource and the layout.
     */
    Integer type;
    /**
     * Row height in pixels, computed in initView as 45 times the screen density; used for grid
     * cells and the product box, and multiplied by 2.5 for the potion panel.
     */
    int height;
    Context mContext;
    private ImageView ivIconOne1, ivIconTwo1, ivIconThree1;
    private ImageView ivIconOne2, ivIconTwo2, ivIconThree2;
    private TextView tvNameOne1, tvNameTwo1, tvNameThree1;
    private TextView tvNameOne2, tvNameTwo2, tvNameThree2;
    private TextView tvArrow;
    private LinearLayout potionLy;
    private LinearLayout lyArrow;
    private RelativeLayout rlProduct;
    private LinearLayout way2Ly;
    private LinearLayout way3Ly;
    private TextView way3Tv, way2Tv;
    private LinearLayout way1Ly;
    /**
     * Potion entries parsed by initData and consumed by setPotionComposeView; only the first three
     * are shown.
     */
    private List<ComposedPotion> potionComposedList;
    private View mFrameView;
    private View middleBagItemView;
    /**
     * Zero-width LayoutParams created once in the constructor and reused by the smelter layout in
     * initData.
     */
    private LinearLayout.LayoutParams lp;
    private LauncherRuntime launcherRuntime;
    /**
     * Last parsed non-potion entry; its square, count and item fields feed the grid and the count
     * label.
     */
    private ComposedTable table;
    /**
     * Result of getTransmute for the current item; reset at the start of each initData call.
     */
    private String jsonStr;

    /**
     * Binds all widgets immediately through initView, so contentLayout must already contain the
     * middle_bag_item_view subtree.
     */
    public BagItemComposedTableView(Context context, View contentLayout, LauncherRuntime lr) {
        mContext = context;
        mFrameView = contentLayout;
        launcherRuntime = lr;
        lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        initView();
    }

    /**
     * Reads the whole raw resource for the current type (compose, smelter or potion) into a String
     * using the platform default charset. Returns null for any other type, or when reading throws
     * after printing the stack trace.
     */
    public String getItemTeansumute() {
        String dataStr = null;
        InputStream is = null;
        try {
            if (type == com.selbezo.pesdk.archive.material.Material.TYPE_COMPOSED) {
                is = mContext.getResources().openRawResource(R.raw.compose);
            } else if (type == com.selbezo.pesdk.archive.material.Material.TYPE_SMELTER) {
                is = mContext.getResources().openRawResource(R.raw.smelter);
            } else if (type == com.selbezo.pesdk.archive.material.Material.TYPE_POTION) {
                is = mContext.getResources().openRawResource(R.raw.potion);
            }
            // No resource matched the current type, so there is nothing to read or close.
            if (is == null) return null;
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            dataStr = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on both the success and the exception path.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dataStr;
    }

    /**
     * Per-kind caches of the raw resource text, filled lazily by initData and kept for the life of
     * this object, so a kind whose text has loaded is not read again.
     */
    private String itemCoposed, itemSmelter, itempPotion;
    /**
     * itemId, damage and iconId are set by showTable; a non-null iconId selects the plugin path in
     * initData and the adapter.
     */
    private short itemId;
    private short damage;
    Integer iconId;

    /**
     * Grid cells for the adapter, each "id" or "id:damage". For non-potion kinds, if this is still
     * null at the end of initData, the panel is hidden and a toast is shown.
     */
    String[] square;
    /**
     * Looks up the icon for the exact id and damage, then falls back to damage 0 so variants
     * without their own icon show the base one; for example, 5:3 with no own entry yields the 5:0
     * bitmap. Returns null when neither key exists.
     */
    public Bitmap getMeterialIconImage(short itemId, short damage) {
        MaterialIcon icon = MaterialIcon.icons.get(new MaterialKey(itemId, damage));
        if (icon == null)
            icon = MaterialIcon.icons.get(new MaterialKey(itemId, (short) 0));
        if (icon == null)
            return null;
        return icon.bitmap;
    }

    public void hideTable() {
        middleBagItemView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the panel from the fields set by showTable. It fills the resource cache for the
     * current kind and resolves the cells either from the plugin or from getTransmute. It then
     * chooses the potion rows or the grid and sets their view weights. The method ends by showing
     * the panel and refreshing the adapter, or by hiding the panel with a no_composed_table toast.
     */
    public void initData() {
        if (type == com.selbezo.pesdk.archive.material.Material.TYPE_COMPOSED && itemCoposed == null) {
            itemCoposed = getItemTeansumute();
        } else if (type == com.selbezo.pesdk.archive.material.Material.TYPE_SMELTER && itemSmelter == null) {
            itemSmelter = getItemTeansumute();
        } else if (type == com.selbezo.pesdk.archive.material.Material.TYPE_POTION && itempPotion == null) {
            itempPotion = getItemTeansumute();
        }
        // Both are cleared so that a previous item's cells or JSON never carry over into this one.
        square = null;
        jsonStr = null;
        // Plugin item: cells come from getPluginComposed and the product image from getDrwId.
        // jsonStr stays null, so the JSON parsing below is skipped.
        if (iconId != null) {
            String[] squareTemp = dtPlugin.getPluginComposed(itemId);
            if (squareTemp != null) {
                square = squareTemp;
            }
            if (dtPlugin != null) {
                productImageView.setImageBitmap(dtPlugin.getDrwId(iconId));
            }
        } else {
            // TYPE_NONE leaves square and jsonStr null, which ends in the hidden panel and the
            // toast below.
            if (type != Material.TYPE_NONE) {
                if (type == com.selbezo.pesdk.archive.material.Material.TYPE_COMPOSED) {
                    tvArrow.setText(R.string.composed);
                    jsonStr = launcherRuntime.getTransmute(itemCoposed, itemId, damage);
                } else if (type == com.selbezo.pesdk.archive.material.Material.TYPE_SMELTER) {
                    tvArrow.setText(R.string.smelted);
                    jsonStr = launcherRuntime.getTransmute(itemSmelter, itemId, damage);
                } else if (type == com.selbezo.pesdk.archive.material.Material.TYPE_POTION) {
                    tvArrow.setText(R.string.potion_compose_tip);
                    // Potion lookups pass -1 in place of itemId, so only damage varies between
                    // potion queries.
                    jsonStr = launcherRuntime.getTransmute(itempPotion, -1, damage);
                }
                // The product icon uses the exact item and damage, falling back to damage 0.
                productImageView.setImageBitmap(getMeterialIconImage(itemId, damage));
            }
        }

        if (!StringUtil.isBlank(jsonStr)) {
            Gson gson = new Gson();
            // Potion JSON is a list of ComposedPotion entries rather than one ComposedTable.
            if (type == com.selbezo.pesdk.archive.material.Material.TYPE_POTION) {
                Type listType = new TypeToken<List<ComposedPotion>>() {
                }.getType();
                potionComposedList = gson.fromJson(jsonStr, listType);
                if (potionComposedList != null && potionComposedList.size() > 0) {
                    // Capped at 3 because only three potion rows exist in the layout.
                    int size = potionComposedList.size() >= 3 ? 3 : potionComposedList.size();
                    setPotionComposeView();
                    itemGridview.setVisibility(View.GONE);
                    potionLy.setVisibility(View.VISIBLE);
                    middleBagItemView.setVisibility(View.VISIBLE);
                    tvCount.setText("");
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // With three rows, the arrow gets weight 1 against a potion block of 6. With
                    // one or two rows, it gets 2 against 2 or 4, so fewer rows leave a wider
                    // arrow; the product box stays at 2.
                    lp.weight = size == 3 ? 1.0f : 2.0f;
                    lp.gravity = Gravity.CENTER;
                    lyArrow.setLayoutParams(lp);

                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp1.weight = size * 2;
                    // For example, at density 2 the height is 90 px, so the potion block is 225 px
                    // tall.
                    lp1.height = (int) (height * 2.5);
                    potionLy.setLayoutParams(lp1);

                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp2.weight = 2.0f;
                    lp2.height = height;
                    lp2.gravity = Gravity.CENTER;
                    rlProduct.setLayoutParams(lp2);
                } else {
                    ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.no_composed_table);
                }

                // The potion path stops here whether or not entries were found, so the grid
                // adapter and the final visibility check are never reached.
                return;
            } else {
                itemGridview.setVisibility(View.VISIBLE);
                potionLy.setVisibility(View.GONE);
            }
            // Non-potion JSON is one object: its square becomes the grid cells, and count, when
            // present, is shown beside the product.
            table = gson.fromJson(jsonStr, ComposedTable.class);
            square = table.square;
            if (table.count != null) {
                tvCount.setText(table.count.toString());
            } else {
                tvCount.setText("");
            }
            if (type == com.selbezo.pesdk.archive.material.Material.TYPE_SMELTER) {
                // A smelter has one input, so square is replaced by a single "item_id:damage"
                // cell. For example, item_id 5 with a null item_damage gives "5:0". This local
                // damage shadows the field and only feeds that cell.
                int damage = table.item_damage == null ? 0 : table.item_damage;
                // The same lp object is given new weights and set on the arrow, grid and product
                // views in turn.
                lp.weight = 3.0f;
                lp.gravity = Gravity.CENTER;
                lyArrow.setLayoutParams(lp);

                lp.weight = 5.0f;
                itemGridview.setLayoutParams(lp);

                lp.weight = 5.0f;
                lp.height = height;
                lp.gravity = Gravity.CENTER;
                rlProduct.setLayoutParams(lp);
                square = new String[]{table.item_id + ":" + damage};
            } else {
                // Crafting layout: arrow weight 1, grid 5 and product 2, each with its own fresh
                // LayoutParams.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 1.0f;
                lp.gravity = Gravity.CENTER;
                lyArrow.setLayoutParams(lp);

                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 5.0f;
                itemGridview.setLayoutParams(lp);

                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.weight = 2.0f;
                lp2.height = height;
                lp2.gravity = Gravity.CENTER;
                rlProduct.setLayoutParams(lp2);
            }
        }

        // A smelter cell is a single input shown in one column; crafting uses three columns,
        // matching the nine-cell square.
        if (square != null) {
            if (type == com.selbezo.pesdk.archive.material.Material.TYPE_SMELTER) {
                itemGridview.setNumColumns(1);
            } else {
                itemGridview.setNumColumns(3);
            }
            middleBagItemView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        } else {
            middleBagItemView.setVisibility(View.GONE);
            ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.no_composed_table);
        }
    }

    /**
     * Looks up each widget under middle_bag_item_view, attaches the adapter, and caches dtPlugin
     * from the singleton launcher runtime for initData and the adapter to use on plugin items.
     */
    public void initView() {
        middleBagItemView = mFrameView.findViewById(R.id.middle_bag_item_view);
        ly = (LinearLayout) middleBagItemView.findViewById(R.id.ly);
        lyArrow = (LinearLayout) middleBagItemView.findViewById(R.id.ly_arrow);
        rlProduct = (RelativeLayout) middleBagItemView.findViewById(R.id.rl_product);
        itemGridview = (GridView) middleBagItemView.findViewById(R.id.grid_view);
        productImageView = (ImageView) middleBagItemView.findViewById(R.id.product_image_view);
        tvArrow = (TextView) middleBagItemView.findViewById(R.id.tv_arrow);
        tvCount = (TextView) middleBagItemView.findViewById(R.id.tv_product_count);
        potionLy = (LinearLayout) middleBagItemView.findViewById(R.id.potion_compose_view);
        way1Ly = (LinearLayout) middleBagItemView.findViewById(R.id.way1);
        way2Ly = (LinearLayout) middleBagItemView.findViewById(R.id.way2);
        way3Ly = (LinearLayout) middleBagItemView.findViewById(R.id.way3);
        way2Tv = (TextView) middleBagItemView.findViewById(R.id.way2_tv);
        way3Tv = (TextView) middleBagItemView.findViewById(R.id.way3_tv);
        ivIconOne1 = (ImageView) middleBagItemView.findViewById(R.id.iv_icon1_1);
        ivIconOne2 = (ImageView) middleBagItemView.findViewById(R.id.iv_icon1_2);
        ivIconTwo1 = (ImageView) middleBagItemView.findViewById(R.id.iv_icon2_1);
        ivIconTwo2 = (ImageView) middleBagItemView.findViewById(R.id.iv_icon2_2);
        ivIconThree1 = (ImageView) middleBagItemView.findViewById(R.id.iv_icon3_1);
        ivIconThree2 = (ImageView) middleBagItemView.findViewById(R.id.iv_icon3_2);

        tvNameOne1 = (TextView) middleBagItemView.findViewById(R.id.tv_name1_1);
        tvNameOne2 = (TextView) middleBagItemView.findViewById(R.id.tv_name1_2);
        tvNameTwo1 = (TextView) middleBagItemView.findViewById(R.id.tv_name2_1);
        tvNameTwo2 = (TextView) middleBagItemView.findViewById(R.id.tv_name2_2);
        tvNameThree1 = (TextView) middleBagItemView.findViewById(R.id.tv_name3_1);
        tvNameThree2 = (TextView) middleBagItemView.findViewById(R.id.tv_name3_2);

        mAdapter = new ComposedAdapter(this);
        itemGridview.setAdapter(mAdapter);
        lr = LauncherManager.getInstance().getLauncherRuntime();
        dtPlugin = lr.getDtPlugin();
        // 45 density-independent pixels converted to physical pixels.
        height = (int) (FloatContext.getDensity() * 45);
    }

    private LauncherRuntime lr;
    DtPlugin dtPlugin;

    /**
     * Reads owner.square live on every call, so initData only has to replace square and call
     * notifyDataSetChanged; a null square gives an empty grid.
     */
    static class ComposedAdapter extends BaseAdapter {
        final BagItemComposedTableView owner;

        ComposedAdapter(final BagItemComposedTableView owner) {
            this.owner = owner;
        }

        @Override
        public int getCount() {
            return owner.square == null ? 0 : owner.square.length;
        }

        @Override
        public String getItem(int position) {
            return owner.square == null ? null : owner.square[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView through a ViewHolder tag; each newly inflated cell is forced to
            // full width and owner.height tall.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(owner.mContext).inflate(R.layout.bag_table_item, null);
                viewHolder = new ViewHolder(this);
                viewHolder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
                viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.rlContent.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.FILL_PARENT, owner.height));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String item = getItem(position);
            if (item != null) {
                try {
                    short keyId = 0;
                    short keyDamage = 0;
                    // Cells are "id:damage" or a bare "id" with damage 0; for example, "6:0" gives
                    // id 6 and damage 0, and "0" gives id 0. A value that does not parse as a
                    // short throws and is caught below.
                    if (item.indexOf(":") > -1) {
                        keyId = Short.valueOf(item.split(":")[0]);
                        keyDamage = Short.valueOf(item.split(":")[1]);
                    } else {
                        keyId = Short.valueOf(item.trim());
                    }

                    Bitmap meterialIconImage = owner.getMeterialIconImage(keyId, keyDamage);
                    viewHolder.tvName.setText("");
                    // A plugin item without a built-in icon takes its image and name from dtPlugin
                    // by id. Otherwise the name comes from Material.materialMap, keyed by id,
                    // damage and the current type.
                    if (owner.iconId != null && meterialIconImage == null) {
                        meterialIconImage = owner.dtPlugin.getDrwId((int) keyId);
                        viewHolder.tvName.setText(owner.dtPlugin.getPluginName(Integer.valueOf(keyId)));
                    } else {
                        Material material = Material.materialMap.get(new MaterialKey(keyId, keyDamage, owner.type));
                        if (material != null)
                            viewHolder.tvName.setText(material.getName());
                    }
                    viewHolder.ivIcon.setImageBitmap(meterialIconImage);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return convertView;
        }

        /**
         * Caches one cell's views so recycled cells skip findViewById.
         */
        static class ViewHolder {
            RelativeLayout rlContent;
            ImageView ivIcon;
            TextView tvName;
            final ComposedAdapter adapter;

            ViewHolder(final ComposedAdapter adapter) {
                this.adapter = adapter;
            }
        }
    }

    /**
     * Used by callers to tell whether the recipe panel is currently displayed.
     */
    public boolean isTableOnShow() {
        return middleBagItemView.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides rows 2 and 3, then fills one row per list entry. Rows 2 and 3 are revealed only when
     * their entry exists, and entries after the third are ignored.
     */
    public void setPotionComposeView() {
        ComposedPotion potion;
        int size = potionComposedList.size();
        way2Ly.setVisibility(View.GONE);
        way2Tv.setVisibility(View.GONE);
        way3Tv.setVisibility(View.GONE);
        way3Ly.setVisibility(View.GONE);
        for (int i = 0; i < size; i++) {
            potion = potionComposedList.get(i);
            // An entry whose sour_potion_id is 1 is changed to 2 in the list itself before its row
            // is filled.
            if (potion.sour_potion_id == 1){
                potion.sour_potion_id = 2;
            }
            if (i == 0) {
                setPotionViewData(potion, ivIconOne1, ivIconOne2, tvNameOne1, tvNameOne2);
            } else if (i == 1) {
                way2Ly.setVisibility(View.VISIBLE);
                way2Tv.setVisibility(View.VISIBLE);
                setPotionViewData(potion, ivIconTwo1, ivIconTwo2, tvNameTwo1, tvNameTwo2);
            } else if (i == 2) {
                way3Tv.setVisibility(View.VISIBLE);
                way3Ly.setVisibility(View.VISIBLE);
                setPotionViewData(potion, ivIconThree1, ivIconThree2, tvNameThree1, tvNameThree2);
                break;
            }
        }
    }

    /**
     * Fills one row: on the left, the ingredient at damage 0; on the right, the current item at
     * damage sour_potion_id. A missing materialMap entry leaves that TextView's earlier text in
     * place.
     */
    public void setPotionViewData(ComposedPotion composedPotion, ImageView ivIcon1, ImageView ivIcon2, TextView tvName1, TextView tvName2) {
        ivIcon1.setImageBitmap(getMeterialIconImage((short) composedPotion.ingredient_id, (short) 0));
        ivIcon2.setImageBitmap(getMeterialIconImage(itemId, (short) composedPotion.sour_potion_id));
        Material material = Material.materialMap.get(new MaterialKey(itemId, (short) composedPotion.sour_potion_id, type));
        if (material != null)
            tvName2.setText(material.getName());
        Material material1 = Material.materialMap.get(new MaterialKey((short) composedPotion.ingredient_id, (short) 0, type));
        if (material1 != null)
            tvName1.setText(material1.getName());
    }

    /**
     * Entry point for callers: it stores the query fields and rebuilds the panel through initData.
     * Passing a null iconId selects the built-in recipe path.
     */
    public void showTable(short itemId, short damage, Integer iconId, Integer type) {
        this.itemId = itemId;
        this.damage = damage;
        this.iconId = iconId;
        this.type = type;
        initData();
    }

    /**
     * Gson target for one non-potion entry; only square, count, item_id and item_damage are read
     * here.
     */
    static class ComposedTable implements Serializable {
        /**
         * item_id: 5,
         * item_damage: 5,
         * square:["6:0","6:0","0","6:0","0","0","0","0","0"]
         */
        public String type, id, damage;
        public String square[];
        public Integer count, item_id, item_damage;
    }

    /**
     * Gson target for one potion list element; sour_potion_id and ingredient_id drive each row.
     */
    static class ComposedPotion implements Serializable {
        public int sour_potion_id, ingredient_id, dest_potion_id;
    }
}
