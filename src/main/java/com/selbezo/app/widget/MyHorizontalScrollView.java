/*
 * Builds a horizontally scrolling tab strip of equal-width radio buttons, with an optional bottom
 * underline and a sliding cursor, all stacked in one RelativeLayout that is added as this scroll
 * view's child. Each constructor calls initAttributes, which reads the styling and creates the
 * group, underline, cursor and separator drawable. One of the initTabs overloads must then run; it
 * stores the tab data and calls setupTabs, which sizes the tabs, places the cursor and adds one
 * button per title. tabWidth is shared state read by addTab, layoutCursor and animateCursor, so it
 * is computed before any of them runs. Index changes go through setCurrentItem, which clicks the
 * matching button so the group's check listener handles them.
 */
package com.selbezo.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.HeadLineNewsTabs;
import com.selbezo.util.Task;

import java.util.List;

/**
* 带分隔符和底部游标的水平滚动选项卡
*/
public class MyHorizontalScrollView extends HorizontalScrollView {
    /**
     * Holds one RadioButton per tab; each button's id equals its position, so a checked id is also
     * the tab index.
     */
    RadioGroup tabGroup;
    private LayoutInflater inflater;
    /**
     * Stacks tabGroup first, then the underline, then the cursor, so views added later draw on top
     * of the tabs.
     */
    private RelativeLayout tabContainer;
    /**
     * Set by initAttributes and replaced by the Activity passed to initTabs; dpToPx and addTab
     * read it.
     */
    private Context context;
    // 底部滑动图标
    private View cursorView;
    // 底部游标的图片资源id
    private int cursorResId;
    // 底部线的宽度，默认充满屏幕宽度
    private int underlineWidth;
    // 底部线的高度
    private int underlineHeight;
    // 底部线的颜色
    private int underlineColor;
    // 游标在选项卡内的左边距
    private int cursorOffset;
    // 每个选项卡的宽度
    private int tabWidth;
    // 分隔符的宽度
    private int separatorWidth;
    // 分隔符的高度
    private int separatorHeight;
    // 选项卡栏的高度
    private int tabBarHeight;
    // 选项卡的背景颜色
    private int tabBackgroundColor;
    // 选项卡栏的背景颜色
    private int tabBarBackgroundColor;
    // 分隔符的背景资源ID
    private int separatorResId;
    // 分隔符
    private Drawable separatorDrawable;
    // 滑动图标的高度
    private int indicatorHeight;
    // 底部游标背景颜色
    private int cursorColor;
    // 底部线
    private View underlineView;
    // 当前项目偏移量
    private int currentOffset = 0;
    // 当前项目序号
    int currentIndex = 0;
    // 计算选项卡宽度时从屏幕宽度中扣除的宽度（dp）
    private int pendingIndex = 0;
    // 选项卡的数量
    int tabCount;
    // 选项卡名字数组
    private String[] tabNames;
    // 选项卡颜色
    private ColorStateList tabTextColors;
    ViewPager viewPager;

    /**
     * Display width in pixels, read only in initAttributes, so tab widths follow the width at
     * construction time; it is divided among the tabs and is the default underline width.
     */
    private int screenWidth;
    /**
     * When it has entries, its titles take precedence over tabNames in addTabs.
     */
    private List<HeadLineNewsTabs> tabList;
    /**
     * The Task passed to initTabs; the shorter overloads leave it null.
     */
    Task pageListener;
    /**
     * Set by animateCursor to one tab width left of currentOffset, e.g. 270 when the cursor ends
     * at 540 with 270 px tabs.
     */
    int previousOffset;
    int unusedIndex;
    // 延迟等待布局完成再设置选卡的移动位置
    private Runnable scrollTask = new ScrollToTabRunnable(this);

    public MyHorizontalScrollView(Context context) {
        super(context);
        // Every constructor builds the child views here, so they exist before any initTabs call.
        initAttributes(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Called only from initTabs, after tabCount, the titles and pendingIndex are stored. The order
     * matters because layoutCursor and addTab both size views from the tabWidth computed first.
     * tabCount must be nonzero, since integer division by zero throws.
     */
    private void setupTabs() {
        if (pendingIndex != 0) {
            // pendingIndex is in dp: 40 dp at density 3 is 120 px, so a 1080 px screen with 4 tabs
            // gives (1080 - 120) / 4 = 240 px per tab.
            int leftMagin = dpToPx(pendingIndex);
            int width = screenWidth - leftMagin;
            tabWidth = width / tabCount;
        }
        else {
            // Integer division drops the remainder: 1080 / 7 gives 154 px per tab, leaving 2 px at
            // the right.
            tabWidth = screenWidth / tabCount;
        }

        layoutCursor();
        addTabs();
        // Registered after the buttons are added, so the initial check of tab 0 made while adding
        // does not reach the listener.
        tabGroup.setOnCheckedChangeListener(new HorizontalTabCheckListener(this));
    }

    /**
     * Sizes the cursor for the first tab; animateCursor later only translates it, so the margin or
     * width set here holds at every position.
     */
    private void layoutCursor() {
        // 设定滑动图标的位置
        if (cursorView instanceof ImageView) {
            // Centers an image cursor inside a tab: with tabWidth 270 and a 60 px image,
            // cursorOffset is (270 - 60) / 2 = 105.
            int tabCursorWidth = cursorView.getMeasuredWidth();
            cursorOffset = (tabWidth - tabCursorWidth) / 2;

            RelativeLayout.LayoutParams tmpLayoutParams = (RelativeLayout.LayoutParams) cursorView.getLayoutParams();
            tmpLayoutParams.leftMargin = cursorOffset;
            cursorView.setLayoutParams(tmpLayoutParams);
        } else {
            // A plain colored cursor spans the whole tab width, so no inner offset is needed.
            cursorOffset = 0;
            ViewGroup.LayoutParams tmpLayoutParams = cursorView.getLayoutParams();
            tmpLayoutParams.width = tabWidth;
            // indicatorHeight is 3 dp when initAttributes created the color cursor; -1 would keep
            // the existing height.
            if (indicatorHeight > -1) {
                tmpLayoutParams.height = indicatorHeight;
            }
            cursorView.setLayoutParams(tmpLayoutParams);
        }
    }

    /**
     * Slides the cursor from its last x offset to the target tab and records the new offset, so
     * consecutive calls chain from wherever the previous one ended. With tabWidth 270, moving from
     * tab 0 to tab 2 animates from 0 to 540; afterwards currentOffset is 540 and previousOffset
     * 270.
     */
    final void animateCursor(int position) {
        TranslateAnimation animation = new TranslateAnimation(currentOffset, position * tabWidth, 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        // Fill-after keeps the cursor drawn at the end position while its layout position stays at
        // the first tab, which is why each animation starts from currentOffset rather than 0.
        animation.setFillAfter(true);
        cursorView.startAnimation(animation);
        currentOffset = position * tabWidth;
        previousOffset = currentOffset - tabWidth;
        // 延迟等待布局完成再设置选卡的移动位置
        post(scrollTask);
    }

    /**
     * tabList wins when it has entries; otherwise tabNames is used, and with both null or empty no
     * button is added. The size passed on is the source's own length, which decides where
     * separators stop, while widths come from tabCount.
     */
    private void addTabs() {
        if (tabList != null && tabList.size() > 0) {
            for (int index = 0; index < tabList.size(); index++) {
                HeadLineNewsTabs newsTabs = tabList.get(index);
                addTab(index, newsTabs.getTitle(), tabList.size());
            }
        } else if (tabNames != null) {
            for (int index = 0; index < tabNames.length; index++) {
                addTab(index, tabNames[index], tabNames.length);
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 0.5 dp at density 3 is 1.5 + 0.5 = 2.0, giving 2 px. It reads
     * the context field, so it works only after initAttributes has set it.
     */
    public int dpToPx(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Removes every compound drawable from the tab, so a red point and the separator both go; an
     * index with no tab is ignored.
     */
    public void clearTabDrawable(int index) {
        if (tabGroup != null && tabGroup.getChildAt(index) != null) {
            RadioButton tmpTabButton = (RadioButton) tabGroup.getChildAt(index);
            tmpTabButton.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Only the group's emptiness is checked, so index must name an existing tab.
     */
    public void setTabText(int index, String text) {
        if (tabGroup != null && tabGroup.getChildCount() > 0) {
            RadioButton tmpTabButton = (RadioButton) tabGroup.getChildAt(index);
            tmpTabButton.setText(text);
        }
    }

    /**
     * Builds one tab button and appends it to tabGroup; index becomes the view id and size decides
     * whether a separator follows it.
     */
    public void addTab(int index, String text, int size) {
        RadioButton tmpTabButton = new RadioButton(context);
        // 选项颜色
        tmpTabButton.setTextColor(tabTextColors);
        // 选项内容居中
        tmpTabButton.setGravity(Gravity.CENTER);

        // A single-argument setTextSize is in sp, so the label follows the user's font scale.
        tmpTabButton.setTextSize(14);
        // 选项的背景颜色
        tmpTabButton.setBackgroundColor(tabBackgroundColor);
        // 选项的按钮图标
        tmpTabButton.setButtonDrawable(android.R.color.transparent);
        // 选项的分隔符
        tmpTabButton.setCompoundDrawables(null, null, null, null);
        // 默认选中第一个
        tmpTabButton.setChecked((index == 0) ? true : false);
        // 选项的文本内容
        tmpTabButton.setText(text);
        // 选项的序号
        tmpTabButton.setId(index);

        // Width is the shared tabWidth; height fills the bar.
        tmpTabButton.setLayoutParams(new FrameLayout.LayoutParams(tabWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        // 分隔符
        if (separatorDrawable != null && index < (size - 1)) {
            // The separator is the right compound drawable on every tab but the last, e.g. with 4
            // tabs only indices 0 to 2 get one. Its bounds were set in initAttributes, which
            // setCompoundDrawables relies on.
            tmpTabButton.setPadding(0, dpToPx(5f), 0, dpToPx(5f));
            tmpTabButton.setCompoundDrawables(null, null, separatorDrawable, null);
        } else {
            tmpTabButton.setPadding(0, 0, 0, 0);
        }

        // RadioGroup sees that the first button is already checked when it is added and records it
        // as the group's checked id.
        tabGroup.addView(tmpTabButton);
    }

    /**
     * Shortest form: no page task and no tab list.
     */
    public void initTabs(Activity context, int tabCount, String[] tabNames, ViewPager viewPager) {
        initTabs(context, tabCount, tabNames, viewPager, null);
    }

    public void initTabs(Activity context, int tabCount, String[] tabNames, ViewPager viewPager, Task headLineAction) {
        initTabs(context, tabCount, tabNames, null, viewPager, headLineAction);
    }

    /**
     * Stores the data and builds the tabs at once; the Activity replaces the constructor's context
     * for later dpToPx calls and button creation. pendingIndex keeps the value it already had.
     */
    public void initTabs(Activity context, int tabCount, String[] tabNames, List<HeadLineNewsTabs> tabList, ViewPager viewPager, Task headLineAction) {
        this.context = context;
        LayoutInflater tmpLayoutInflater = inflater;
        this.inflater = LayoutInflater.from(context);
        this.tabNames = tabNames;
        this.tabCount = tabCount;
        this.viewPager = viewPager;
        pageListener = headLineAction;
        this.tabList = tabList;
        setupTabs();
    }

    /**
     * Same as the six-argument form, but pendingIndex is stored before setupTabs reads it.
     */
    public void initTabs(Activity context, int tabCount, String[] tabNames, List<HeadLineNewsTabs> tabList, ViewPager viewPager, Task headLineAction, int pendingIndex) {
        this.context = context;
        LayoutInflater tmpLayoutInflater = inflater;
        this.inflater = LayoutInflater.from(context);
        this.tabNames = tabNames;
        this.tabCount = tabCount;
        this.viewPager = viewPager;
        pageListener = headLineAction;
        this.tabList = tabList;
        this.pendingIndex = pendingIndex;
        setupTabs();
    }


    /**
     * 初始化UI样式，必须在初始化选卡事件之前调用
     */
    public void initAttributes(final Context context, AttributeSet attrs) {
        // Set first because dpToPx and every child view created below read this field.
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();// 获取屏幕宽度
        if (attrs != null) {
            // Attributes are read by index within the styleable; each default applies when the
            // layout leaves that attribute out.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyHorizontalScrollView);
            // -1 as a resource id means none: no image cursor and no separator drawable.
            cursorResId = a.getResourceId(1, -1);
            separatorResId = a.getResourceId(3, -1);
            tabBackgroundColor = a.getColor(0, Color.parseColor("#F2F2F2"));
            cursorColor = a.getColor(2, getResources().getColor(R.color.progress_1));
            // A value of -1 means no underline. Opaque white is also -1 as an int, so a white
            // underline is never drawn. The same test applies to tabBackgroundColor.
            underlineColor = a.getColor(6, -1);
            underlineWidth = (int) a.getDimension(7, screenWidth);
            underlineHeight = (int) a.getDimension(8, dpToPx(0.5f));
            separatorHeight = (int) a.getDimension(5, dpToPx(25f));
            separatorWidth = (int) a.getDimension(4, dpToPx(0.5f));
            tabBarHeight = (int) a.getDimension(9, dpToPx(38f));
            tabBarBackgroundColor = a.getColor(10, getResources().getColor(R.color.tab_title_bg));
            // Falls back to a color-state list resource when the attribute is missing, so
            // tabTextColors is non-null after either branch.
            tabTextColors = a.getColorStateList(11);
            if (tabTextColors == null) {
                tabTextColors = getResources().getColorStateList(R.color.white33);
            }
            a.recycle();
        } else {
            // Without XML attributes there is no image cursor or separator, and
            // tabBarBackgroundColor keeps its default of 0.
            cursorResId = -1;
            separatorResId = -1;
            tabBackgroundColor = getResources().getColor(R.color.bg_button);
            cursorColor = Color.parseColor("#80C26A");
            underlineColor = Color.parseColor("#eee0c9");
            tabTextColors = getResources().getColorStateList(R.color.white33);

            underlineWidth = screenWidth;// 底部线默认充满屏幕宽度
            underlineHeight = dpToPx(0.5f); // 底部线高度为0.5dp
            separatorHeight = dpToPx(25f);// 分隔符高度为25dp
            separatorWidth = dpToPx(0.5f); // 分隔符宽度为0.5dp
            tabBarHeight = dpToPx(38f); // 选项卡的默认高度
        }

        // The group starts tabBarHeight tall; it is added first so the underline and cursor added
        // later sit on top of it.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tabBarHeight);
        tabContainer = new RelativeLayout(this.context);
        tabGroup = new RadioGroup(this.context);
        tabGroup.setBackgroundColor(tabBarBackgroundColor);
        tabGroup.setOrientation(LinearLayout.HORIZONTAL);
        tabGroup.setLayoutParams(rl);
        tabContainer.addView(tabGroup);
        addView(tabContainer);

        if (underlineColor != -1) {
            /** 底部线 */
            underlineView = new View(this.context);
            underlineView.setBackgroundColor(underlineColor);
            rl = new RelativeLayout.LayoutParams(underlineWidth, underlineHeight);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
            underlineView.setLayoutParams(rl);
            tabContainer.addView(underlineView);
        }

        // Still null when this runs from a constructor, so one cursor view is created per strip.
        if (cursorView == null) {
            /** 滑动选择器 */
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
            // An image resource gives an ImageView cursor that layoutCursor centers; otherwise a 3
            // dp colored bar that layoutCursor makes as wide as a tab.
            if (cursorResId != -1) {
                cursorView = new ImageView(this.context);
                cursorView.setBackgroundResource(cursorResId);

                ((ImageView)cursorView).setScaleType(ImageView.ScaleType.CENTER);
                cursorView.setLayoutParams(rl);
            } else {
                indicatorHeight = dpToPx(3f);
                cursorView = new TextView(this.context);
                cursorView.setBackgroundColor(cursorColor);
                cursorView.setLayoutParams(rl);
            }

            tabContainer.addView(cursorView);
        }

        // A failing resource lookup is printed and leaves separatorDrawable null, so tabs are
        // built without separators.
        try {
            // Bounds are set once here because addTab's setCompoundDrawables uses the drawable's
            // existing bounds; with the defaults at density 3 they are 2 by 75 px.
            if (separatorResId != -1) {
                // 添加分隔符
                separatorDrawable = getResources().getDrawable(separatorResId);
                if (separatorDrawable != null)
                    separatorDrawable.setBounds(0, 0, separatorWidth, separatorHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When a tab background color is set, the group grows to fill tabContainer and this color
        // replaces tabBarBackgroundColor set above.
        if (tabBackgroundColor != -1) {
            // 选项卡的背景颜色
            tabGroup.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            tabGroup.setBackgroundColor(tabBackgroundColor);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
    /**
     * 根据序号切换选项卡
     */
    public void setCurrentItem(int index) {
        // Returns early for the current index, so no click and no listener call happen.
        if (currentIndex == index) {
            return;// 已经停止到该项目
        } else
            currentIndex = index;// 切换项目

        // performClick checks the button and the RadioGroup reports the change to the listener set
        // in setupTabs; an index with no tab only updates currentIndex.
        if (tabGroup.getChildAt(index) != null) {
            RadioButton tmpTabButton = (RadioButton) tabGroup.getChildAt(index);
            tmpTabButton.performClick();
        }
    }

    /**
     * Replaces the tab's right drawable, separator included, with an 8 by 8 dp red point raised 3
     * dp, and widens the side padding to 40 dp.
     */
    public void setRedPointItem(int index) {
        if (tabGroup != null && tabGroup.getChildAt(index) != null) {
            RadioButton tmpTabButton = (RadioButton) tabGroup.getChildAt(index);
            Drawable tmpRedPointDrawable =getResources().getDrawable(R.drawable.rectangle_red_point_bg);
            tmpRedPointDrawable.setBounds(0, -dpToPx(3f), dpToPx(8f), dpToPx(5f));

            tmpTabButton.setPadding(dpToPx(40f), 0, dpToPx(40f), 0);
            tmpTabButton.setCompoundDrawables(null, null, tmpRedPointDrawable, null);
        }
    }

}
