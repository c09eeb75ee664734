/*
 * A horizontally scrolling tab strip built from a RadioGroup of RadioButtons whose ids equal their
 * indices, with optional divider views between them and a single indicator view. Mode 0 stacks the
 * group above the indicator in a vertical LinearLayout; mode 1 puts the indicator behind the group
 * in a RelativeLayout and turns dividers off. initAttributes sets up styling and views, addTabs
 * fills the group, and layoutTabs sizes every tab from the view width and the visible count; it
 * runs again on size changes and on changed layouts, after which the indicator moves to the
 * checked tab. Checked changes go to a TabpageCheckListener, and scrollIndicatorTo animates the
 * indicator and posts a TabScrollTask.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.duowan.groundhog.mctools.R;

public class ScrollTabpage extends HorizontalScrollView{

    /**
     * TabVisibleCount
     */
    private int tabVisibleCount;

    /**
     * Gaps between the tab edges and the indicator; replaced by centring margins when an indicator
     * drawable has an intrinsic width.
     */
    private int indicatorLeftMargin;

    private int indicatorRightMargin;

    /**
     * TabLayoutMode
     */
    private int tabLayoutMode;


    /**
     * LinearLayout in mode 0, RelativeLayout in mode 1; holds the tab group and the indicator.
     */
    private ViewGroup tabContainer;

    private RadioGroup tabGroup;

    /**
     * Drawn from a drawable resource when one is set, otherwise a solid colour; moved only by
     * translation animations.
     */
    private View indicatorView;

    /**
     * -1 when the attribute is absent or holds a colour instead of a resource.
     */
    private int indicatorDrawableRes;
    private int indicatorColor;
    private int indicatorHeight;

    TabpageSelectListener onSelectedListener;

    /**
     * tabWidth is the width of a single tab, recomputed from the view width in layoutTabs.
     */
    private int tabCount, tabWidth;

    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int itemMarginLeft, itemMarginRight;
    private float textSize;
    private ColorStateList textColorStateList;
    private int textColor;
    /**
     * When positive, it replaces all four per-side paddings.
     */
    private int tabPadding;

    private boolean dividerVisible;
    private int dividerWidth, dividerTopMargin, dividerBottomMargin;
    private int dividerColor;


    public ScrollTabpage(Context context) {
        super(context);
        this.initAttributes(context, null);
    }

    public ScrollTabpage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }


    public ScrollTabpage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(context, attrs);
    }

    /**
     * Rounds half up to whole pixels: 3 dp at density 2.75 is 8.25 + 0.5 = 8.75, truncated to 8
     * px.
     */
    private int dpToPx(float dpValue) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Splits the view width so tabVisibleCount tabs fit with the gaps between them. Example: width
     * 1000, 5 visible, 1 px dividers, no margins: (1000 - 4) / 5 = 199 per tab; 8 tabs then make a
     * group 8 × 199 + 7 = 1599 px wide, which the scroll view scrolls. Math.max stops an empty
     * strip from dividing by zero.
     */
    private void layoutTabs() {
        int width = this.getWidth();
        int dividerw = this.dividerVisible ? this.dividerWidth : 0;
        this.tabWidth = (width - (this.tabVisibleCount - 1) * (dividerw + this.itemMarginLeft + this.itemMarginRight))
                / Math.max(this.tabVisibleCount, 1);
        // Local total width of the group; it shadows the per-tab field of the same name.
        int tabWidth = this.tabCount * this.tabWidth
                + (this.tabCount - 1) * (dividerw + this.itemMarginLeft + this.itemMarginRight);

        if (this.tabLayoutMode == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            this.tabGroup.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tabWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.tabGroup.setLayoutParams(params);
        }

        // Children alternate tab, divider, tab; the first child gets no left margin and the last
        // no right margin, so the outer tabs meet the strip's edges.
        for (int i = 0; i < this.tabGroup.getChildCount(); i++) {
            View v = this.tabGroup.getChildAt(i);
            if (v instanceof RadioButton) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                if (i == 0) {
                    params.leftMargin = 0;
                    params.rightMargin = this.itemMarginRight;
                } else if (i == this.tabGroup.getChildCount() - 1) {
                    params.leftMargin = this.itemMarginLeft;
                    params.rightMargin = 0;
                } else {
                    params.leftMargin = this.itemMarginLeft;
                    params.rightMargin = this.itemMarginRight;
                }
                v.setLayoutParams(params);
            } else {//Divider
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.dividerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                params.topMargin = this.dividerTopMargin;
                params.bottomMargin = this.dividerBottomMargin;
                v.setLayoutParams(params);
            }
        }

        // An indicator drawable's intrinsic size wins over the attributes: its height replaces
        // indicatorHeight and equal margins centre it. Example: 199 px tab, 40 px drawable:
        // margins (199 - 40) / 2 = 79 each, indicator width 199 - 158 = 41.
        if (this.indicatorDrawableRes > 0) {//layout with indicator drawable
            Drawable drawable = ContextCompat.getDrawable(this.getContext(), this.indicatorDrawableRes);
            int w = drawable.getIntrinsicWidth();
            if (drawable.getIntrinsicHeight() >= 0) {
                this.indicatorHeight = drawable.getIntrinsicHeight();
            }
            if (w >= 0) {
                this.indicatorLeftMargin = (this.tabWidth - w) / 2;
                this.indicatorRightMargin = (this.tabWidth - w) / 2;
            }
        }

        // In mode 1 the indicator spans the full height, sitting behind the tab like a background.
        if (this.tabLayoutMode == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.tabWidth - this.indicatorLeftMargin - this.indicatorRightMargin,
                    this.indicatorHeight);
            params.leftMargin = this.indicatorLeftMargin;
            params.rightMargin = this.indicatorRightMargin;
            this.indicatorView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.tabWidth - this.indicatorLeftMargin - this.indicatorRightMargin,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = this.indicatorLeftMargin;
            params.rightMargin = this.indicatorRightMargin;
            this.indicatorView.setLayoutParams(params);
        }
    }

    /**
     * Reads styleable indices 0 to 19 with defaults (5 visible tabs, mode 0, 3 dp indicator with 8
     * dp side margins, 1 dp dividers with 8 dp vertical margins, 15 sp text); with no attributes
     * the same defaults are set directly. It then builds container, group and indicator in that
     * order, since the indicator's place in the container decides whether it sits under or behind
     * the tabs.
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ScrollTabpage);
            this.tabVisibleCount = a.getInt(0, 5);
            this.tabLayoutMode = a.getInt(1, 0);
            this.indicatorHeight = a.getDimensionPixelSize(2, this.dpToPx(3));
            this.indicatorLeftMargin = a.getDimensionPixelSize(3, this.dpToPx(8));
            this.indicatorRightMargin = a.getDimensionPixelSize(4, this.dpToPx(8));
            // Index 5 holds either a drawable reference or a colour; the colour is read only when
            // no resource id is present.
            this.indicatorDrawableRes = a.getResourceId(5, -1);
            if (this.indicatorDrawableRes == -1) {
                this.indicatorColor = a.getColor(5, Color.parseColor("#80c269"));
            }
            this.dividerColor = a.getColor(10, -1);
            if (this.dividerColor == -1) {
                this.dividerColor = a.getResourceId(10, -1);
            }

            if (this.dividerColor == -1) {
                this.dividerColor = Color.parseColor("#ddc4a2");
            }
            this.dividerVisible = a.getBoolean(6, true);

            this.dividerWidth = a.getDimensionPixelSize(7, this.dpToPx(1));
            this.dividerTopMargin = a.getDimensionPixelSize(8, this.dpToPx(8));
            this.dividerBottomMargin = a.getDimensionPixelSize(9, this.dpToPx(8));
            this.tabPadding = a.getDimensionPixelSize(11, 0);
            if (this.tabPadding > 0) {
                this.paddingLeft = this.paddingRight = this.paddingTop = this.paddingBottom = this.tabPadding;
            } else {
                this.paddingLeft = a.getDimensionPixelSize(12, 0);
                this.paddingRight = a.getDimensionPixelSize(13, 0);
                this.paddingTop = a.getDimensionPixelSize(14, 0);
                this.paddingBottom = a.getDimensionPixelSize(15, 0);
            }
            this.itemMarginLeft = a.getDimensionPixelSize(16, 0);
            this.itemMarginRight = a.getDimensionPixelSize(17, 0);
            // getDimension returns pixels, and dividing by scaledDensity gives sp, the unit
            // setTextSize(float) expects; the default 15 * scaledDensity comes back as 15.
            this.textSize = a.getDimension(18, 15 * this.getResources().getDisplayMetrics().scaledDensity) / this.getResources().getDisplayMetrics().scaledDensity;
            // Preference order: a colour state list, then a plain colour, then a mode-dependent
            // state list when the plain colour is absent (-1).
            this.textColorStateList = a.getColorStateList(19);
            if (null == this.textColorStateList) {
                this.textColor = a.getColor(19, -1);
                if (this.textColor == -1) {
                    this.textColorStateList = this.getResources().getColorStateList(this.tabLayoutMode == 0 ? R.color.scrolltab_textcolor_dark : R.color.scrolltab_textcolor_light);
                }
            }

            a.recycle();
        } else {
            this.tabVisibleCount = 5;
            this.tabLayoutMode = 0;
            this.indicatorHeight = this.dpToPx(3);
            this.indicatorLeftMargin = this.dpToPx(8);
            this.indicatorRightMargin = this.dpToPx(8);
            this.indicatorDrawableRes = -1;
            this.indicatorColor = Color.parseColor("#80c269");
            this.dividerVisible = true;
            this.dividerWidth = this.dpToPx(1);
            this.dividerTopMargin = this.dpToPx(8);
            this.dividerBottomMargin = this.dpToPx(8);
            this.dividerColor = Color.parseColor("#ddc4a2");
            this.tabPadding = 0;
            this.paddingLeft = this.paddingRight = this.paddingTop = this.paddingBottom = 0;
            this.itemMarginLeft = itemMarginRight = 0;
            this.textSize = 15;
            this.textColor = Color.parseColor("#bda58a");
            this.textColorStateList = this.getResources().getColorStateList(R.color.scrolltab_textcolor_dark);
        }

        this.setHorizontalScrollBarEnabled(false);
        //container
        if (this.tabLayoutMode == 0) {
            this.tabContainer = new LinearLayout(context);
            ((LinearLayout) this.tabContainer).setOrientation(LinearLayout.VERTICAL);
        } else {
            this.tabContainer = new RelativeLayout(context);
            // Mode 1 never draws dividers, whatever the attribute says.
            this.dividerVisible = false;
        }
        this.addView(this.tabContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //tabs
        this.tabGroup = new RadioGroup(context);
        this.tabGroup.setOrientation(LinearLayout.HORIZONTAL);
        this.tabContainer.addView(this.tabGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //indicator
        this.indicatorView = new View(context);
        if (this.indicatorDrawableRes > 0) {
            this.indicatorView.setBackgroundResource(this.indicatorDrawableRes);
        } else {
            this.indicatorView.setBackgroundColor(this.indicatorColor);
        }


        if (this.tabLayoutMode == 0) {
            // The 10 dp width is only a starting size; layoutTabs resizes the indicator.
            this.tabContainer.addView(this.indicatorView, new LinearLayout.LayoutParams(this.dpToPx(10), this.indicatorHeight));
        } else {
            // Inserted first and then the group brought to the front, so the tabs draw over the
            // indicator.
            this.tabContainer.addView(this.indicatorView, 0, new RelativeLayout.LayoutParams(this.dpToPx(10), this.indicatorHeight));
            ((RelativeLayout) this.tabContainer).bringChildToFront(this.tabGroup);
        }
        this.tabGroup.setOnCheckedChangeListener(new TabpageCheckListener(this));

        // Sample tabs for the layout editor preview only.
        if (this.isInEditMode()) {
            this.setTabs(new String[]{"Tab1", "Tab2", "Tab3", "Tab4", "Tab5"});
        }
    }

    /**
     * X translation the indicator was last animated to; the next animation starts from here.
     */
    private int scrollOffsetX = 0;
    /**
     * Moves the indicator by one stride (tab width plus divider and margins) per index. Example:
     * stride 200 and index 2 give 400; the indicator animates from its previous offset over 100 ms
     * and stays there through fill-after, since its layout position never changes. The scroll
     * target is one stride less, 200, clamped at 0, so the tab before the selected one stays in
     * view; that scroll is posted to run later.
     */
    final void scrollIndicatorTo(int index) {
        int dividerw = this.dividerVisible ? this.dividerWidth : 0;
        int scrollOffset = index * (this.tabWidth + dividerw + this.itemMarginLeft + this.itemMarginRight);
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }

        TranslateAnimation animation = new TranslateAnimation(this.scrollOffsetX, scrollOffset, 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        this.indicatorView.startAnimation(animation);
        this.scrollOffsetX = scrollOffset;
        scrollOffset = this.scrollOffsetX - this.tabWidth - dividerw - this.itemMarginLeft - this.itemMarginRight;
        scrollOffset = scrollOffset >= 0 ? scrollOffset : 0;

        this.post(new TabScrollTask(this, scrollOffset));
    }

    /**
     * 获取Tab文字
     * */
    public String getTabText(int index) {
        // Looks up by id, which addTabs sets to the index; returns null for an unknown index, a
        // view that is not a button, or null text.
        View v = tabGroup.findViewById(index);
        if (null != v && v instanceof RadioButton) {
            RadioButton rb = ((RadioButton) v);
            return rb.getText() != null ? rb.getText().toString() : null;
        }

        return null;
    }

    /**
     * 设置Tab文字
     * */
    public void setTabText(int index, String text) {
        View v = tabGroup.findViewById(index);
        if (null != v && v instanceof RadioButton) {
            RadioButton rb = ((RadioButton) v);
            rb.setText(text);
        }
    }

    /**
     * 添加Tabs
     * */
    public void addTabs(String[] tabs, int tabVisibleCount) {
        // A null array gives zero tabs; a visible count of 0 or less shows all tabs at once.
        this.tabCount = tabs == null ? 0 : tabs.length;
        if (tabVisibleCount <= 0) {
            this.tabVisibleCount = this.tabCount;
        } else {
            this.tabVisibleCount = tabVisibleCount;
        }
        // Drops any earlier tabs and dividers before adding the new ones.
        this.tabGroup.removeAllViews();

        for (int i = 0; i < this.tabCount; i++) {
            RadioButton rb = new RadioButton(this.getContext());
            rb.setId(i);

            // Only the first tab starts checked.
            if (i == 0) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            // A transparent button drawable hides the radio circle, leaving text-only tabs.
            rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            rb.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
            rb.setGravity(Gravity.CENTER);
            rb.setText(tabs[i]);
            rb.setTextSize(this.textSize);
            rb.setSingleLine();
            if (this.textColorStateList != null) {
                rb.setTextColor(this.textColorStateList);
            } else {
                rb.setTextColor(this.textColor);
            }

            this.tabGroup.addView(rb);

            // Dividers go only between tabs, never after the last.
            if (this.dividerVisible && i < this.tabCount - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.dividerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                params.topMargin = this.dividerTopMargin;
                params.bottomMargin = this.dividerBottomMargin;
                View divider = new View(this.getContext());
                divider.setBackgroundColor(this.dividerColor);
                this.tabGroup.addView(divider, params);
            }
        }

        // Before the first layout the width may still be 0; onSizeChanged and onLayout run
        // layoutTabs again with the real width.
        this.layoutTabs();
    }

    /**
     * The checked id equals the tab index because ids are indices; -1 when no tab is checked.
     */
    public int getCurrentItemIndex() {
        return this.tabGroup.getCheckedRadioButtonId();
    }

    public int getTabCount() {
        return this.tabCount;
    }

    public int getTabVisibleCount() {
        return this.tabVisibleCount;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t,
                            final int r, final int b) {
        // Only a changed layout resizes the tabs and moves the indicator to the checked tab.
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            this.layoutTabs();
            int idx = this.getCurrentItemIndex();
            if (idx >= 0) {
                this.scrollIndicatorTo(idx);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.layoutTabs();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Clicks the button rather than setting it checked, so the change goes through the group's
     * checked-change listener like a user tap; unknown indices do nothing.
     */
    public void setCurrentItemIndex(int index) {
        View v = this.tabGroup.findViewById(index);
        if (v != null && v instanceof RadioButton) {
            v.performClick();
        }

    }

    /**
     * 设置选择索引监听器
     * @param onSelectedListener
     */
    public void setOnSelectedListener(TabpageSelectListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * 设置Tab可视数量
     * @param tabVisibleCount
     */
    public void setTabVisibleCount(int tabVisibleCount) {
        if (tabVisibleCount <= 0) {
            this.tabVisibleCount = this.tabCount;
        } else {
            this.tabVisibleCount = tabVisibleCount;
        }

        // Only requests a redraw; tab widths follow the new count the next time layoutTabs runs.
        this.invalidate();
    }

    public void setTabs(String[] tabs) {
        // Keeps the current visible count for the new tabs.
        this.addTabs(tabs, this.tabVisibleCount);
    }
}
