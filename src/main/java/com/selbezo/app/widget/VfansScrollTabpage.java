package com.selbezo.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the V-fans screens: a ScrollTabpage that reports selections to a
 * VfansTabpageSelectListener.
 */
public class VfansScrollTabpage extends ScrollTabpage {
    VfansTabpageSelectListener onSelectedListener;

    public VfansScrollTabpage(Context context) {
        super(context);
    }

    public VfansScrollTabpage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VfansScrollTabpage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initTabs(String[] tabs, int tabVisibleCount) {
        addTabs(tabs, tabVisibleCount);
    }

    public void setCurrentItemInex(int index) {
        setCurrentItemIndex(index);
    }

    public void setOnSelectedListener(VfansTabpageSelectListener listener) {
        onSelectedListener = listener;
        setOnSelectedListener(new TabpageSelectListener() {
            @Override
            public void onTabSelected(ScrollTabpage scrollTabpage, int index) {
                if (onSelectedListener != null) {
                    onSelectedListener.onTabSelected(VfansScrollTabpage.this, index);
                }
            }
        });
    }
}
