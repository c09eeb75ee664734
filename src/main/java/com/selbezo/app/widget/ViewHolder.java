/*
 * Plain holder for a list item view, its parent, a selection flag and a tag.
 */
package com.selbezo.app.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表Item持有
 */
class ViewHolder {
    public View view;
    public ViewGroup parent;
    public boolean selected;
    public Object tag;
}
