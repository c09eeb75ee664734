/*
 * Holds a title, subtitle and optional Drawable icon for one list row; title and subtitle start as
 * empty strings and the icon as null.
 */
package com.selbezo.model.entity;

import android.graphics.drawable.Drawable;

/**
 * 带图标的标题列表项
 */
public class IconItem {
    public String getTitle() {
        return title;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Because of these defaults, getTitle and getSubtitle return "" until a setter stores another
     * value, which may be null.
     */
    private String title = "";
    private String subtitle = "";
    private String extra = "";
    private int sortOrder = 0;
    private Drawable icon = null;


}
