package com.duowan.groundhog.mctools.mcfloat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.withdraw.DialogHelper;
import com.selbezo.app.widget.PagerSlidingTabStrip;
import com.selbezo.app.widget.actionsheet.DimenUtil;
import com.selbezo.model.entity.EntityTextUtil;
import com.selbezo.model.entity.command.CommandEntity;
import com.selbezo.persistence.CommandDao;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.McFloatSettings;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * funcName: 命令方块的view
 */
public class CommandView implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private Context mContext;
    private static final int MAX_ADD_COUNT = 3;
    private List<View> mViewList = new ArrayList<>();
    private int pagePosition = 0;
    private String[] keyList;
    private int addCount = MAX_ADD_COUNT;
    private PagerSlidingTabStrip tabstrip;
    private ViewPager mPager;
    private DisplayMetrics mDisplayMetrics;
    private Button nomalTabBtn, searchTabBtn;
    private Button btnAdd;
    private Button btnDelt;
    /**是否是删除状态*/
    private boolean isDeltMoment;
    private boolean isSaveCommand;
    private CommandDao commandDao;
    private TextView tvCommandTip;
    private TextView tvLongTip;
    private TextView tvTip;
    private LinearLayout lyBtn;
    private Dialog showTipDilog;

    private List<CommandAdapter> adapterList = new ArrayList<CommandAdapter>();
    private List<CommandEntity> customCommandList;

    private View mCommandView;
    private LauncherRuntime monitor;
    public CommandView(Context context, View commandView, LauncherRuntime _monitor) {
        mContext = context;
        mCommandView = commandView;
        monitor = _monitor;
    }

    /**
     * Order matters: initData builds mViewList, adapterList and the page-0 buttons, which initUI
     * and the pager adapter read by index.
     */
    public void init() {
        initData();
        initUI();
    }

    public void initData() {
        CommandUtil.parserCommandXml(mContext);
        commandDao = new CommandDao(mContext);
        customCommandList = commandDao.queryAll();
        // Page 0 is treated as the custom list everywhere (adapterList.get(0), the add and delete
        // buttons), so keyList's first entry must be the key stored here.
        CommandUtil.commandEntityMap.put("自定义", customCommandList);
        keyList = CommandUtil.keyList;
        // Must run after keyList is set, since one page is built per key.
        addView();
    }

    public void initUI() {
        tabstrip = (PagerSlidingTabStrip) mCommandView.findViewById(R.id.tabstrip);
        tvCommandTip = (TextView) mCommandView.findViewById(R.id.tv_tip);
        tvLongTip = (TextView) mCommandView.findViewById(R.id.tv_long_tip);
        mPager = (ViewPager) mCommandView.findViewById(R.id.pager);
        mPager.setAdapter(new TagAdapter());

        tabstrip.setViewPager(mPager);
        tabstrip.setOnPageChangeListener(this);
        tabstrip.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.VISIBLE);
        setTabsValue();
        // A null custom list counts as empty and shows the empty tip.
        if (customCommandList == null || customCommandList.size() == 0) {
            tvCommandTip.setVisibility(View.VISIBLE);
        }
    }

    public void switchTab(Button b) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pagePosition = position;
        // The empty tip is shown only on the custom page, and only while it has no rows.
        if(pagePosition == 0 && adapterList.get(0).getItemCount()==0) {
            tvCommandTip.setVisibility(View.VISIBLE);
        }else {
            tvCommandTip.setVisibility(View.GONE);
        }
        // The long-press hint is shown only on the built-in command pages.
        if(pagePosition != 0) {
            tvLongTip.setVisibility(View.VISIBLE);
        }else {
            tvLongTip.setVisibility(View.GONE);
        }
        // Rebinds the selected page so its labels follow McFloatSettings.CommandBlockConfig, which
        // is shared static state and may have changed from another page.
        adapterList.get(position).notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // isSaveCommand and isDeltMoment are never both true. Add enters save mode and ends delete
        // mode. Delete cancels save mode, or toggles delete mode.
        if(v.equals(btnAdd)) {
            if(!isSaveCommand) {
                StatisticsUtil.onEvent(mContext,"float_command","param","custom add");
                // Page 0 rows are rebound so they drop their red delete labels.
                if(isDeltMoment) adapterList.get(0).notifyDataSetChanged();
                isDeltMoment = false;
                isSaveCommand = true;
                btnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
                btnAdd.setText("保存方块");
                btnDelt.setText("取消");
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText("使用说明：\r\n1.打开命令方块的编辑界面\r\n2.点击“保存方块”按钮\r\n3.悬停说明将作为保存的名称");
            }else if(isSaveCommand) {
                StatisticsUtil.onEvent(mContext,"float_command","param","custom save total");
                // Saving is refused once the list holds MAX_ADD_COUNT (3) entries. A null list
                // counts as empty.
                if(customCommandList != null && MAX_ADD_COUNT <= customCommandList.size()) {
                    StatisticsUtil.onEvent(mContext,"float_command","param","custom save overflow");
                    ToastUtil.showToast(mContext, "最多可添加3个");
                }else {
                    if(monitor.getIsOpenCommandBlock()) {
                        // configs[0] is used as the name and configs[1] as the command.
                        String[] configs = monitor.getCommandBlockConfig();
                        CommandEntity entity = new CommandEntity();
                        entity.command = configs[1];
                        entity.name = configs[0];
                        commandDao.insert(entity);
                        // Re-queried instead of appended, so rows match what the DAO stored,
                        // including the id later passed to delete.
                        customCommandList= commandDao.queryAll();
                        adapterList.get(0).updateCommandList(customCommandList);
                        tvCommandTip.setVisibility(View.GONE);
                        adapterList.get(0).notifyDataSetChanged();
                        StatisticsUtil.onEvent(mContext,"float_command","param","custom save success");
                    }else {
                        ToastUtil.showToast(mContext, "请打开命令方块编辑界面");
                        StatisticsUtil.onEvent(mContext,"float_command","param","custom save fail");
                    }

                }
            }
        }else if(v.equals(btnDelt)) {
            if(isSaveCommand) {
                isSaveCommand = !isSaveCommand;
                isDeltMoment = false;
                btnAdd.setText("添加");
                btnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.much_green));
                btnDelt.setText("删除");
                tvTip.setVisibility(View.GONE);
                adapterList.get(0).notifyDataSetChanged();
            }else if(isDeltMoment) {
                isDeltMoment= !isDeltMoment;
                btnDelt.setText("删除");
                tvTip.setVisibility(View.GONE);
                adapterList.get(0).notifyDataSetChanged();
            }else {
                isDeltMoment = !isDeltMoment;
                btnDelt.setText("取消");
                tvTip.setVisibility(View.GONE);
                adapterList.get(0).notifyDataSetChanged();
            }

        }
    }

    /**
     * Pages are the views built once in addView. They are only attached and detached, never
     * rebuilt, and matched by identity.
     */
    class TagAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public int getCount() {
            return keyList == null?0: keyList.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return keyList == null?"":keyList[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Lists one category of commands. On page 0 its rows act as delete buttons while isDeltMoment
     * is set.
     */
    class CommandAdapter extends RecyclerView.Adapter<CommandViewHolder>{
        List<CommandEntity> commandEntityList ;

        public CommandAdapter(List<CommandEntity> commandEntityList) {
            this.commandEntityList = commandEntityList;
        }

        @Override
        public int getItemCount() {
            return commandEntityList==null?0:commandEntityList.size();
        }

        @Override
        public void onBindViewHolder(CommandViewHolder holder, final int position) {
            if(holder == null || commandEntityList ==null) return;
            final CommandEntity entity = commandEntityList.get(position);
            // Type "1" shows the toggle, "2" the text field, and any other value or null shows the
            // use button.
            if(entity.type!=null ) {
                switch(entity.type){
                    case "1":
                        holder.toggleButton.setVisibility(View.VISIBLE);
                        holder.btnUse.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.editText.setVisibility(View.VISIBLE);
                        holder.toggleButton.setVisibility(View.GONE);
                        holder.btnUse.setVisibility(View.GONE);
                        break;
                    default:
                        holder.toggleButton.setVisibility(View.GONE);
                        holder.btnUse.setVisibility(View.VISIBLE);
                        break;

                }
            }else {
                holder.toggleButton.setVisibility(View.GONE);
                holder.btnUse.setVisibility(View.VISIBLE);
            }
            holder.tvName.setText(entity.name);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.tvName.getLayoutParams();
            // With a time, the name sits at the top with a 5dp margin above the time. Without one
            // it is centered. The margin is reset because holders are recycled.
            if(!StringUtil.isEmpty(entity.time)) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                params.topMargin = (int) DimenUtil.applyDimension(mContext, TypedValue.COMPLEX_UNIT_DIP, 5);
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(entity.time);
            }else {
                params.topMargin = 0;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.tvTime.setVisibility(View.GONE);
            }

            holder.tvName.setLayoutParams(params);

            // Delete mode only affects page 0. Rebinding in this mode clears the active config
            // when it matches this row, so entering delete mode deselects a custom command.
            if((pagePosition == 0 && isDeltMoment)) {
                holder.btnUse.setBackgroundColor(mContext.getResources().getColor(R.color.red));
                holder.btnUse.setText("删除");
                if(McFloatSettings.CommandBlockConfig != null && McFloatSettings.CommandBlockConfig.equals(entity.command)) {
                    McFloatSettings.CommandBlockConfig = null;
                }
            }else {
                holder.btnUse.setText("使用");
                holder.btnUse.setBackgroundColor(mContext.getResources().getColor(R.color.much_green));
                // Rows match the active config by command string. Any entry with the same command
                // also shows "使用中".
                if(McFloatSettings.CommandBlockConfig != null && McFloatSettings.CommandBlockConfig.equals(entity.command)) {
                    holder.btnUse.setText("使用中");
                    holder.btnUse.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
                }
            }
            holder.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Dismisses the long-press tip when the finger lifts or the gesture is
                    // cancelled. Returning false lets click and long-click handling still run.
                    if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                            && showTipDilog != null) {

                        showTipDilog.dismiss();
                        showTipDilog = null;
                    }
                    return false;
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The tip is shown only when the entry has a description.
                    if(!EntityTextUtil.isEmpty(entity.description)) {
                        String msg = entity.name+":\r\n" + entity.description;
                        showTipDilog = DialogHelper.showTipDialog(mContext, msg);
                    }
                    return false;
                }
            });
            holder.btnUse.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(pagePosition == 0) {
                        StatisticsUtil.onEvent(mContext,"float_command_use","param","custom");
                    }else {
                        StatisticsUtil.onEvent(mContext,"float_command_use","param",entity.name);
                    }
                    // position is the one captured at bind time. The full notifyDataSetChanged
                    // rebinds every row so the captured positions stay in step after the removal.
                    if((pagePosition == 0 && isDeltMoment)) {
                        commandDao.delete(entity.id);
                        // When this adapter holds customCommandList itself, removing here also
                        // lowers the count checked against MAX_ADD_COUNT.
                        commandEntityList.remove(position);
                        if(commandEntityList.size() == 0) {
                            tvCommandTip.setVisibility(View.VISIBLE);
                        }
                        notifyDataSetChanged();
                    }else {
                        // Tapping the active command again clears it. Only one command is active
                        // at a time.
                        if(McFloatSettings.CommandBlockConfig != null && McFloatSettings.CommandBlockConfig.equals(entity.command)) {
                            ((Button)v).setText("使用");
                            McFloatSettings.CommandBlockConfig = null;
                            notifyDataSetChanged();
                        }else {
                            ToastUtil.showToast(mContext.getApplicationContext(),"命令已设定，请放置命令方块");
                            ((Button)v).setText("使用中");
                            McFloatSettings.CommandBlockConfig = entity.command;
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });

        }

        @Override
        public CommandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommandViewHolder(LayoutInflater.from(mContext).inflate(R.layout.float_right_command_item,null));
        }

        /**
         * Keeps the given list reference. The caller must notify for the change to show.
         */
        public void updateCommandList(List<CommandEntity> commandEntityList){
            this.commandEntityList = commandEntityList;
        }
    }

    class CommandViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvName;
        private ToggleButton toggleButton;

        private Button btnUse;
        private EditText editText;
        private View itemView;
        public CommandViewHolder(View itemView) {
            super(itemView);
            // A null view leaves every field null, and binding would then fail.
            if(itemView == null)  return;
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            toggleButton = (ToggleButton) itemView.findViewById(R.id.tBtn);
            btnUse = (Button) itemView.findViewById(R.id.btn_use);
            editText = (EditText) itemView.findViewById(R.id.edValue);
            this.itemView = itemView;
        }
    }

    /**
     * Page index, keyList index and adapterList index always match. The add and delete controls
     * are wired only from page 0's layout.
     */
    private void addView() {
        for ( int i = 0; i < keyList.length; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.float_right_command_tab_item, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            CommandAdapter adapter = new CommandAdapter(CommandUtil.commandEntityMap.get(keyList[i]));
            if(i == 0) {
                btnAdd = (Button)view.findViewById(R.id.btn_add);
                btnDelt = (Button)view.findViewById(R.id.btn_delt);
                lyBtn = (LinearLayout) view.findViewById(R.id.ly_btn);
                tvTip = (TextView) view.findViewById(R.id.tv_tip);
                lyBtn.setVisibility(View.VISIBLE);
                btnAdd.setOnClickListener(this);
                btnDelt.setOnClickListener(this);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            mViewList.add(view);
            adapterList.add(adapter);
        }
    }

    private void setTabsValue() {
        // 获取屏幕的一些度量信息
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();

        // 设置Tab是自动填充满屏幕的
        tabstrip.setShouldExpand(true);

        // 设置Tab的分割线是透明的
        tabstrip.setDividerColor(Color.parseColor("#00000000"));

        // 设置Tab底部线的高度
        tabstrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50,
                mDisplayMetrics));

        // 设置Tab Indicator的高度
        tabstrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, mDisplayMetrics));

        // 设置Tab标题文字的大小
        tabstrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, mDisplayMetrics));

        // 设置Tab Indicator的颜色
        tabstrip.setIndicatorColor(Color.parseColor("#27a377"));

        // 设置选中Tab文字的颜色
        tabstrip.setSelectedTextColor(Color.parseColor("#FFFFFF"));

        tabstrip.setTextColor(Color.parseColor("#FFFFFF"));
        // 设置Tab的背景
        tabstrip.setTabBackground(R.color.my_resource_tabs_bg);
        tabstrip.setUnderlineColor(Color.TRANSPARENT);
    }
}
