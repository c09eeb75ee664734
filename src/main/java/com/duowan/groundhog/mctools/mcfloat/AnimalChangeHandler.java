/*
 * Runs an in-game panel for spawning a chosen creature with a custom name, colour prefix, health,
 * count, armour, held item and enchantments, then hands the result to LauncherRuntime. setData
 * resets the form for one AnimalDataItem and shows only the option groups that entity type
 * supports. Tapping a slot image opens a popup grid of equipment read from an XML resource, and
 * the pick is stored in choiceList as "id:drwId" text. Tapping an enchant button opens a second
 * popup whose list edits shared level maps and the enchantChoice set; saving it packs id/level
 * pairs into armorEnchart or equipmentEnchant. On save, addEntity turns choiceList into the armor
 * and equipment arrays and addEntity2 spawns on a worker thread; setData must run before any slot
 * or save click because it sets animal and loads the equipment lists.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.selbezo.pesdk.archive.entity.EntityType;
import com.selbezo.pesdk.archive.material.MaterialKey;
import com.selbezo.pesdk.archive.material.icon.MaterialIcon;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtEnchant;
import com.selbezo.pesdk.mcfloat.model.EnchantItem;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * Also serves as the count seek bar's listener, so the count label follows the thumb.
 */
public class AnimalChangeHandler implements SeekBar.OnSeekBarChangeListener{
    /**
     * Slot keys, used as view tags and as keys of choiceList, equipList and
     * enchantHightLevelOpenMap; 0 to 3 also index armorEnchart and are the slot numbers written
     * into armor, and 4 is the held item.
     */
    private final int EQUIP_TAG = 4;
    private final int HEAD_TAG = 0;
    private final int BODY_TAG = 1;
    private final int LEG_TAG = 2;
    private final int SHOES_TAG = 3;
    /**
     * Equipment value that stands for an empty slot: picking it in the grid clears that slot in
     * reflashEquip, and the grid draws it with the blank icon.
     */
    private final int EQUIP_NONE = 111;

    /**
     * Health used when the typed text cannot be parsed, and written back into the field when the
     * text is longer than MAX_LEN characters.
     */
    private final int MAX_HEALTH = 999999;
    private final int MAX_LEN = 7;

    /**
     * One enchant array per armour slot (head, body, leg, shoes), each a flat int[] of id/level
     * pairs, or null when that slot has none.
     */
    Object[] armorEnchart = new Object[4];

    private LinearLayout toply;
    private RelativeLayout weaponsly;
    private RelativeLayout equiply;

    private RelativeLayout poweredRl;
    private RelativeLayout witherRl;
    private RelativeLayout tamedRl;

    /**
     * Label shown in colorTxt while no colour is chosen; the colour grid item whose code equals it
     * clears colorCode.
     */
    private String colorEmpty ="无";
    /**
     * Prefix put in front of the typed name when spawning; empty while no colour is chosen.
     */
    String colorCode = "";

    Context mContext;

    /**
     * Flat pairs of slot number and item id, built by addEntity; null when no armour is chosen
     * after setData.
     */
    int[] armor;
    /**
     * Held item as {id, 1, 0}, built by addEntity; null when none is chosen after setData.
     */
    int[] equipment;
    /**
     * Id/level pairs for the held item, written by setEnchantChoice for tag 4.
     */
    int[] equipmentEnchant;

    Button saveBtn;
    Button cancelBtn;
    Button normalBtn;
    Button superBtn;
    EditText nameEd;
    EditText booldEd;

    TextView colorTxt;

    /**
     * Equipment offered per slot key, filled once from the XML resource by loadEquipData.
     */
    private Map<Integer,List<Equip>> equipList = new HashMap<Integer, List<Equip>>();
    /**
     * Chosen item per slot key as "id:drwId" text; a missing key means the slot is empty.
     */
    Map<Integer,String> choiceList = new HashMap<Integer, String>();

    List<EnchantItem> enchantItems;
    /**
     * Enchant ids ticked in the open enchant popup; one set shared by all slots and emptied when
     * the popup closes.
     */
    Set<Short> enchantChoice = new HashSet<Short>();

    /**
     * True while the enchant popup is in high-level mode (levels 10 to 100 in steps of 10) rather
     * than 1 up to the item's own maximum.
     */
    boolean enchatnSwitch;

    private LinearLayout animalView;
    private RelativeLayout animalrl;

    private TextView nomalLine;
    private TextView supreLine;

    private TextView countTxt;
    private SeekBar seekbarCount;
    /**
     * Distance the normal scroll view moves to reveal the colour grid, set in initUI.
     */
    int scrollHeight;

    ScrollView nomalScrollview;
    private ScrollView superScrollview;

    private ColorAdapter mAdapter;

    ImageView headImg;
    ImageView bodyImg;
    ImageView legImg;
    ImageView shoesImg;
    ImageView equipImg;

    ToggleButton tBtnPowered;
    ToggleButton tBtnWither;
    ToggleButton tBtnTamed;
    GridView colorGv;
    private ColorAdapter.OnItemClick itemClick;

    private View mBioLayout;
    Handler myHandler;

    LauncherRuntime launcherRuntime = null;
    AnimalDataItem animal;
    PopupWindow showListDialog =  null;
    PopupWindow showEnchantListDialog = null;

    /**
     * Levels per enchant id in normal mode, for the slot whose popup is open.
     */
    Map<Short,Short> enchantLevelMap = new HashMap<Short, Short>();
    /**
     * Per slot key, whether high-level mode was switched on in that slot's popup.
     */
    Map<Integer,Boolean> enchantHightLevelOpenMap = new HashMap<Integer, Boolean>();
    /**
     * Levels per enchant id in high-level mode, for the slot whose popup is open.
     */
    Map<Short,Short> enchantHightLevelMap = new HashMap<Short, Short>();
    private ToggleButton tbLevelDialog;
    private Button saveBtnDialog;
    private Button cancleBtnDialog;
    EnchantListViewAdapter enchantListViewAdapter;


    private GridViewAdapter adapter;

    Button headEnchantBtn;
    Button bodyEnchantBtn;
    Button legEnchantBtn;
    Button shoesEnchantBtn;
    Button equipEnchantBtn;

    TextView headEnchantTxt;
    TextView bodyEnchantTxt;
    TextView legEnchantTxt;
    TextView shoesEnchantTxt;
    TextView equipEnchantTxt;

    /**
     * Message code sent to the handler when the form is saved or cancelled.
     */
    public static final Integer MY_ANIMAL = 2;

    /**
     * Binds every view at once through initUI, so mBioLayout must already contain all ids looked
     * up there.
     */
    public AnimalChangeHandler(View mBioLayout,Context mContext,Handler handler,LauncherRuntime launcherRuntime){
        this.mBioLayout = mBioLayout;
        this.mContext = mContext;
        this.launcherRuntime = launcherRuntime;
        this.myHandler = handler;
        initUI();
    }
    /**
     * Reads health and count, converts choiceList into the armor and equipment arrays, hides the
     * form, then spawns. Example: choiceList holding keys 0, 2 and 4 builds equipment from key 4,
     * leaves chlen at 2, and fills armor with four ints: 0, head id, 2, leg id.
     */
    public void addEntity(){
        String healthStr = booldEd.getText().toString();
        int health = 0;
        try{
            // Blank health text leaves health at 0; text that Integer.valueOf rejects, such as
            // letters or a value past the int range, shows a toast and uses MAX_HEALTH.
            if(!StringUtil.isBlank(healthStr)){
                health = Integer.valueOf(healthStr);
            }

        }catch (Exception e){
            ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.hp_input_error);
            health = MAX_HEALTH;
        }
        String countStr = countTxt.getText().toString();
        int count = 1;
        // countTxt is only written by onProgressChanged, so it holds a whole number of at least 1.
        if(!StringUtil.isBlank(countStr)){
            count = Integer.valueOf(countStr);
        }
        int chlen = choiceList.size();
        if(chlen>0){
            // The held item is counted out first so that chlen is left as the number of armour
            // slots, each needing two ints.
            if(choiceList.containsKey(EQUIP_TAG)){
                equipment = new int[3];
                // Only the part before ":" is used; for the held item both parts are the drwId.
                equipment[0] = Integer.valueOf(choiceList.get(EQUIP_TAG).split(":")[0]);
                equipment[1] = 1;
                equipment[2] = 0;
                chlen = chlen - 1;
            }
            if(chlen>0){
                armor = new int[chlen*2];
                // index moves on by two only for slots that are present, so pairs are packed
                // without gaps in head, body, leg, shoes order.
                int index = 0;
                if(choiceList.containsKey(HEAD_TAG)){
                    armor[index] = 0;
                    armor[index+1] = Integer.valueOf(choiceList.get(HEAD_TAG).split(":")[0]);
                    index = index+2;
                }
                if(choiceList.containsKey(BODY_TAG)){
                    armor[index] = 1;
                    armor[index+1] = Integer.valueOf(choiceList.get(BODY_TAG).split(":")[0]);
                    index = index+2;
                }
                if(choiceList.containsKey(LEG_TAG)){
                    armor[index] = 2;
                    armor[index+1] = Integer.valueOf(choiceList.get(LEG_TAG).split(":")[0]);
                    index = index+2;
                }
                if(choiceList.containsKey(SHOES_TAG)){
                    armor[index] = 3;
                    armor[index+1] = Integer.valueOf(choiceList.get(SHOES_TAG).split(":")[0]);
                }

            }
        }
        // The form is hidden before the spawn thread starts.
        showOrHideAnimalView(false);
        addEntity2(count,health);
    }

    /**
     * Spawns count copies off the UI thread, choosing the spawn call by engine version; the name
     * and toggle states are read from the views inside the worker thread.
     */
    public void addEntity2(final int count,final int health){
        new Thread(new Runnable() {
            public void run(){
                String name = colorCode+nameEd.getText().toString();
                // A name equal to the entity's listed name is sent as an empty string, so only a
                // changed or coloured name is passed on.
                if(animal.getName().equals(name)){
                    name = "";
                }
                // Built once and reused for every copy, so all copies get the player position read
                // at this moment.
                Object[] parameter = setEntityObject(name,health);
                for (int i = 0; i < count; i++) {
                    // The newer call takes the packed parameters plus per-slot enchant arrays; the
                    // older one takes type id, name, health, armour, held item and the three flags
                    // directly, with no enchantments.
                    if(McInstallInfoUtil.isNewerThan14()){
                        launcherRuntime.setspawnEntityWithEnchantProperties(health,parameter,armor,armorEnchart,equipment, equipmentEnchant);
                    } else {
                        launcherRuntime.setspawnEntityWithProperties(animal.getAnimalType().getId(),null, name, health, armor, equipment,
                                tBtnPowered.isChecked()?1:0, tBtnWither.isChecked()?1:0, tBtnTamed.isChecked()?1:0);
                    }
                }
            }

        }).start();


    }



    /**
     * Restores the plain border on all five slot images, undoing the choice_bg highlight that
     * showListDialog sets; it runs when the equipment popup closes.
     */
    public void clearChoiceBg(){
        headImg.setBackgroundResource(R.drawable.choice_border_bg);
        bodyImg.setBackgroundResource(R.drawable.choice_border_bg);
        legImg.setBackgroundResource(R.drawable.choice_border_bg);
        shoesImg.setBackgroundResource(R.drawable.choice_border_bg);
        equipImg.setBackgroundResource(R.drawable.choice_border_bg);
    }

    /**
     * Wipes every slot choice and enchantment and restores the default icons, greyed enchant
     * buttons and hidden enchant marks; the armor and equipment arrays are reset by setData, not
     * here.
     */
    public void clearEquips(){
        armorEnchart[0] = null;
        armorEnchart[1] = null;
        armorEnchart[2] = null;
        armorEnchart[3] = null;
        equipmentEnchant = null;
        choiceList.clear();
        enchantChoice.clear();
        enchantHightLevelOpenMap.clear();
        enchantHightLevelMap.clear();
        headImg.setImageResource(R.drawable.zhibi);
        bodyImg.setImageResource(R.drawable.xiongjia);
        legImg.setImageResource(R.drawable.kuzi);
        shoesImg.setImageResource(R.drawable.xiezi);
        equipImg.setImageResource(R.drawable.un2);
        headEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_half));
        bodyEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_half));
        legEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_half));
        shoesEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_half));
        equipEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_half));
        headEnchantTxt.setVisibility(View.GONE);
        bodyEnchantTxt.setVisibility(View.GONE);
        legEnchantTxt.setVisibility(View.GONE);
        shoesEnchantTxt.setVisibility(View.GONE);
        equipEnchantTxt.setVisibility(View.GONE);
    }

    /**
     * One listener for every button, dispatched by view identity; save sends MY_ANIMAL before
     * addEntity, cancel hides the form before sending it.
     */
    View.OnClickListener  click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(saveBtn)) {
                myHandler.sendEmptyMessage(MY_ANIMAL);
                addEntity();
            } else if (v.equals(cancelBtn)) {
                showOrHideAnimalView(false);
                myHandler.sendEmptyMessage(MY_ANIMAL);
            } else if (v.equals(colorTxt)) {
                // Toggles the colour grid; on opening, the scroll is posted so it runs after the
                // grid is laid out, then moves down by scrollHeight.
                if(colorGv.getVisibility() == View.VISIBLE){
                    colorGv.setVisibility(View.GONE);
                }else{
                    colorGv.setVisibility(View.VISIBLE);
                    nomalScrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            nomalScrollview.smoothScrollTo(0, scrollHeight);
                        }
                    });
                }
            } else if(v.equals(normalBtn)){
                isShowNomal(true);
            } else if(v.equals(superBtn)){
                isShowNomal(false);
            } else if(v.equals(headImg)){
                // Each slot image carries its slot key as its tag, which showListDialog reads to
                // pick the equipment list.
                showListDialog(headImg);
            } else if(v.equals(bodyImg)){
                showListDialog(bodyImg);
            } else if(v.equals(legImg)){
                showListDialog(legImg);
            } else if(v.equals(shoesImg)){
                showListDialog(shoesImg);
            } else if(v.equals(equipImg)){
                showListDialog(equipImg);
            } else if(v.equals(headEnchantBtn)){
                // Passes the slot's current choice, which is null when nothing is picked;
                // showEnchantList then only shows a toast.
                showEnchantList(choiceList.get(HEAD_TAG),v,headEnchantTxt);
            } else if(v.equals(bodyEnchantBtn)){
                showEnchantList(choiceList.get(BODY_TAG),v,bodyEnchantTxt);
            } else if(v.equals(legEnchantBtn)){
                showEnchantList(choiceList.get(LEG_TAG),v,legEnchantTxt);
            } else if(v.equals(shoesEnchantBtn)){
                showEnchantList(choiceList.get(SHOES_TAG),v,shoesEnchantTxt);
            } else if(v.equals(equipEnchantBtn)){
                showEnchantList(choiceList.get(EQUIP_TAG),v,equipEnchantTxt);
            }
        }
    };

    /**
     * Looks up every view, tags the slot images with their keys, wires the shared click listener
     * and the colour, count and health listeners, and turns on enchant buttons only for the newer
     * engine.
     */
    public void initUI(){
        weaponsly=(RelativeLayout)mBioLayout.findViewById(R.id.weaponsly);
        equiply=(RelativeLayout) mBioLayout.findViewById(R.id.equiply);
        toply=(LinearLayout)mBioLayout.findViewById(R.id.toply);
        animalrl=(RelativeLayout) mBioLayout.findViewById(R.id.animalRl);
        animalView=(LinearLayout) mBioLayout.findViewById(R.id.animalChangeView);
        nomalScrollview=(ScrollView) mBioLayout.findViewById(R.id.r11);
        superScrollview=(ScrollView)mBioLayout.findViewById(R.id.superScrollview);
        normalBtn = (Button) mBioLayout.findViewById(R.id.normalBtn);
        superBtn = (Button) mBioLayout.findViewById(R.id.superBtn);
        nomalLine = (TextView) mBioLayout.findViewById(R.id.normalLine);
        supreLine = (TextView) mBioLayout.findViewById(R.id.superLine);
        nameEd = (EditText)mBioLayout.findViewById(R.id.namedet);
        booldEd = (EditText)mBioLayout.findViewById(R.id.bloodTxt);
        colorTxt = (TextView)mBioLayout.findViewById(R.id.color);
        countTxt = (TextView) mBioLayout.findViewById(R.id.countTxt);
        seekbarCount = (SeekBar) mBioLayout.findViewById(R.id.seekbarCount);

        saveBtn = (Button)mBioLayout.findViewById(R.id.btnOK);
        cancelBtn = (Button)mBioLayout.findViewById(R.id.btnCancel);
        colorGv = (GridView) mBioLayout.findViewById(R.id.colorgv);
        tBtnPowered = (ToggleButton)mBioLayout.findViewById(R.id.togglePowered);
        tBtnWither = (ToggleButton)mBioLayout.findViewById(R.id.toggleWither);
        tBtnTamed = (ToggleButton)mBioLayout.findViewById(R.id.toggleTame);

        poweredRl =  (RelativeLayout)mBioLayout.findViewById(R.id.creepredPowered);
        witherRl =  (RelativeLayout)mBioLayout.findViewById(R.id.witherRl);
        tamedRl =  (RelativeLayout)mBioLayout.findViewById(R.id.creepTamed);

        headImg = (ImageView) mBioLayout.findViewById(R.id.headImg);
        bodyImg = (ImageView) mBioLayout.findViewById(R.id.bodyImg);
        legImg = (ImageView) mBioLayout.findViewById(R.id.legImg);
        shoesImg = (ImageView) mBioLayout.findViewById(R.id.shoesImg);
        equipImg = (ImageView) mBioLayout.findViewById(R.id.equipImg);

        headEnchantBtn = (Button) mBioLayout.findViewById(R.id.normalEnchantBtn);
        bodyEnchantBtn = (Button) mBioLayout.findViewById(R.id.bodyEnchantBtn);
        legEnchantBtn = (Button) mBioLayout.findViewById(R.id.legEnchantBtn);
        shoesEnchantBtn = (Button) mBioLayout.findViewById(R.id.shoesEnchantBtn);
        equipEnchantBtn = (Button) mBioLayout.findViewById(R.id.equipEnchantBtn);

        headEnchantTxt = (TextView) mBioLayout.findViewById(R.id.normalEnchantTxt);
        bodyEnchantTxt = (TextView) mBioLayout.findViewById(R.id.bodyEnchantTxt);
        legEnchantTxt = (TextView) mBioLayout.findViewById(R.id.legEnchantTxt);
        shoesEnchantTxt = (TextView) mBioLayout.findViewById(R.id.shoesEnchantTxt);
        equipEnchantTxt = (TextView) mBioLayout.findViewById(R.id.equipEnchantTxt);


        equipImg.setTag(EQUIP_TAG);
        headImg.setTag(HEAD_TAG);
        bodyImg.setTag(BODY_TAG);
        legImg.setTag(LEG_TAG);
        shoesImg.setTag(SHOES_TAG);
        // Measures the name field before layout so its height is known; four times that height
        // becomes scrollHeight.
        nameEd.measure(-2, -2);
        scrollHeight = nameEd.getMeasuredHeight() * 4;
        // itemClick is still null at this point; the real listener is handed to the adapter
        // further down.
        mAdapter = new ColorAdapter(mContext, itemClick);
        colorGv.setAdapter(mAdapter);
        saveBtn.setOnClickListener(click);
        cancelBtn.setOnClickListener(click);
        colorTxt.setOnClickListener(click);
        normalBtn.setOnClickListener(click);
        superBtn.setOnClickListener(click);
        headImg.setOnClickListener(click);
        bodyImg.setOnClickListener(click);
        legImg.setOnClickListener(click);
        shoesImg.setOnClickListener(click);
        equipImg.setOnClickListener(click);
        seekbarCount.setOnSeekBarChangeListener(this);

        // Consumes every touch on the form so touches do not reach the views beneath it.
        animalView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v,MotionEvent e) {
                return true;
            }
        });
        // Picking the colorEmpty item shows its label and clears colorCode; any other item shows
        // only the swatch and stores its code as the name prefix, and the name field takes that
        // colour either way.
        itemClick = new ColorAdapter.OnItemClick() {
            public void click(ColorAdapter.ColorItem item) {
                if(item.code.equals(colorEmpty)){
                    colorTxt.setText(item.code);
                    colorCode="";
                }else{
                    colorTxt.setText("");
                    colorCode=item.code;
                }
                colorTxt.setBackgroundResource(item.drwId);
                colorGv.setVisibility(View.GONE);
                nameEd.setTextColor(Color.parseColor(item.colorValue));
            }
        };
        // Sets the listener created above on the adapter that was built while itemClick was still
        // null.
        mAdapter.itemClick = itemClick;
        // On Enter or Back, text longer than MAX_LEN characters is replaced with MAX_HEALTH; for
        // example "12345678" has eight characters and becomes "999999". Returning false leaves the
        // key to its normal handling.
        booldEd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER||keyCode == KeyEvent.KEYCODE_BACK){//修改回车键功能
                    int healthLength = 0;
                    try{
                        String healthStr = booldEd.getText().toString();

                        if(!StringUtil.isBlank(healthStr)){
                            healthLength = healthStr.length();
                        }else{
                            healthLength = 0;;
                        }
                        if(healthLength>MAX_LEN){
                            ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.hp_input_error);
                            booldEd.setText(String.valueOf(MAX_HEALTH));
                        }
                    }catch (Exception e){
                        if(healthLength>MAX_LEN){
                            ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.hp_input_error);
                            booldEd.setText(String.valueOf(MAX_HEALTH));
                        }
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Enchant buttons are only shown, tagged and wired for the newer engine; otherwise they
        // keep the visibility the layout gives them.
        if(McInstallInfoUtil.isNewerThan14()){
            headEnchantBtn.setVisibility(View.VISIBLE);
            bodyEnchantBtn.setVisibility(View.VISIBLE);
            legEnchantBtn.setVisibility(View.VISIBLE);
            shoesEnchantBtn.setVisibility(View.VISIBLE);
            equipEnchantBtn.setVisibility(View.VISIBLE);

            headEnchantBtn.setTag(HEAD_TAG);
            bodyEnchantBtn.setTag(BODY_TAG);
            legEnchantBtn.setTag(LEG_TAG);
            shoesEnchantBtn.setTag(SHOES_TAG);
            equipEnchantBtn.setTag(EQUIP_TAG);

            headEnchantBtn.setOnClickListener(click);
            bodyEnchantBtn.setOnClickListener(click);
            legEnchantBtn.setOnClickListener(click);
            shoesEnchantBtn.setOnClickListener(click);
            equipEnchantBtn.setOnClickListener(click);
            loadEnchantData();
        }
    }


    /**
     * Swaps between the normal and super tabs; the unused underline goes INVISIBLE so it keeps its
     * space, while the unused scroll view goes GONE.
     */
    public void isShowNomal(boolean isShow){
        if(isShow){
            nomalLine.setVisibility(View.VISIBLE);
            supreLine.setVisibility(View.INVISIBLE);
            nomalScrollview.setVisibility(View.VISIBLE);
            superScrollview.setVisibility(View.GONE);
        }else{
            nomalLine.setVisibility(View.INVISIBLE);
            supreLine.setVisibility(View.VISIBLE);
            nomalScrollview.setVisibility(View.GONE);
            superScrollview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads enchant data on a worker thread so that DtEnchant.getEnchantDataByItemId has data when
     * an enchant popup opens, then empties enchantLevelMap.
     */
    public void loadEnchantData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                DtEnchant.loadAll(mContext);
                enchantLevelMap.clear();
            }
        }).start();
    }

    /**
     * Parses the equipment XML: each items element with key n becomes the list equipList.get(n),
     * and each item element inside it becomes an Equip from its dec, name and hex attributes.
     * Example: an items element with key 2 holding one item with hex 5 and dec 9 yields
     * equipList.get(2) containing an Equip with id 5 and drwId 9. Any exception stops parsing,
     * keeping the lists stored so far.
     */
    public void loadEquipData(){
        try{
            XmlPullParser parser1 = mContext.getResources().getXml(R.xml.equipdatas_zh);
            List<Equip> list = null;
            Equip equip = null;
            String listKey = null;
            while(true){
                int evtType= parser1.next();
                if(evtType== XmlPullParser.END_DOCUMENT){
                    break;
                }
                String nodeName = parser1.getName();

                // On a closing items tag the collected list is copied into equipList under its
                // key, because the working list is cleared and dropped right after.
                if(evtType==XmlPullParser.END_TAG&&nodeName!=null&& nodeName.equals("items")){
                    if(listKey!=null&&list!=null){
                        List<Equip> equipList7 = new ArrayList<Equip>();
                        equipList7.addAll(list);
                        equipList.put(Integer.valueOf(listKey),equipList7);
                        list.clear();
                        list = null;
                        listKey = null;
                    }
                    continue;
                }
                // The key attribute is kept as text and turned into an Integer only when the
                // element closes.
                if(evtType==XmlPullParser.START_TAG&&nodeName!=null&& nodeName.equals("items")){
                    listKey = parser1.getAttributeValue(null, "key");
                    list = new ArrayList<Equip>();
                    continue;
                }
                if(evtType==XmlPullParser.START_TAG&&nodeName!=null&& nodeName.equals("item")){
                    String key;
                    String val;
                    int count = parser1.getAttributeCount();
                    equip = new Equip();
                    for(int i=0;i<count;i++){
                        key = parser1.getAttributeName(i);
                        val = parser1.getAttributeValue(i);
                        if(key!=null){
                            if(key.equals("dec")){
                                equip.drwId = Short.parseShort(val);
                            }else if(key.equals("name")){
                                equip.name = val;
                            }else if(key.equals("hex")){
                                equip.id = Short.parseShort(val);
                            }
                        }
                    }
                    // An item element outside any items element is dropped because list is null
                    // then.
                    if(equip!=null&&list!=null){
                        list.add(equip);
                    }
                    continue;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One grid entry: id is what armour slots save, drwId is the icon key and what the held-item
     * slot saves; a drwId of EQUIP_NONE draws the blank icon.
     */
    static class Equip{
        public String name;
        public int id;
        public short drwId;
    }

    /**
     * Progress 0 is shown as 1, so the spawn count is never below 1; progress 5 shows "5".
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(progress==0){
            countTxt.setText(String.valueOf(1));
        }else{
            countTxt.setText(String.valueOf(progress));
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Applies the choice just stored for key: the EQUIP_NONE choice removes it from choiceList,
     * restores the default icon, greys the enchant button, hides the enchant mark and drops the
     * slot's high-level switch; any other choice shows the tapped icon and highlights the enchant
     * button.
     */
    public void reflashEquip(Integer key,Drawable drawable){
        // choiceList must already hold key; the grid click stores it just before calling here.
        int armorid = Integer.valueOf(choiceList.get(key).split(":")[0]);
        if(key==EQUIP_TAG){
            if(armorid==EQUIP_NONE){
                equipImg.setImageResource(R.drawable.un2);
                choiceList.remove(EQUIP_TAG);
                equipEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_half));
                equipEnchantTxt.setVisibility(View.GONE);
                enchantHightLevelMap.remove(key);
                enchantHightLevelOpenMap.remove(key);
            }else{
                equipImg.setImageDrawable(drawable);
                equipEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_yellow));
            }
        }else if(key==HEAD_TAG){
            if(armorid==EQUIP_NONE){
                choiceList.remove(HEAD_TAG);
                headImg.setImageResource(R.drawable.zhibi);
                headEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_half));
                headEnchantTxt.setVisibility(View.GONE);
                enchantHightLevelMap.remove(key);
                enchantHightLevelOpenMap.remove(key);
            }else{
                headImg.setImageDrawable(drawable);
                headEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_yellow));
            }
        }else if(key==BODY_TAG){
            if(armorid==EQUIP_NONE){
                choiceList.remove(BODY_TAG);
                bodyImg.setImageResource(R.drawable.xiongjia);
                bodyEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_half));
                bodyEnchantTxt.setVisibility(View.GONE);
                enchantHightLevelMap.remove(key);
                enchantHightLevelOpenMap.remove(key);
            }else{
                bodyImg.setImageDrawable(drawable);
                bodyEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_yellow));
            }
        }else if(key==LEG_TAG){
            if(armorid==EQUIP_NONE){
                choiceList.remove(LEG_TAG);
                legImg.setImageResource(R.drawable.kuzi);
                legEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_half));
                legEnchantTxt.setVisibility(View.GONE);
                enchantHightLevelMap.remove(key);
                enchantHightLevelOpenMap.remove(key);
            }else{
                legImg.setImageDrawable(drawable);
                legEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_yellow));
            }
        }else if(key==SHOES_TAG){
            if(armorid==EQUIP_NONE){
                choiceList.remove(SHOES_TAG);
                shoesImg.setImageResource(R.drawable.xiezi);
                shoesEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_half));
                shoesEnchantTxt.setVisibility(View.GONE);
                enchantHightLevelMap.remove(key);
                enchantHightLevelOpenMap.remove(key);
            }else{
                shoesImg.setImageDrawable(drawable);
                shoesEnchantBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white_yellow));
            }
        }
    }

    /**
     * Resets the form for a new creature: default name in white, empty health, no colour, count 1,
     * normal tab, all toggles off. Zombie types and skeletons get the equipment rows, skeletons
     * also the wither toggle, wolves and ocelots the tamed toggle and creepers the powered toggle.
     * The equipment XML is read only the first time, and clearEquips ends with every slot empty.
     */
    public void setData(AnimalDataItem animal) {
        this.animal = animal;
        nameEd.setText(animal.getName());
        // -1 as an ARGB colour is opaque white.
        nameEd.setTextColor(-1);
        booldEd.setText("");
        colorTxt.setText(colorEmpty);
        colorCode = "";
        armor = null;
        equipment=null;
        isShowNomal(true);
        tBtnPowered.setChecked(false);
        tBtnWither.setChecked(false);
        tBtnTamed.setChecked(false);
        poweredRl.setVisibility(View.GONE);
        witherRl.setVisibility(View.GONE);
        tamedRl.setVisibility(View.GONE);
        toply.setVisibility(View.GONE);
        weaponsly.setVisibility(View.GONE);
        equiply.setVisibility(View.GONE);
        seekbarCount.setProgress(1);
        colorTxt.setBackgroundResource(R.drawable.bg_selector);
        int entityId = animal.getAnimalType().getId();
        if(entityId==(EntityType.ZOMBIE.getId())) {
            toply.setVisibility(View.VISIBLE);
            weaponsly.setVisibility(View.VISIBLE);
            equiply.setVisibility(View.VISIBLE);

        }else if(entityId==(EntityType.ZOMBIE_VILLAGER.getId())) {
            toply.setVisibility(View.VISIBLE);
            weaponsly.setVisibility(View.VISIBLE);
            equiply.setVisibility(View.VISIBLE);

        }else if(entityId==(EntityType.PIG_ZOMBIE.getId())) {
            toply.setVisibility(View.VISIBLE);
            weaponsly.setVisibility(View.VISIBLE);
            equiply.setVisibility(View.VISIBLE);

        }else if(entityId==(EntityType.SKELETON.getId())) {
            toply.setVisibility(View.VISIBLE);
            weaponsly.setVisibility(View.VISIBLE);
            equiply.setVisibility(View.VISIBLE);
            witherRl.setVisibility(View.VISIBLE);

        }else if(entityId==(EntityType.WOLF.getId()) ||entityId==(EntityType.OCELOT.getId())){
            tamedRl.setVisibility(View.VISIBLE);
        }else if(entityId == (EntityType.CREEPER.getId())) {
            poweredRl.setVisibility(View.VISIBLE);
        }
        if(equipList.size()==0){
            loadEquipData();
        }
        clearEquips();
    }

    /**
     * Packs the ticked enchant ids with their levels, from the high-level map or the normal map as
     * the switch says, into a flat array; ids without a level are skipped and nothing ticked gives
     * null. Example: ticked ids 16 and 34 with normal levels 5 and 3 give [16, 5, 34, 3], in the
     * set's iteration order. armorIndex below 4 stores into armorEnchart, 4 into equipmentEnchant.
     */
    public void setEnchantChoice(int armorIndex,Short itemId){
        int[] enchart = null;
        List<Integer> encharts = new ArrayList<Integer>();
        Short level;
        for(Short id2:enchantChoice){
            if(enchatnSwitch){
                level =  enchantHightLevelMap.get(id2);
            }else{
                level =  enchantLevelMap.get(id2);
            }
            if(level!=null){
                encharts.add(Integer.valueOf(id2));
                encharts.add(Integer.valueOf(level));
            }
        }
        if(encharts.size()>0){
            enchart = new int[encharts.size()];
            for(int i=0;i<encharts.size();i++){
                enchart[i]= encharts.get(i);
            }
        }

        if(armorIndex<4){
            armorEnchart[armorIndex] = enchart;
        }else{
            equipmentEnchant = enchart;
        }

    }

    /**
     * Packs the arguments for the newer spawn call: the player position as float[3], a null, the
     * name, and int[5] of type id, health and the powered, wither and tamed flags as 1 or 0.
     * Example: health 20 with only powered on gives {typeId, 20, 1, 0, 0}.
     */
    public Object[] setEntityObject(String name,int health){
        Object[] spawnArgs = new Object[4];
        float[] playerPos = new float[3];
        int[] entityData = new int[5];
        playerPos[0] = launcherRuntime.getPlayerLoc(0);
        playerPos[1] = launcherRuntime.getPlayerLoc(1);
        playerPos[2] = launcherRuntime.getPlayerLoc(2);
        entityData[0] = this.animal.getAnimalType().getId();
        entityData[1] = health;
        entityData[2] = tBtnPowered.isChecked()?1:0;
        entityData[3] = tBtnWither.isChecked()?1:0;
        entityData[4] = tBtnTamed.isChecked()?1:0;
        spawnArgs[0] = playerPos;
        spawnArgs[1] = null;
        spawnArgs[2] = name;
        spawnArgs[3] = entityData;
        return spawnArgs;
    }

    /**
     * Opens the enchant popup for one slot: looks up enchantments by the chosen drwId, restores
     * that slot's high-level switch, and reloads the slot's saved id/level pairs into the matching
     * level map while ticking them in enchantChoice.
     */
    public void showEnchantList(String equipEnchant,View view,TextView textView){
        StatisticsUtil.onEvent(mContext,"mcfloat_animal_enchant",null);
        // A null choice means the slot is empty; text without ":" is turned away the same way.
        if(equipEnchant==null||equipEnchant.indexOf(":")<=-1){
            ToastUtil.showShort(mContext.getApplicationContext(),"请选择要附魔的盔甲或武器");
            return;
        }
        // The part after ":" is the drwId used to find enchantments; the part before is passed on
        // to the popup.
        Short itemid = Short.valueOf(equipEnchant.split(":")[1]);
        Short id = Short.valueOf(equipEnchant.split(":")[0]);
        enchantItems = DtEnchant.getEnchantDataByItemId(itemid);
        int tag  = Integer.valueOf(view.getTag().toString());
        enchatnSwitch = false;

        if(enchantHightLevelOpenMap.get(tag)!=null){
            enchatnSwitch = enchantHightLevelOpenMap.get(tag).booleanValue();
        }
        // Both maps are emptied so only this slot's saved levels remain; rows without a saved
        // level get a default from the adapter.
        enchantLevelMap.clear();
        enchantHightLevelMap.clear();
        // Tags 0 to 3 read armorEnchart; tag 4 reads equipmentEnchant.
        if(tag<EQUIP_TAG){
            if(armorEnchart[tag]!=null){
                int[] enchart = (int[])armorEnchart[tag];
                // Steps by two over id/level pairs; [16, 5, 34, 3] restores id 16 at level 5 and
                // id 34 at level 3.
                for (int i = 0; i < enchart.length; i=i+2) {
                    Short id2 = Short.valueOf(enchart[i] + "");
                    if (enchatnSwitch) {
                        enchantHightLevelMap.put(id2, Short.valueOf(enchart[i + 1] + ""));
                    } else {
                        enchantLevelMap.put(id2, Short.valueOf(enchart[i + 1] + ""));
                    }
                    enchantChoice.add(id2);
                }
            }
        }else{
            if(equipmentEnchant !=null){
                for (int i = 0; i < equipmentEnchant.length; i=i+2) {
                    Short id2 = Short.valueOf(equipmentEnchant[i] + "");
                    enchantChoice.add(id2);
                    if (enchatnSwitch) {
                        enchantHightLevelMap.put(id2, Short.valueOf(equipmentEnchant[i + 1] + ""));
                    }  else {
                        enchantLevelMap.put(id2, Short.valueOf(equipmentEnchant[i + 1] + ""));
                    }
                }
            }
        }


        showEnchantListDialog(view,id,tag,textView);
    }
    /**
     * Shows the enchant popup just below view v; the popup is built once and reused, and each call
     * re-binds the toggle, save, cancel and dismiss listeners so they capture this call's slot
     * index, id and mark view.
     */
    public void showEnchantListDialog(View v,Short id,int armorIndex,TextView body){
        int viewHeight = v.getMeasuredHeight();
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        int height = loc[1]+viewHeight;
        if(showEnchantListDialog==null) {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.pop_enchant_list, null);
            showEnchantListDialog = new PopupWindow(dialogView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            showEnchantListDialog.setBackgroundDrawable(new BitmapDrawable());
            showEnchantListDialog.setOutsideTouchable(true);


            ListView listView = (ListView) dialogView.findViewById(R.id.popEnchantList);
            enchantListViewAdapter = new EnchantListViewAdapter();
            listView.setAdapter(enchantListViewAdapter);
            tbLevelDialog = (ToggleButton) dialogView.findViewById(R.id.tbEnchantLevelDialog);
            saveBtnDialog = (Button) dialogView.findViewById(R.id.btnOK);
            cancleBtnDialog = (Button) dialogView.findViewById(R.id.btnCancel);

        }
        // The toggle carries the slot index in its tag so its listener records the switch for this
        // slot.
        tbLevelDialog.setTag(String.valueOf(armorIndex));
        if(enchantHightLevelOpenMap.get(armorIndex)!=null){
            enchatnSwitch = enchantHightLevelOpenMap.get(armorIndex).booleanValue();
        }

        // The listener from the previous call is still attached here; the tag already names this
        // slot and the value equals enchatnSwitch, so any callback records the same state.
        tbLevelDialog.setChecked(enchatnSwitch);
        tbLevelDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Switching mode is remembered per slot, and the list is redrawn so levels come
                // from the other map.
                enchatnSwitch = b;
                enchantHightLevelOpenMap.put(Integer.valueOf(compoundButton.getTag().toString()),b);
                enchantListViewAdapter.notifyDataSetChanged();
            }
        });

        saveBtnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The slot's enchant mark shows only while at least one enchantment is ticked.
                if(enchantChoice.size()>0){
                    body.setVisibility(View.VISIBLE);
                }else {
                    body.setVisibility(View.GONE);
                }
                // Must run before dismiss, because the dismiss listener empties enchantChoice and
                // the level maps that setEnchantChoice reads.
                setEnchantChoice(armorIndex,id);
                showEnchantListDialog.dismiss();
            }
        });

        cancleBtnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEnchantListDialog.dismiss();
            }
        });
        // Closing the popup by any route clears the shared selection and levels, so the next slot
        // starts from its saved arrays only.
        showEnchantListDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                enchantChoice.clear();
                enchantHightLevelMap.clear();
                enchantLevelMap.clear();
            }
        });
        enchantListViewAdapter.notifyDataSetChanged();

        // Gravity.TOP with y at the bottom edge of v places the popup directly under the button.
        showEnchantListDialog.showAtLocation(
                v, Gravity.TOP,
                loc[0], height);
    }

    /**
     * Opens the equipment grid for the tapped slot, highlighting the slot until the popup closes.
     * A slot key with no list in equipList gives a null list and an empty grid.
     */
    public void showListDialog(View v){
        final Integer key = Integer.valueOf(v.getTag().toString());
        int viewHeight = v.getMeasuredHeight();
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        int height = loc[1]+viewHeight;
        v.setBackgroundResource(R.drawable.choice_bg);
        if(showListDialog==null) {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.pop_equip_list, null);
            showListDialog = new PopupWindow(dialogView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            showListDialog.setBackgroundDrawable(new BitmapDrawable());
            showListDialog.setOutsideTouchable(true);
            GridView gridView = (GridView) dialogView.findViewById(R.id.equipGrid);
            adapter = new GridViewAdapter();
            gridView.setAdapter(adapter);

            showListDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    clearChoiceBg();
                }
            });
        }
        // The one adapter is re-pointed at this slot's list and key each time the popup opens.
        adapter.setData(equipList.get(key),key);
        adapter.notifyDataSetChanged();
        showListDialog.showAtLocation(
                v, Gravity.TOP,
                loc[0], height);
    }

    /**
     * The form and animalrl are shown in turn, never together.
     */
    public void showOrHideAnimalView(boolean isVisibility){
        if(isVisibility){
            animalView.setVisibility(View.VISIBLE);
            animalrl.setVisibility(View.GONE);
        }else{
            animalView.setVisibility(View.GONE);
            animalrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grid of icons for one slot's equipment list; a tap stores the choice for the adapter's key,
     * refreshes that slot and closes the popup.
     */
    class GridViewAdapter extends BaseAdapter {
        private List<Equip> idsList = null;
        Integer key;

        @Override
        public int getCount() {
            // A null list, such as a slot with no XML entry, shows an empty grid.
            return  idsList==null?0:idsList.size();
        }

        @Override
        public Equip getItem(int position) {

            return idsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_item_equip_gv, null);
                imageView = (ImageView) convertView
                        .findViewById(R.id.equipImgGv);
                // The ImageView is kept as the row's tag so recycled rows skip findViewById.
                convertView.setTag(imageView);
            } else {
                imageView = (ImageView) convertView.getTag();
            }
            final Equip item = getItem(position);
            Short drwId = item.drwId;
            // drwId EQUIP_NONE draws the blank icon; any other value is looked up in
            // MaterialIcon.icons with data value 0, and no image is set when no icon is found.
            if(drwId == EQUIP_NONE){
                imageView.setImageResource(R.drawable.un);
            }else{
                MaterialKey materialMey = new MaterialKey(drwId, (short) 0);
                MaterialIcon materialIcon = MaterialIcon.icons.get(materialMey);
                if (materialIcon != null) {
                    android.graphics.drawable.BitmapDrawable draw = new android.graphics.drawable.BitmapDrawable(materialIcon.bitmap);
                    draw.setDither(false);// 防抖动
                    draw.setAntiAlias(false);// 抗锯齿
                    draw.setFilterBitmap(false); // 用来设置Bitmap缩放或则旋转时使用双线性插值
                    imageView.setImageDrawable(draw);
                }
            }
            // The listener is set on every bind so it captures this position's item. The held item
            // stores drwId on both sides and armour stores id:drwId; id 5 with drwId 9 gives "9:9"
            // for the held slot and "5:9" for armour.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(key == EQUIP_TAG ){
                        choiceList.put(key,item.drwId +":"+item.drwId);
                    }else{
                        choiceList.put(key,item.id +":"+item.drwId);
                    }
                    reflashEquip(key,((ImageView) v).getDrawable());
                    if(showListDialog!=null){
                        showListDialog.dismiss();
                    }
                }
            });

            return convertView;
        }

        /**
         * Called before notifyDataSetChanged each time the popup opens for a slot.
         */
        public void setData(List<Equip> idsList,Integer key) {
            this.idsList = idsList;
            this.key = key;
        }
    }


    /**
     * Views of one enchant row, kept as the row's tag.
     */
    static class ViewHolder{
        CheckBox checkBox;
        View bgView;
        TextView title;
        TextView levelText;
        Button plusBtn;
        Button minusBtn;
    }

    /**
     * Rows for enchantItems; each row reads and writes the shared level maps and enchantChoice,
     * filling in a default level the first time a row is drawn.
     */
    class EnchantListViewAdapter extends BaseAdapter{
        ViewHolder holder = null;


        @Override
        public int getCount() {
            return enchantItems==null?0:enchantItems.size();
        }

        @Override
        public EnchantItem getItem(int position) {
            // An empty list gives null, and getView then leaves the row unfilled.
            return enchantItems.size()==0?null:enchantItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.pop_item_enchant_list, null);

                holder.bgView = convertView.findViewById(R.id.bgView);
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.ischoice);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.levelText = (TextView) convertView.findViewById(R.id.level);
                holder.plusBtn = (Button) convertView.findViewById(R.id.minusBtn);
                holder.minusBtn = (Button) convertView.findViewById(R.id.plusBtn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Any error while filling a row is printed and the row is returned as it stands.
            try{
                final EnchantItem item = getItem((short) position);
                if(item!=null) {
                    // The checkbox id is set to the enchant id so its listener can read the id
                    // back with getId.
                    holder.checkBox.setId(item.id);
                    holder.title.setText(item.chName);
                    // The level cap is the item's own maximum in normal mode and 100 in high-level
                    // mode.
                    Short high = Short.valueOf(item.level+"");
                    Short level;
                    if(enchatnSwitch){
                        high = Short.valueOf("100");
                    }
                    // A row seen for the first time starts at the cap, and that default is written
                    // into the current map so setEnchantChoice finds a level for it.
                    if(enchatnSwitch){
                        level = enchantHightLevelMap.get(item.id);
                        if(level==null){
                            level = high;
                            enchantHightLevelMap.put(item.id,high);
                        }
                    }else{
                        level = enchantLevelMap.get(item.id);
                        if(level==null){
                            level = item.level;
                            enchantLevelMap.put(item.id,level);
                        }
                    }

                    if(level!=null){
                        holder.levelText.setText(level.toString());
                        setLevelBtnGrey(holder.plusBtn,holder.minusBtn,level,high);
                    }
                    // The checked state is set before the new listener is attached; a recycled
                    // row's old listener reads the id from the box, already updated above, so it
                    // records this row's own id.
                    if(enchantChoice.contains(item.id)){
                        holder.checkBox.setChecked(true);
                    }else{
                        holder.checkBox.setChecked(false);
                    }
                    // Tapping the row background clicks the checkbox, which this code expects as
                    // the first child of bgView.
                    holder.bgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewGroup viewGroup = (ViewGroup) view;
                            CheckBox checkBox = (CheckBox) viewGroup.getChildAt(0);
                            if(checkBox!=null){
                                checkBox.performClick();
                            }
                        }
                    });
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            Short id = (short) compoundButton.getId();
                            if(b){
                                enchantChoice.add(id);
                            }else{
                                enchantChoice.remove(id);
                            }
                        }
                    });
                    holder.plusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            changeLevel(item,(short) 1);
                        }
                    });
                    holder.minusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            changeLevel(item,(short) -1);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Moves a level by one step, or by ten in high-level mode, staying within 1 to the item's
         * maximum, or 10 to 100; a missing level starts from the cap. A step outside the range
         * shows a toast and changes nothing. Example in high-level mode: 100 + 10 = 110 is turned
         * away, 30 − 10 = 20 is stored; in normal mode with maximum 3, 3 + 1 = 4 is turned away.
         */
        public void changeLevel(EnchantItem item,short level){
            short toplevel = 1;
            short high = item.level;
            Short level2 = enchantLevelMap.get(item.id);
            if(enchatnSwitch){
                level2 = enchantHightLevelMap.get(item.id);
                toplevel = 10;
                high = 100;
                level = (short) (level*toplevel);
            }

            if(level2 == null){
                level2 = high;
            }
            level2 = (short) (level2+level);
            if(level2<toplevel||level2>high){
                ToastUtil.showShortDirect(mContext,"不能大于"+high+"和小于"+toplevel+"级");
                return;
            }
            if(enchatnSwitch){
                enchantHightLevelMap.put(item.id,level2);
            }else{
                enchantLevelMap.put(item.id,level2);
            }

            // Redraws the list so the level text and button shades match the new value.
            notifyDataSetChanged();
        }

        /**
         * Greys the minus button at the floor and the plus button at the cap, or whenever cap and
         * floor are equal; a cap of 100 means high-level mode with a floor of 10. Example: an item
         * with maximum 1 in normal mode at level 1 greys both buttons.
         */
        public void setLevelBtnGrey(Button plus,Button minus,Short level2,Short high){
            int toplevel = 1;
            if(high == 100){
                toplevel = 10;
            }
            minus.setBackgroundResource(R.drawable.minus_bg);
            plus.setBackgroundResource(R.drawable.plus_bg);
            if(level2==toplevel){
                minus.setBackgroundResource(R.drawable.minus_bg2);
            }
            if(high==level2||high == toplevel){
                plus.setBackgroundResource(R.drawable.plus_bg2);
            }
        }
    }

}
